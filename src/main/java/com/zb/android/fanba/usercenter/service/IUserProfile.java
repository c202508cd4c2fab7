/*
 * Fetches a user's summary with a GET carrying userId as a query parameter. loadSummary creates
 * the proxy and subscribes the caller through subscribeSafely. The response is a list of
 * ProfileDao, each holding the counts and a nested UserEntity.
 */
package com.zb.android.fanba.usercenter.service;

import com.zb.android.fanba.usercenter.entity.ProfileDao;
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

public interface IUserProfile {

    @GET("signon/user/summary")
    Observable<BaseResp<List<ProfileDao>>> cmd(@QueryMap(encoded = true) Map<String, String> params);

    public class UserProfileRequests extends UrlUtil {

        /**
         * ApiClient.create2 runs on every load, so no proxy is kept between calls.
         */
        public static void loadSummary(Subscriber<BaseResp<List<ProfileDao>>> subscriber, String userId) {
            IUserProfile userService = ApiClient.create2(IUserProfile.class);
            Observable<BaseResp<List<ProfileDao>>> observable = userService.cmd(
                    buildParams(new NetHelper.QueryParams().put("userId", userId).getMap()));
            subscribeSafely(subscriber, observable);
        }

    }
}
