package com.zb.android.backend.standin;

import android.app.Application;

import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.ILogin;
import com.zb.android.library.net.entity.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import rx.Observable;
import unnamed.ApiClient;
import unnamed.EnvConfig;
import unnamed.NetHelper;
import unnamed.UrlUtil;
import unnamed.UserPrefs;

/**
 * Starts the shop backend stand-in (fresh state per test) and points the app at it through
 * its own setting, the custom environment, as DebugActivity stores it; requests then go through
 * the app's Retrofit interfaces, UrlUtil's builders and NetHelper's result pipeline.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    static String baseUrl;
    protected Application app;

    @After
    public void stopStandIn() {
        ShopBackendStandIn.stop();
    }

    @Before
    public void pointAppAtStandIn() throws Exception {
        baseUrl = ShopBackendStandIn.start(0);
        app = RuntimeEnvironment.getApplication();
        EnvConfig.setCurrentEnv(app, EnvConfig.customEnvName);
        EnvConfig.setCustomServiceUrl(app, baseUrl);
        app.onCreate();
    }

    /** Runs a call the way NetHelper.subscribeSafely does (failed codes come back as the response), blocking. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static <T> BaseResp<T> call(Observable<BaseResp<T>> observable) {
        Observable raw = observable.flatMap(NetHelper.<T>checkHttpResult()).onErrorReturn(new NetHelper.ErrorMapper<T>());
        return (BaseResp<T>) raw.toBlocking().first();
    }

    /** GET parameters as the Requests classes build them: QueryParams through UrlUtil.buildParams. */
    protected static Map<String, String> q(String... keysAndValues) {
        NetHelper.QueryParams params = new NetHelper.QueryParams();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        return UrlUtil.buildParams(params.getMap());
    }

    /** A POST body as the Requests classes build it: ObjectParams through UrlUtil.buildRequestMap. */
    protected static Map<String, Object> body(Object... keysAndValues) {
        NetHelper.ObjectParams params = new NetHelper.ObjectParams();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return UrlUtil.buildRequestMap(params.getMap());
    }

    /** Logs in with a verify code and keeps the user as the app does (its id is the request token). */
    protected UserEntity login(String phone) {
        ILogin login = ApiClient.create2(ILogin.class);
        String vcode = call(login.cmdVCode(q("cellPhoneNumber", phone))).data.get(0).vcode;
        UserEntity user = call(login.cmdLogin(q("cellPhoneNumber", phone, "vcode", vcode))).data.get(0);
        UserPrefs.saveUser(app, user);
        return user;
    }
}
