/*
 * Declares the Retrofit GET endpoint that fetches prepay parameters, plus two static helpers that
 * build its query. Each helper puts userId and mode into a QueryParams map, and the second also
 * adds scanCodeUrl. It then passes the map through UrlUtil.buildParams, creates the service with
 * ApiClient.create2, and hands the Observable to the inherited subscribeSafely with the caller's
 * subscriber.
 */
package com.zb.android.fanba.unionpay;

import com.zb.android.fanba.unionpay.model.UnionPayDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface IUnionPay {

    /**
     * 获取预支付参数
     */
    @GET("unionpay/prepay") Observable<BaseResp<UnionPayDao>> prePay(@QueryMap(encoded = true) Map<String, String> map);

    class UnionPayRequests extends UrlUtil {

        public static void requestPrePay(String userId, int mode, Subscriber subscriber) {
            NetHelper.QueryParams params = new NetHelper.QueryParams();
            params.put("userId", userId).putObject("mode", mode);

            subscribeSafely(subscriber, ApiClient.create2(IUnionPay.class)
                .prePay(UrlUtil.buildParams(params.getMap())));
        }

        public static void requestPrePayWithScanCode(String userId, int mode, String scanCodeUrl, Subscriber subscriber) {
            NetHelper.QueryParams params = new NetHelper.QueryParams();
            params.put("userId", userId).putObject("mode", mode).put("scanCodeUrl", scanCodeUrl);

            subscribeSafely(subscriber, ApiClient.create2(IUnionPay.class)
                .prePay(UrlUtil.buildParams(params.getMap())));
        }
    }

}
