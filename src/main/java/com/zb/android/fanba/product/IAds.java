/*
 * Declares the Retrofit GET endpoint for ad queries. AdsRequest builds the query map and
 * subscribes a caller's Subscriber to the resulting Observable through subscribeSafely.
 */
package com.zb.android.fanba.product;

import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface IAds {

    /**
     * String codes sent as the type query parameter through AdsRequest.queryByType.
     */
    String typeCode1 = "1";
    String typeCode2 = "2";
    String typeCode3 = "3";
    String typeCode4 = "4";
    String typeCode5 = "5";
    String typeCode6 = "6";
    String typeCode8 = "8";

    /**
     * encoded = true tells Retrofit the map's keys and values are already URL-encoded, so they are
     * sent without encoding them again.
     */
    @GET("ad/queryAd/")
    Observable<BaseResp<List<AdsDao>>> queryAds(@QueryMap(encoded = true) Map<String, String> map);

    class AdsRequest extends UrlUtil {
        /**
         * The request sends "type" as its only parameter before buildParams runs.
         */
        public static void queryByType(Subscriber<BaseResp<List<AdsDao>>> subscriber, String type) {
            NetHelper.QueryParams params = new NetHelper.QueryParams()
                    .put("type", type);
            subscribeSafely(subscriber, ApiClient.create2(IAds.class).queryAds(buildParams(params.getMap())));
        }
    }
}
