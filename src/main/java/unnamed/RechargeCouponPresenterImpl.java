/*
 * Loads the recharge options for a phone, loads the coupons usable for an order, and cancels an
 * order. Each request passes the presenter itself as the callback's handler. Recharge results are
 * wrapped as RechargeItems after their checked flags are normalised, so only one option is
 * checked. Coupon notify events reach the view as an empty list, while the recharge callback
 * ignores notify events entirely.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.order.model.OrderCouponParam;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.recharge.model.RechargeDao;
import com.zb.android.fanba.recharge.model.RechargeItem;
import com.zb.android.fanba.recharge.service.IRecharge;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.service.IMyCoupon;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.ArrayList;
import java.util.List;

public class RechargeCouponPresenterImpl extends BaseCouponPresenter<RechargeCouponContract.RechargeCouponView> implements RechargeCouponContract.RechargeCouponPresenter {
    public RechargeCouponPresenterImpl(Context context, RechargeCouponContract.RechargeCouponView view) {
        super(context, view);
    }

    @Override
    public void loadRecharges(String channelId, String phone) {
        // An empty phone sends no request and calls no view method.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        LoadingDialogManager.show(context);
        // The presenter itself is the handler here, unlike the category, detail and list
        // presenters, which pass a new ResponseErrorHandler.
        IRecharge.RechargeApi.requestRecharge(new ApiCallback<BaseResp<List<RechargeDao>>>(this) {
            @Override
            public void onResult(BaseResp<List<RechargeDao>> baseResp) {
                super.onResult(baseResp);
                List<RechargeItem> data = new ArrayList<>();
                if (BaseResp.isSuccessWithListData(baseResp)) {
                    List<RechargeDao> rechargeDaos = baseResp.data;
                    int checkedCount = 0;
                    RechargeDao lastChecked = null;
                    // keep only the first checked item; check the first one if none is
                    for (RechargeDao dao : rechargeDaos) {
                        data.add(new RechargeItem(dao));
                        if (dao.checked) {
                            checkedCount++;
                            lastChecked = dao;
                            // Every checked item after the first is cleared. Example: flags
                            // [false, true, true, false] make checkedCount 2 at index 2, which is
                            // unset, leaving only index 1 checked.
                            if (checkedCount > 1) {
                                lastChecked.checked = false;
                            }
                        }
                    }
                    // When nothing came back checked, the first option is checked; for example,
                    // all-false flags end with index 0 checked.
                    if (checkedCount == 0) {
                        lastChecked = rechargeDaos.get(0);
                        if (lastChecked != null) {
                            lastChecked.checked = true;
                        }
                    }
                }
                // The view is always called from onResult, with an empty list when the response
                // lacks list data.
                view.onQueryRechargeSuccess(data);
            }

            // Empty overrides swallow both notify events without calling super, so only onResult
            // ever reaches the view.
            @Override
            public void notifySuccess(MsgTO msgTO) {
            }

            @Override
            public void notifyMessage(MsgTO msgTO) {
            }
        }, channelId, phone);
    }

    @Override
    public void loadCoupons(OrderCouponParam param) {
        IMyCoupon.MyCouponRequests.loadCouponsForOrder(new ApiCallback<BaseResp<List<CouponDao>>>(this) {
            @Override
            public void notifyMessage(MsgTO msgTO) {
                // Both notify events hand the view a fresh empty list instead of leaving it
                // without a reply.
                ArrayList<CouponDao> data = new ArrayList<>();
                view.onQueryCouponSuccess(data);
            }

            @Override
            public void notifySuccess(MsgTO msgTO) {
                ArrayList<CouponDao> data = new ArrayList<>();
                view.onQueryCouponSuccess(data);
            }

            @Override
            public void onResult(BaseResp<List<CouponDao>> baseResp) {
                super.onResult(baseResp);
                // The data is passed on as is, without the list-data check the recharge path uses.
                view.onQueryCouponSuccess(baseResp.data);
            }
        }, param);
    }

    @Override
    public void cancelOrder(String orderCode) {
        // Raw ApiCallback: any value emitted to onNext triggers afterCancelOrder, and the value
        // itself is ignored.
        IOrder.OrderRequest.cancelOrder(new ApiCallback(this) {
            @Override
            public void onNext(Object o) {
                view.afterCancelOrder();
            }
        }, orderCode, UserPrefs.getUserId(context));
    }
}
