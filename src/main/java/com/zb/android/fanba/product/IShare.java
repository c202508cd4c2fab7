package com.zb.android.fanba.product;

import com.zb.android.library.net.entity.BaseResp;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

import unnamed.ApiClient;
import unnamed.NetHelper;
import unnamed.RequestParamsUtil;

public interface IShare {
    @POST("share/sms")
    Observable<BaseResp<Object>> shareSms(@Body Map<String, Object> params);

    class ShareRequest extends RequestParamsUtil {

        /**
         * destinationPhone is sent as "cellPhoneNumber" together with userId in the POST body.
         */
        public static void requestShareSms(Subscriber subscriber, String userId, String destinationPhone) {
            NetHelper.ObjectParams params = new NetHelper.ObjectParams().put("userId", userId).put("cellPhoneNumber", destinationPhone);
            subscribe(subscriber, ApiClient.create(IShare.class).shareSms(buildRequestMap(params.getMap())));
        }
    }
}
