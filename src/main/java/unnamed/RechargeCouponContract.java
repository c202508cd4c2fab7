/*
 * Declares the presenter and view for a screen that lists recharge options and coupons and can
 * cancel an order. Each presenter action has a matching view callback: recharges, coupons, and a
 * callback after the order is cancelled.
 */
package unnamed;

import com.zb.android.fanba.order.model.OrderCouponParam;
import com.zb.android.fanba.recharge.model.RechargeItem;
import com.zb.android.fanba.store.model.CouponDao;

import java.util.List;

public class RechargeCouponContract {

    public interface RechargeCouponView extends MvpContracts.ViewContract {
        public void afterCancelOrder();

        public void onQueryRechargeSuccess(List<RechargeItem> rechargeList);
        public void onQueryCouponSuccess(List<CouponDao> couponList);
    }

    public interface RechargeCouponPresenter extends MvpContracts.PresenterContract{
        public void loadCoupons(OrderCouponParam param);
        public void cancelOrder(String orderCode);
        /**
         * channelId and phone are passed as given.
         */
        public void loadRecharges(String channelId, String phone);
    }
}
