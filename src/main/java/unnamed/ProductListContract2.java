/*
 * Declares a paged product-list contract: the presenter loads one page for a tag and channel, and
 * the view receives an error, a failure message, or adapter items with a total count.
 */
package unnamed;

import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class ProductListContract2 {

    public interface Presenter extends MvpContracts.PresenterContract {

        /**
         * @param pageIndex 分页参数:第几页
         * @param pageCount 分页参数:每页多少条数据
         */
        public void loadProducts(String tagId, String channelId, int pageIndex, int pageCount);
    }

    public interface View2 extends MvpContracts.ViewContract {
        public void onErr(MsgTO msgTO);

        public void onGetFail(MsgTO msgTO);

        public void onGetProductsSuccess(List<BaseAdapterItem> data, int totalCount);
    }
}
