/*
 * Declares three sign-on endpoints: phone login, verification-code request, and login from a
 * third-party identity. LoginRequests helpers fill their query maps and subscribe the caller
 * through subscribeSafely. Both phone logins need a vcode, and requestVerifyCode asks the server
 * for one, with a VerifyCodeDao list as the response. Logging in by phone and binding a phone to a
 * third-party profile share one endpoint. They differ only in whether openId, nickName and
 * userImage are added.
 */
package com.zb.android.fanba.usercenter.service;

import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.entity.VerifyCodeDao;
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

public interface ILogin {

    @GET("signon/logon/first")
    Observable<BaseResp<List<UserEntity>>> cmdLogin(@QueryMap(encoded = true) Map<String, String> params);

    @GET("signon/get/vcode")
    Observable<BaseResp<List<VerifyCodeDao>>> cmdVCode(@QueryMap(encoded = true) Map<String, String> params);

    @GET("signon/logon/appByWx")
    Observable<BaseResp<List<UserEntity>>> cmdUnionLogin(@QueryMap(encoded = true) Map<String, String> params);

    public class LoginRequests extends UrlUtil {

        /**
         * Sends only the phone number and code. The reply is a list of UserEntity.
         */
        public static void loginByPhone(Subscriber subscriber, String phoneNum, String vcode) {
            ILogin loginService = ApiClient.create2(ILogin.class);
            Observable<BaseResp<List<UserEntity>>> observable = loginService.cmdLogin(
                    buildParams(new NetHelper.QueryParams()
                            .put("cellPhoneNumber", phoneNum)
                            .put("vcode", vcode)
                            .getMap()
                    ));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Same endpoint and keys as loginByPhone, plus openId, nickName and userImage.
         */
        public static void loginWithNewPhone(Subscriber subscriber, String phoneNum, String openId,
                                             String vcode, String nickName, String userImage) {
            ILogin loginService = ApiClient.create2(ILogin.class);
            Observable<BaseResp<List<UserEntity>>> observable = loginService.cmdLogin(
                    buildParams(new NetHelper.QueryParams()
                            .put("cellPhoneNumber", phoneNum)
                            .put("vcode", vcode)
                            .put("nickName", nickName)
                            .put("userImage", userImage)
                            .put("openId", openId)
                            .getMap()
                    ));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Only the phone number is sent. The code comes back inside a VerifyCodeDao list.
         */
        public static void requestVerifyCode(Subscriber subscriber, String phoneNum) {
            ILogin loginService = ApiClient.create2(ILogin.class);
            Observable<BaseResp<List<VerifyCodeDao>>> observable = loginService.cmdVCode(
                    buildParams(new NetHelper.QueryParams()
                        .put("cellPhoneNumber", phoneNum)
                        .getMap()
            ));
            subscribeSafely(subscriber, observable);
        }

        /**
         * Sends only the third-party fields, with no phone or code, to a separate endpoint.
         * UserEntity.isLogin on the result depends on the server filling userId.
         */
        public static void loginByUnion(Subscriber subscriber, String openId, String nickName,
                                        String userImage) {
            ILogin loginService = ApiClient.create2(ILogin.class);
            Observable<BaseResp<List<UserEntity>>> observable = loginService.cmdUnionLogin(
                    buildParams(new NetHelper.QueryParams()
                            .put("openId", openId)
                            .put("nickName", nickName)
                            .put("userImage", userImage)
                            .getMap()));
            subscribeSafely(subscriber, observable);
        }
    }
}
