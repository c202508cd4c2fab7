/*
 * Declares the Retrofit call that fetches a user's equity list, plus a loader that builds its
 * query and subscribes. requestEquity puts the user id into a query map and passes it through
 * buildParams. It then creates the API with ApiClient.create2 and hands the Observable and the
 * caller's subscriber to subscribeSafely.
 */
package com.zb.android.fanba.main.service;

import com.zb.android.fanba.main.model.EquityDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.UrlUtil;
import unnamed.NetHelper;

public interface IEquity {

    /**
     * encoded = true makes Retrofit send the map values as given, without URL-encoding them again.
     */
    @GET("usercoupon/queryCouponforLogin")
    Observable<BaseResp<List<EquityDao>>> queryEquity(@QueryMap(encoded = true) Map<String, String> params);

    class EquityLoader extends UrlUtil {

        public static void requestEquity(Subscriber subscriber, String userId) {

            Map<String, String> params = new NetHelper.QueryParams().put("userId", userId).getMap();
            IEquity api = ApiClient.create2(IEquity.class);
            Observable<BaseResp<List<EquityDao>>> observable = api.queryEquity(buildParams(params));
            subscribeSafely(subscriber, observable);
        }
    }
}
