package com.zb.android.fanba.usercenter.service;

import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiFactory;
import unnamed.QueryParams;
import unnamed.RequestHelper;

/**
 * <B>说明：</B>
 * <p>
 * 版本信息query
 */
public interface IVersion {

    /**
     * With encoded = true, Retrofit sends the map's keys and values as given, without encoding
     * them again.
     */
    @GET("app/updateInfo")
    Observable<BaseResp<List<VersionDao>>> cmd(@QueryMap(encoded = true) HashMap<String, String> map);

    class VersionQuery extends RequestHelper {

        /**
         * 获取版本信息
         */
        public static void fetchVersion(Subscriber<BaseResp<List<VersionDao>>> subscriber) {
            // The query holds only platform=Android. The observable and subscriber are passed
            // together to RequestHelper.subscribe.
            subscribe(subscriber,
                    ApiFactory.create(IVersion.class).cmd(QueryParams.of(QueryParams.newBuilder()
                            .put("platform", "Android")
                            .build()).build()));
        }
    }
}
