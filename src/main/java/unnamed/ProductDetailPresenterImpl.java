/*
 * Loads a product's detail, either by price with the current user id or by product and channel id,
 * and shares a product. Both load paths show a loading dialog first. Every callback path ends by
 * calling afterLoadProductDetail with the first list element or null; byPrice is true for the
 * price lookup and false for the id lookup. shareProduct builds two ShareContent variants from the
 * same detail and passes both to ShareHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.IProduct;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class ProductDetailPresenterImpl extends BaseCouponPresenter<ProductDetailContract.ProductDetailView>
        implements ProductDetailContract.ProductDetailPresenter, ResponseCallback {

    public ProductDetailPresenterImpl(Context context, ProductDetailContract.ProductDetailView view) {
        super(context, view);
    }

    @Override
    public void loadProductDetail(double price, String channelId) {
        // The user id is read before the request so it can be sent along with price and channel.
        String userId = AppNavigator.getInstance().getUserId(context);
        LoadingDialogManager.show(context);
        IProduct.ProductRequest.requestTxsPdByPrice(new ApiCallback<BaseResp<List<ProductDetailDao>>>(new ResponseErrorHandler(context)) {
            @Override
            public void notifySuccess(MsgTO msgTO) {
                super.notifySuccess(msgTO);
                // Notify events still call the view with null, so the view hears an outcome even
                // when no detail arrives.
                view.afterLoadProductDetail(null, true);
            }

            @Override
            public void notifyMessage(MsgTO msgTO) {
                super.notifyMessage(msgTO);
                view.afterLoadProductDetail(null, true);
            }

            @Override
            public void onResult(BaseResp<List<ProductDetailDao>> baseResp) {
                super.onResult(baseResp);
                if (BaseResp.isSuccessWithListData(baseResp)) {
                    // Only the first element of the returned list is used; any further items are
                    // ignored.
                    ProductDetailDao dao = baseResp.data.get(0);
                    view.afterLoadProductDetail(dao, true);
                }else{
                    // A response without list data shows the empty-detail toast before the view
                    // gets null.
                    ToastUtils.showToastRes(context, R.string.exp_product_details_null);
                    view.afterLoadProductDetail(null, true);
                }
            }
        }, userId, price, channelId);
    }

    @Override
    public void loadProductDetailById(final String channelId, String productId) {
        LoadingDialogManager.show(context);
        IProduct.ProductRequest.requestByPidAndCid(new ApiCallback<BaseResp<List<ProductDetailDao>>>(new ResponseErrorHandler(context)) {
            // Unlike the price path, these overrides skip super and show the network error toast
            // themselves before reporting null with byPrice false.
            @Override
            public void notifySuccess(MsgTO msgTO) {
                ToastUtils.showToastRes(context, R.string.exp_network_error_tips);
                view.afterLoadProductDetail(null, false);
            }

            @Override
            public void notifyMessage(MsgTO msgTO) {
                ToastUtils.showToastRes(context, R.string.exp_network_error_tips);
                view.afterLoadProductDetail(null, false);
            }

            @Override
            public void onResult(BaseResp<List<ProductDetailDao>> baseResp) {
                super.onResult(baseResp);
                if (BaseResp.isSuccessWithListData(baseResp)) {
                    ProductDetailDao dao = baseResp.data.get(0);
                    view.afterLoadProductDetail(dao, false);
                } else {
                    ToastUtils.showToastRes(context, R.string.exp_product_details_null);
                    view.afterLoadProductDetail(null, false);
                }
            }
        }, productId, channelId, UserPrefs.getUserId(context));
    }

    @Override
    public void shareProduct(Activity activity, ProductDetailDao detailDao) {
        // A null detail shares nothing and shows nothing.
        if (detailDao == null) {
            return;
        }
        // First variant, tagged 1: for a free-buy channel the title is formatted into the invest
        // title template; otherwise the raw title is used. The description follows the same
        // channel check.
        ShareContent content = new ShareContent(
                detailDao.isFreeBuyChannel() ? String.format(activity.getString(R.string.fmt_product_share_invest_title), detailDao.title) : detailDao.title,
                detailDao.isFreeBuyChannel() ? activity.getString(R.string.product_share_invest_des) : activity.getString(R.string.product_share_des),
                detailDao.shareUrl,
                detailDao.goodsImg
                , 1);

        // Second variant, tagged 2: the title is always formatted into a template (invest
        // sub-title or plain share title), with the same URL and image as the first.
        ShareContent shareContent = new ShareContent(
                detailDao.isFreeBuyChannel() ? String.format(activity.getString(R.string.fmt_product_share_invest_sub_title), detailDao.title) : String.format(activity.getString(R.string.fmt_product_share_title), detailDao.title),
                detailDao.isFreeBuyChannel() ? activity.getString(R.string.product_share_invest_des) : activity.getString(R.string.product_share_des)
                , detailDao.shareUrl,
                detailDao.goodsImg
                , 2);

        ShareHelper.shareContents(activity, content, shareContent);
    }
}
