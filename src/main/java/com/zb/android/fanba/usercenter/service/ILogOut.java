/*
 * Sends the sign-out request for a user id as a GET query. LogOutRequests.logOut creates the
 * proxy, builds the query and subscribes the caller through subscribeSafely. The response body is
 * typed as Object.
 */
package com.zb.android.fanba.usercenter.service;

import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface ILogOut {

    /**
     * 注销登录
     */
    @GET("signon/exit")
    Observable<BaseResp<Object>> cmd(@QueryMap(encoded = true) Map<String, String> params);

    public class LogOutRequests extends UrlUtil {

        /**
         * The Subscriber is raw, so the compiler does not check it against BaseResp<Object>.
         */
        public static void logOut(Subscriber subscriber, String userId) {
            ILogOut logInService = ApiClient.create2(ILogOut.class);
            Observable<BaseResp<Object>> observable = logInService.cmd(
                    buildParams(new NetHelper.QueryParams().put("userId", userId).getMap()));
            subscribeSafely(subscriber, observable);
        }

    }
}
