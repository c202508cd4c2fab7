/*
 * Declares the two recharge GET endpoints as Retrofit methods that return Observables. The nested
 * RechargeApi lets a caller pass only a subscriber and plain strings. Each helper puts its values
 * into a map, runs it through buildParams into the Retrofit method, and hands the resulting
 * Observable to subscribeSafely with the caller's subscriber.
 */
package com.zb.android.fanba.recharge.service;

import com.zb.android.fanba.recharge.model.ProviderDao;
import com.zb.android.fanba.recharge.model.RechargeDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper.QueryParams;
import unnamed.UrlUtil;

/**
 * 话费充值
 */

public interface IRecharge {

    /**
     * Helpers that build each query map with buildParams and hand the Retrofit call to subscribeSafely,
     * so callers only supply the subscriber and raw values.
     */
    class RechargeApi extends UrlUtil {

        public static void requestTelecomProvider(Subscriber callback, String phone) {
            subscribeSafely(callback, ApiClient.create2(IRecharge.class)
                    .queryTelecomProvider(buildParams(new QueryParams().put("phone", phone).getMap())
                    ));
        }

        /**
         * Sends channelId and phone together, and the response is a list of RechargeDao entries.
         */
        public static void requestRecharge(Subscriber callback, String channelId, String phone) {
            subscribeSafely(callback, ApiClient.create2(IRecharge.class)
                    .queryreCharge(buildParams(new QueryParams().put("channelId", channelId).put("phone", phone).getMap())
                    ));
        }
    }

    /**
     * encoded = true tells Retrofit the map's keys and values are already URL-encoded, so it will
     * not encode them again.
     */
    @GET("reCharge/queryTelecomProvider")
    Observable<BaseResp<ProviderDao>> queryTelecomProvider(@QueryMap(encoded = true) Map<String, String> params);

    @GET("reCharge/query")
    Observable<BaseResp<List<RechargeDao>>> queryreCharge(@QueryMap(encoded = true) Map<String, String> params);
}
