/*
 * Contracts for the login screen: the presenter logs in and requests verification codes, and the
 * view receives the logged-in user, the verification code result or the failure message.
 */
package unnamed;

import android.os.Bundle;

import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.entity.VerifyCodeDao;
import com.zb.android.library.net.entity.MsgTO;

public class UserLoginContracts {

    // 登录
    public interface Presenter extends MvpContracts.PresenterContract {

        void login(String phone, String password, String code, String userName, String invitationCode, Bundle data);

        void requestVerifyCode(String phone);

    }

    // 登录
    public interface View2 extends MvpContracts.ViewContract {

        void afterLogin(UserEntity loginBack);

        void afterGetVerifyCode(VerifyCodeDao verifyCodeDao);

        /**
         * Only the verification code request has a failure callback here; login reports only its
         * success.
         */
        void afterVerifyCodeFailed(MsgTO errorMsg);

    }

}
