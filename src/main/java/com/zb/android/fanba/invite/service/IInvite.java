/*
 * Declares two Retrofit POST calls for the invite feature and wraps each in a static helper on
 * InviteApi. A caller passes a Subscriber plus ids. The helper builds the body map, gets a service
 * proxy from ApiClient.create2 and subscribes, so results reach the caller only through that
 * Subscriber.
 */
package com.zb.android.fanba.invite.service;

import com.zb.android.fanba.invite.model.InviteResDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface IInvite {

    /**
     * The relative path is resolved against the base URL of the Retrofit instance that ApiClient
     * builds, and the map is serialized as the request body.
     */
    @POST("invite/activity")
    Observable<BaseResp<InviteResDao>> queryInviteInfo(@Body Map<String, Object> map);

    @POST("invite/sendMessage")
    Observable<BaseResp<Object>> batchSendSms(@Body Map<String, Object> map);


    /**
     * Each helper puts its params in an ObjectParams, passes them through the inherited
     * buildRequestMap, then hands the observable to the inherited subscribeSafely with the caller's
     * subscriber.
     */
    class InviteApi extends UrlUtil {
        public static void getInviteInfo(Subscriber subscriber, String userId) {
            NetHelper.ObjectParams objectParams = new NetHelper.ObjectParams();
            objectParams.put("userId", userId);

            Observable<BaseResp<InviteResDao>> observable = ApiClient.create2(IInvite.class).queryInviteInfo(buildRequestMap(objectParams.getMap()));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Sends userId and activityId. The response payload type is Object, so callers learn only
         * whether the call succeeded or failed.
         */
        public static void sendInviteSms(Subscriber subscriber, String userId, String activityId) {
            NetHelper.ObjectParams objectParams = new NetHelper.ObjectParams();
            objectParams.put("userId", userId);
            objectParams.put("activityId", activityId);

            Observable<BaseResp<Object>> observable = ApiClient.create2(IInvite.class).batchSendSms(buildRequestMap(objectParams.getMap()));
            subscribeSafely(subscriber, observable);
        }

    }
}
