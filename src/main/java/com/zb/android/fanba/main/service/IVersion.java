/*
 * Declares the Retrofit call that fetches app update information, plus a loader that requests it.
 * requestVersion sends a fixed platform value of Android, passes the map through buildParams, and
 * subscribes the caller's typed subscriber through subscribeSafely. Results arrive as a list of
 * VersionDao inside a BaseResp.
 */
package com.zb.android.fanba.main.service;

import com.zb.android.fanba.main.model.VersionDao;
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

public interface IVersion {

    /**
     * Query values are sent as given, without being encoded again.
     */
    @GET("app/updateInfo")
    Observable<BaseResp<List<VersionDao>>> cmd(@QueryMap(encoded = true) Map<String, String> params);


    class VersionLoader extends UrlUtil {

        public static void requestVersion(Subscriber<BaseResp<List<VersionDao>>> subscriber) {

            Map<String, String> params = new NetHelper.QueryParams().put("platform", "Android").getMap();

            IVersion api = ApiClient.create2(IVersion.class);

            Observable<BaseResp<List<VersionDao>>> observable = api.cmd(buildParams(params));
            subscribeSafely(subscriber, observable);
        }
    }
}
