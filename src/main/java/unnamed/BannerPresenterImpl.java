/*
 * Computes a banner height from the screen width for a banner type, then gives queryByType a
 * callback along with the type. The callback wraps successful list data in a BannerItem sized to
 * that height and hands it to the view. Any other result hands the view null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.product.IAds;
import com.zb.android.fanba.product.adapter.BannerItem;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class BannerPresenterImpl extends BaseCouponPresenter<BannerContract.BannerView2> implements BannerContract.BannerPresenter {

    /**
     * Shared with the callback, which reads it when the result arrives, so a later loadBanners
     * call with another type changes the height used.
     */
    private int bannerHeight;

    public BannerPresenterImpl(Context context, BannerContract.BannerView2 view) {
        super(context, view);
    }

    @Override
    public void loadBanners(String type) {
        // An empty or null type does nothing, and the view gets no callback.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "1":
                    // Type "1" uses a 180/375 ratio of the screen width and every other type uses
                    // 100/375: a 1080 px screen gives 518 px and 288 px, with the int cast
                    // truncating 518.4 and 288.0.
                    bannerHeight = (int) (DeviceUtils.getScreenWidth() * 180 * 1.0 / 375);
                    break;
                default:
                    bannerHeight = (int) (DeviceUtils.getScreenWidth() * 100 * 1.0 / 375);
                    break;
            }
            IAds.AdsRequest adsRequest = null;

            adsRequest.queryByType(new ApiCallback<BaseResp<List<AdsDao>>>() {
                @Override
                public void notifyMessage(MsgTO msgTO) {
                    super.notifyMessage(msgTO);
                }

                @Override
                public void notifySuccess(MsgTO msgTO) {
                    super.notifySuccess(msgTO);
                }

                @Override
                public void onResult(BaseResp<List<AdsDao>> listBaseResp) {
                    super.onResult(listBaseResp);
                    if (BaseResp.isSuccessWithListData(listBaseResp)) {
                        BannerItem adapterItem = new BannerItem(listBaseResp.data, bannerHeight);
                        view.onGetbannerSuccess(adapterItem);
                    } else {
                        // Null tells the view that no banner data came back.
                        view.onGetbannerSuccess(null);
                    }
                }
            }, type);
        }

    }
}
