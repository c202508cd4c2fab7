/*
 * Requests one page of products for a tag within a channel and turns each ProductDao into a
 * ProductItem for an adapter. An empty tag id skips the request, so the view hears nothing.
 * notifyMessage is forwarded to onErr and notifySuccess to onGetFail. onResult always calls
 * onGetProductsSuccess, which gets an empty list and a total of 0 when the response lacks list
 * data.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.product.IProduct;
import com.zb.android.fanba.product.adapter.ProductItem;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.ArrayList;
import java.util.List;

public class ProductListPresenterImpl2 extends BaseCouponPresenter<ProductListContract2.View2> implements ProductListContract2.Presenter {
    public ProductListPresenterImpl2(Context context, ProductListContract2.View2 view) {
        super(context, view);
    }

    @Override
    public void loadProducts(String tagId, String channelId, int pageIndex, int pageCount) {
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        IProduct.ProductRequest.requestList(new ApiCallback<BaseResp<List<ProductDao>>>(new ResponseErrorHandler(context)) {
            @Override
            public void notifyMessage(MsgTO msgTO) {
                super.notifyMessage(msgTO);
                view.onErr(msgTO);
            }

            @Override
            public void notifySuccess(MsgTO msgTO) {
                super.notifySuccess(msgTO);
                view.onGetFail(msgTO);
            }

            @Override
            public void onResult(BaseResp<List<ProductDao>> baseResp) {
                super.onResult(baseResp);
                List<BaseAdapterItem> data = new ArrayList<>();
                int total = 0;
                if (BaseResp.isSuccessWithListData(baseResp)) {
                    // The total is the count the server reports in metaInfo, not data.size(). When
                    // metaInfo is missing the total is 0 even with items present; for example, 10
                    // items with null metaInfo give total 0.
                    total = baseResp.metaInfo != null ? baseResp.metaInfo.count : 0;
                    for (ProductDao dao : baseResp.data) {
                        data.add(new ProductItem(dao));
                    }
                }
                view.onGetProductsSuccess(data, total);
            }
        }, pageIndex, pageCount, tagId, channelId);
    }
}
