/*
 * Retrofit service for the app update-info endpoint. A static helper builds the query, creates the
 * service through ApiClient.create2, and passes the resulting observable to
 * UrlUtil.subscribeSafely along with the caller's subscriber.
 */
package com.zb.android.fanba.usercenter.service;

import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

/**
 * <B>说明：</B>
 * <p>
 * 版本信息query
 */
public interface IVersion {

    /**
     * encoded = true makes Retrofit send the map's keys and values as given, without URL-encoding
     * them again.
     */
    @GET("app/updateInfo")
    Observable<BaseResp<List<VersionDao>>> cmd(@QueryMap(encoded = true) Map<String, String> map);

    class VersionQuery extends UrlUtil {

        /**
         * 获取版本信息
         */
        public static void fetchVersion(Subscriber<BaseResp<List<VersionDao>>> subscriber) {
            // The query holds only platform=Android. The observable and subscriber are passed
            // together to UrlUtil.subscribeSafely.
            subscribeSafely(subscriber,
                    ApiClient.create2(IVersion.class).cmd(buildParams(new NetHelper.QueryParams()
                            .put("platform", "Android")
                            .getMap())));
        }
    }
}
