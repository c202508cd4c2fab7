/*
 * Contract for the product-list screen: the presenter loads a page by number and size, and the
 * view receives adapter items with a total, or a failure or error message.
 */
package unnamed;

import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class ProductListContract {

    public interface ProductListView extends MvpContracts.ViewContract{

        void onGetProductsSuccess(List<BaseAdapterItem> products, int total);

        void onGetFail(MsgTO msgTO);

        void onErr(MsgTO msgTO);

    }

    public interface ProductListPresenter extends MvpContracts.PresenterContract{

        void loadProducts(int pageNo,int pageSize);

    }
}
