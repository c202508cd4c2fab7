/*
 * Fetches the product categories of one channel and hands them to the view wrapped in a single
 * ProductCategoryItem. loadCategories sends no request when the channel id is empty. When a
 * response arrives, the callback either builds the item from a successful list response or reports
 * null to the view. Message and success notifications only pass through to the base callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.product.IProduct;
import com.zb.android.fanba.product.adapter.ProductCategoryItem;
import com.zb.android.fanba.product.model.CategoryDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.ArrayList;

public class CategoryListPresenter extends BaseCouponPresenter<CategoryContract.CategoryView> implements CategoryContract.CategoryPresenter {
    public CategoryListPresenter(Context context, CategoryContract.CategoryView view) {
        super(context, view);
    }

    @Override
    public void loadCategories(final String channelId) {
        if(TextUtils.isEmpty(channelId)){
            return;
        }
        IProduct.ProductRequest.requestCategories(new ApiCallback<BaseResp<ArrayList<CategoryDao>>>(new ResponseErrorHandler(context)) {
            @Override
            public void notifyMessage(MsgTO msgTO) {
                super.notifyMessage(msgTO);
            }

            @Override
            public void notifySuccess(MsgTO msgTO) {
                super.notifySuccess(msgTO);
            }

            @Override
            public void onResult(BaseResp<ArrayList<CategoryDao>> baseResp) {
                super.onResult(baseResp);
                // Success here means a successful response carrying list data; any other response
                // reaches the view as onGetCategorySuccess(null).
                if (BaseResp.isSuccessWithListData(baseResp)) {
                    ArrayList<CategoryDao> data = baseResp.data;
                    ProductCategoryItem item = new ProductCategoryItem(data);
                    // channelId is final so the callback can tag the item with the channel it was
                    // requested for.
                    item.setChannelId(channelId);
                    view.onGetCategorySuccess(item);
                }else{
                    view.onGetCategorySuccess(null);
                }
            }
        }, channelId);
    }
}
