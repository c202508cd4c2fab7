/*
 * Contract for third-party login. The presenter adds login by openId and token, and login with a
 * profile. The view adds callbacks for a logged-in user and for a user who must bind a phone.
 */
package unnamed;

import android.os.Bundle;

import com.zb.android.fanba.usercenter.entity.UserEntity;

public class UnionLoginContract {

    public interface UnionLoginPresenterApi extends UserLoginContracts.Presenter {

        void unionLogin(String openId, String token, Bundle b);

        void unionLoginWithProfile(String openId, String nickName, String userImage);
    }

    public interface UnionLoginView extends UserLoginContracts.View2 {

        void afterUnionLogin(UserEntity user);
        void afterBindPhoneRequired(UserEntity user);
    }
}
