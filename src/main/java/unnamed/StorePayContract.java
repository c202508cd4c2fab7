/*
 * MVP contract for paying at a store. The presenter loads store details, counts and picks coupons
 * for an amount, computes the coupon discount and the total, and places the order. The view
 * receives the store detail, the place-order result and the selected user coupon. The view can
 * also be told to reload, go back or clear its input.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;

import java.util.List;

public interface StorePayContract {

    interface StorePayView extends MvpContracts.ViewContract {
        void afterDetail(boolean available, StoreDao detail);

        void reload();

        void goBack();

        void afterCheckStoreState();

        void afterPlaceOrder(StorePayResultDao payResultDao);

        void getCurSelectUserCoupon(CouponDao couponDao);

        void clearInput();
    }

    interface StorePayPresenter extends MvpContracts.PresenterContract {

        long getAdsCredit(String product, AdsDao adsDao);

        int countUsableCoupons(double amount, List<CouponDao> coupons);

        /**
         * Callers must handle a null result, which the annotation allows when no coupon is chosen.
         */
        @Nullable
        CouponDao selectBestCoupon(double amount, List<CouponDao> coupons);

        void placeOrder(StorePlaceOrderParam orderParam);

        /**
         * 加载商家信息
         */
        void loadStoreDetail(String id);

        /**
         * 确认支付
         */
        void confirmPayment(boolean fallbackToWXC, String hintPayContent);

        double calculateCouponDiscount(CouponDao discountCoupon, CouponDao userCoupon, double amount,
                               List<CouponDao> coupons, boolean isNeedDiscountCoupon);

        double calculateTotal(double price, double ads);
    }
}
