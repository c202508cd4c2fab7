/*
 * Adds third-party login on top of the phone-login presenter. unionLogin reuses
 * createLoginCallback, so it gets the same navigation and the same 101 to 106 dialog.
 * unionLoginWithProfile uses its own callback: success calls afterUnionLogin with the first user.
 * Code "105" with data shows a toast, puts the caller's profile on the returned user and calls
 * afterBindPhoneRequired. Other failures show a dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.ILogin;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class UnionLoginPresenter extends BaseLoginPresenter<UnionLoginContract.UnionLoginView>
        implements UnionLoginContract.UnionLoginPresenterApi {

    public UnionLoginPresenter(Context ct, UnionLoginContract.UnionLoginView view) {
        super(ct, view);
    }

    @Override
    public void unionLogin(String openId, String token, Bundle b) {
        // Sends openId and token through loginByPhone. The Bundle reaches AppNavigator only on a
        // successful reply.
        ILogin.LoginRequests.loginByPhone(createLoginCallback(b), openId, token);
    }

    @Override
    public void unionLoginWithProfile(String openId, final String nickName, final String userImage) {
        LoadingDialogManager.show(context);
        ILogin.LoginRequests.loginByUnion(new ApiCallback<BaseResp<List<UserEntity>>>(this) {
            @Override
            public void onResult(BaseResp<List<UserEntity>> data) {
                super.onResult(data);

                // Unlike createLoginCallback, this callback makes no AppNavigator call; the view
                // alone handles the user.
                if (BaseResp.isSuccessWithListData(data)) {
                    final UserEntity user = data.data.get(0);
                    view.afterUnionLogin(user);
                }
            }

            @Override
            public void notifySuccess(MsgTO m) {
                if (null != m.data && m.data instanceof BaseResp) {
                    final BaseResp bData = (BaseResp) m.data;
                    // The code is compared as the exact string "105". Any other code, or "105"
                    // with null data, falls through to the dialog.
                    if (null != bData.data && "105".equals(bData.code)) {
                        List<UserEntity> users = (List<UserEntity>) bData.data;

                        ToastUtils.showToast(context, "请绑定手机号");

                        if (null != users && users.size() > 0)
                        {
                            UserEntity user = users.get(0);
                            // The nickname and image passed in overwrite the values the server
                            // returned before the user is handed to the view.
                            user.nickName=nickName;
                            user.userImage=userImage;
                            view.afterBindPhoneRequired(user);
                        }
                    } else {

                        // This dialog shows the MsgTO message, not the BaseResp message.
                        DialogUtil.show(context, new DialogParams(m.msg,(byte) 1)

                                , new NormalDialog(context)

                                , new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object t, boolean isFromSelector, int selector) {
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                    }

                }
            }
        }, openId, nickName, userImage);
    }
}
