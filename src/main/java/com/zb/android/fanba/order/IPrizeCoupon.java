/*
 * Queries the post-payment prize activity through a single POST endpoint whose JSON body comes
 * from an OrderCodeQueryParam. queryPrize sends that query directly through execute.
 * confirmPayAndQueryPrize chains two requests. It first confirms payment with IPay.confirm, then
 * sends the prize query for the same order with channel 0 and type 3. It maps the reply with
 * BaseRequests.resultMapper, replaces errors with a fallback value and delivers the result on the
 * Android main thread.
 */
package com.zb.android.fanba.order;

import com.zb.android.fanba.order.model.OrderCodeQueryParam;
import com.zb.android.fanba.order.model.PayConfirmDao;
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

import unnamed.ApiFactory;
import unnamed.BaseRequests;
import unnamed.ParamUtils;

@SuppressWarnings("ALL")
public interface IPrizeCoupon {

    /**
     * 查询实物卡券抽奖
     * @param paramMap
     * @return
     */
    @POST("activity/queryActivity")
    Observable<BaseResp<PrizeAfterPayDao>> cmd(@Body Map<String, Object> paramMap);

    class PrizeCouponRequests extends BaseRequests {

        /**
         * These are type codes for the query parameter. TYPE_MAX equals the highest code, 4, which
         * is TYPE_FOUR.
         */
        public final static int
                TYPE_ONE = 1,
                TYPE_TWO = 2,
                TYPE_THREE = 3,
                TYPE_FOUR = 4,
                TYPE_MAX = 4;

        /**
         * 查询实物卡券抽奖
         * @param subscriber
         * @param orderCode
         * @param channelId
         * @param type
         */
        public static void queryPrize(Subscriber<BaseResp<PrizeAfterPayDao>> subscriber, String orderCode, int channelId, int type) {
            IPrizeCoupon request = ApiFactory.create(IPrizeCoupon.class);
            // orderCode, channelId and type are wrapped into one param object, which
            // ParamUtils.toBodyMap turns into the POST body map.
            OrderCodeQueryParam param = new OrderCodeQueryParam(orderCode, channelId, type);
            execute(subscriber, request.cmd(ParamUtils.toBodyMap(param)));
        }

        /**
         * 查询实物卡券抽奖
         * @param subscriber
         */
        public static void confirmPayAndQueryPrize(Subscriber<BaseResp<PrizeAfterPayDao>> subscriber,
                                                   String userId, final StorePayResultDao payResult) {
            // When payResult is null, nothing is sent and the subscriber receives no callback at
            // all.
            if (payResult != null) {
                //确认支付
                Map<String, String> paramMap = ParamUtils.encode(
                        ParamUtils.newBuilder().put("userId", userId)
                                .put("orderCode", payResult.orderCode)
                                .put("timeStamp", payResult.tradeTime)
                                .put("payResult", "true").build()).build();
                // Confirmation is sent on the io scheduler. The map carries userId, the order
                // code, the trade time as timeStamp, and payResult fixed to "true".
                ApiFactory.create(IPay.class).confirm(paramMap)
                        .subscribeOn(Schedulers.io())
                        .flatMap(new Func1<BaseResp<PayConfirmDao>, Observable<BaseResp<PrizeAfterPayDao>>>() {
                            @Override
                            public Observable<BaseResp<PrizeAfterPayDao>> call(BaseResp<PayConfirmDao> payConfirmDaoBaseResp) {
                                //查询抽奖
                                Map<String, Object> orderParamMap = ParamUtils.toBodyMap(new OrderCodeQueryParam(payResult.orderCode, 0, 3));
                                return ApiFactory.create(IPrizeCoupon.class).cmd(orderParamMap);
                            }
                        })
                        .flatMap(BaseRequests.resultMapper())
                        .onErrorReturn(new BaseRequests.ErrorFallback<PrizeAfterPayDao>())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        }
    }
}
