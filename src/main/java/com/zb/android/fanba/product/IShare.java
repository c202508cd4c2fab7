/*
 * Declares a POST endpoint for SMS sharing. ShareRequest sends the user id and the target phone
 * number as the body and subscribes the caller's Subscriber to the result.
 */
package com.zb.android.fanba.product;

import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.UrlUtil;

public interface IShare {
    @POST("share/sms")
    Observable<BaseResp<Object>> shareSms(@Body Map<String, Object> params);

    class ShareRequest extends UrlUtil {

        public static void requestShareSms(Subscriber subscriber, String userId, String destinationPhone) {
            // destinationPhone is sent under the key cellPhoneNumber.
            NetHelper.ObjectParams params = new NetHelper.ObjectParams().put("userId", userId).put("cellPhoneNumber", destinationPhone);
            subscribeSafely(subscriber, ApiClient.create2(IShare.class).shareSms(buildRequestMap(params.getMap())));
        }
    }
}
