/*
 * Loads coupons from one POST endpoint in two ways: for a user by id, or for an order using an
 * OrderCouponParam. Both build the body with buildRequestMap and subscribe through
 * subscribeSafely. Both return CouponDao lists, the same type the coupon pager displays.
 */
package com.zb.android.fanba.usercenter.service;

import com.zb.android.fanba.order.model.OrderCouponParam;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface IMyCoupon {

    @POST("usercoupon/querybyuserid")
    Observable<BaseResp<List<CouponDao>>> cmd(@Body Map<String, Object> params);

    /**
     * Declared without public, but as a member of an interface it is implicitly public and static.
     */
    class MyCouponRequests extends UrlUtil {

        public static void loadCouponsByUser(Subscriber<BaseResp<List<CouponDao>>> subscriber,
                                             String userId) {
            IMyCoupon myCouponService = ApiClient.create2(IMyCoupon.class);
            Observable<BaseResp<List<CouponDao>>> observable = myCouponService.cmd(
                    buildRequestMap(new NetHelper.ObjectParams().put("userId", userId).getMap()));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Same endpoint as loadCouponsByUser. Only the body differs: it is built from the
         * OrderCouponParam object instead of a userId map.
         */
        public static void loadCouponsForOrder(Subscriber<BaseResp<List<CouponDao>>> subscriber,
                                               OrderCouponParam couponParam) {
            IMyCoupon myCouponService = ApiClient.create2(IMyCoupon.class);
            Observable<BaseResp<List<CouponDao>>> observable = myCouponService.cmd(
                    buildRequestMap(couponParam));
            subscribeSafely(subscriber, observable);
        }
    }
}
