/*
 * Requests the reward shown after a payment through a Retrofit POST to activity/queryActivity,
 * whose body is a map of order code, product id, activity type and user id. The nested helper has
 * two entry points. One sends the reward query directly. The other first confirms a store payment
 * through IPay, chains the reward query onto that call, and delivers the result on the Android
 * main thread.
 */
package com.zb.android.fanba.pay;

import com.zb.android.fanba.order.model.PayConfirmDao;
import com.zb.android.fanba.order.service.IPay;
import com.zb.android.fanba.order.model.PrizeAfterPayDao;
import com.zb.android.fanba.store.model.StorePayResultDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface IPrizeCoupon {
    
    /**
     * Returns a cold Observable, so nothing is sent until a subscriber attaches.
     */
    @POST("activity/queryActivity")
    Observable<BaseResp<PrizeAfterPayDao>> cmd(@Body Map<String, Object> map);
    
    class PrizeCouponRequest extends UrlUtil {
        
        /**
         * These values are sent as the activityType field; the store flow below always sends 3.
         */
        public static final int ACTIVITY_TYPE_1 = 1;
        public static final int ACTIVITY_TYPE_2 = 2;
        public static final int ACTIVITY_TYPE_3 = 3;
        public static final int ACTIVITY_TYPE_4 = 4;
        public static final int ACTIVITY_TYPE_4_ALIAS = 4;
        
        /**
         * 请求支付后奖励信息
         */
        public static void requestPrizeCoupon(Subscriber<BaseResp<PrizeAfterPayDao>> subscriber, String orderCode, int productId, int activityType,
                                              String userid) {
            NetHelper.ObjectParams objectParams = new NetHelper.ObjectParams();
            objectParams.put("orderCode", orderCode);
            objectParams.put("productId", productId);
            objectParams.put("activityType", activityType);
            objectParams.put("userId", userid);
            // The params map goes through buildRequestMap, inherited from UrlUtil, before it
            // becomes the POST body, and the subscription is handled by subscribeSafely.
            subscribeSafely(subscriber, ApiClient.create2(IPrizeCoupon.class)
                    .cmd(buildRequestMap(objectParams.getMap())));
        }
        
        /**
         * 确认支付结果后请求支付后奖励信息
         */
        public static void requestStorePayPrizeCoupon(Subscriber<BaseResp<PrizeAfterPayDao>> subscriber, final String userId,
                                                      final StorePayResultDao payResultEntity) {
            // With no store result the method returns without touching the subscriber, which then
            // gets neither a value nor an error.
            if (payResultEntity == null) {
                return;
            }
            NetHelper.QueryParams params = new NetHelper.QueryParams();
            params.put("userId", userId);
            params.put("orderCode", payResultEntity.orderCode);
            // The trade time is added through putObject rather than put, and payResult is sent as
            // the text "true".
            params.putObject("timeStamp", payResultEntity.tradeTime);
            params.put("payResult", "true");
            // The confirm call runs on the IO scheduler, and flatMap makes the reward query start
            // only after confirm emits.
            ApiClient.create2(IPay.class)
                    .confirm(buildParams(params.getMap()))
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Func1<BaseResp<PayConfirmDao>, Observable<BaseResp<PrizeAfterPayDao>>>() {
                        @Override
                        public Observable<BaseResp<PrizeAfterPayDao>> call(BaseResp<PayConfirmDao> payConfirmEntityBaseResp) {
                            NetHelper.ObjectParams objectParams = new NetHelper.ObjectParams();
                            objectParams.put("orderCode",payResultEntity.orderCode);
                            // The store reward is not tied to a product, so productId is sent as 0
                            // and activityType as ACTIVITY_TYPE_3.
                            objectParams.put("productId", 0);
                            objectParams.put("activityType",ACTIVITY_TYPE_3);
                            objectParams.put("userId", userId);
                            return ApiClient.create2(IPrizeCoupon.class).cmd(PrizeCouponRequest
                                    .buildRequestMap(objectParams.getMap()));
                        }
                    })
                    .flatMap(UrlUtil.<PrizeAfterPayDao>checkHttpResult())
                    .onErrorReturn(new NetHelper.ErrorMapper<PrizeAfterPayDao>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Subscriber) subscriber);
            
        }
    }
}
