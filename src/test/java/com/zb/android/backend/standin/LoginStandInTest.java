package com.zb.android.backend.standin;

import static org.junit.Assert.assertEquals;

import com.zb.android.fanba.usercenter.entity.ProfileDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.ILogOut;
import com.zb.android.fanba.usercenter.service.ILogin;
import com.zb.android.fanba.usercenter.service.IUserProfile;
import com.zb.android.library.net.entity.BaseResp;

import org.junit.Test;

import java.util.List;

import unnamed.ApiClient;

public class LoginStandInTest extends StandInTestBase {

    @Test
    public void verifyCodeLogsInAndLogoutEndsTheSession() {
        ILogin login = ApiClient.create2(ILogin.class);
        String vcode = call(login.cmdVCode(q("cellPhoneNumber", "13700000007"))).data.get(0).vcode;
        assertEquals("103", call(login.cmdLogin(q("cellPhoneNumber", "13700000007", "vcode", "x"))).code);
        UserEntity user = call(login.cmdLogin(q("cellPhoneNumber", "13700000007", "vcode", vcode))).data.get(0);
        assertEquals("137****0007", user.telShow);

        IUserProfile profile = ApiClient.create2(IUserProfile.class);
        ProfileDao summary = call(profile.cmd(q("userId", user.userId))).data.get(0);
        assertEquals("0", summary.orderNumber);
        assertEquals(user.userId, summary.user.userId);

        assertEquals("200", call(ApiClient.create2(ILogOut.class).cmd(q("userId", user.userId))).code);
        // The app shows its login-invalid dialog on "2".
        assertEquals("2", call(profile.cmd(q("userId", user.userId))).code);
    }

    @Test
    public void unboundWeChatGets105ThenIsBoundByPhone() {
        ILogin login = ApiClient.create2(ILogin.class);
        BaseResp<List<UserEntity>> unbound = call(login.cmdUnionLogin(q("openId", "wx-7", "nickName", "Wei", "userImage", "")));
        assertEquals("105", unbound.code);
        assertEquals("wx-7", unbound.data.get(0).openId);

        // loginWithNewPhone's fields: the phone, its code and the WeChat identity.
        String vcode = call(login.cmdVCode(q("cellPhoneNumber", "13700000008"))).data.get(0).vcode;
        call(login.cmdLogin(q("cellPhoneNumber", "13700000008", "vcode", vcode, "openId", "wx-7", "nickName", "Wei",
                "userImage", "")));
        BaseResp<List<UserEntity>> bound = call(login.cmdUnionLogin(q("openId", "wx-7", "nickName", "Wei", "userImage", "")));
        assertEquals("200", bound.code);
        assertEquals("13700000008", bound.data.get(0).cellPhoneNumber);
    }
}
