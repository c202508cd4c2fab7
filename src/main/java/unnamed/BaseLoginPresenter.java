/*
 * Runs the phone login flow: each request opens the loading dialog, calls an ILogin request and
 * sends the outcome back to the view. requestVerifyCode reports the result through
 * afterGetVerifyCode or afterVerifyCodeFailed. login sends the phone, code, profile and WeChat id,
 * and its reply goes through createLoginCallback, which subclasses also use. On a successful list
 * reply, the first user goes first to AppNavigator together with the caller's Bundle, and only
 * then to the view. notifySuccess is treated as a failure path: it shows server codes 101 to 106
 * in a dialog and passes all other codes to the base handling.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.entity.VerifyCodeDao;
import com.zb.android.fanba.usercenter.service.ILogin;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class BaseLoginPresenter<T extends UserLoginContracts.View2> extends BaseCouponPresenter<T>
        implements UserLoginContracts.Presenter {

    public BaseLoginPresenter(Context ct, T view) {
        super(ct, view);
    }

    @Override
    public void requestVerifyCode(String phone) {
        LoadingDialogManager.show(context);
        ILogin.LoginRequests.requestVerifyCode(new ApiCallback<BaseResp<List<VerifyCodeDao>>>(this) {
            @Override
            public void onResult(BaseResp<List<VerifyCodeDao>> data) {
                super.onResult(data);
                // A reply that is not an HTTP failure counts as success even without data, and
                // afterGetVerifyCode receives null. A failed reply shows its own msg, or falls
                // back to msg_get_code_failed when that msg is empty.
                if (!BaseResp.isHttpFailed(data)) {
                    view.afterGetVerifyCode(null);
                } else {
                    view.afterVerifyCodeFailed(
                            new MsgTO<List<VerifyCodeDao>>(TextUtils.isEmpty(data.msg) ?
                                    context.getString(R.string.msg_get_code_failed) : data.msg));
                }
            }

            // notifySuccess and notifyMessage both end in afterVerifyCodeFailed, with the same
            // fallback to the default string when the message is empty.
            @Override
            public void notifySuccess(MsgTO m) {
                view.afterVerifyCodeFailed(
                        new MsgTO<List<VerifyCodeDao>>(TextUtils.isEmpty(m.msg) ?
                                context.getString(R.string.msg_get_code_failed) : m.msg));
            }

            @Override
            public void notifyMessage(MsgTO m) {
                view.afterVerifyCodeFailed(
                        new MsgTO<List<VerifyCodeDao>>(TextUtils.isEmpty(m.msg) ?
                                context.getString(R.string.msg_get_code_failed) : m.msg));
            }
        }, phone);
    }

    @Override
    public void login(String phone, String verifyCode,String nickName,String userImage,
                      String weChatOpenId,final Bundle b) {
        LoadingDialogManager.show(context);
        ILogin.LoginRequests.loginWithNewPhone(
                createLoginCallback(b), phone, verifyCode,nickName,userImage,weChatOpenId);
    }

    /**
     * Public so that other presenters can share the same success and error handling. The Bundle is
     * passed on unchanged to AppNavigator.onLoginSuccess.
     */
    public ApiCallback<BaseResp<List<UserEntity>>> createLoginCallback(final Bundle b) {
        return new ApiCallback<BaseResp<List<UserEntity>>>(this) {
            @Override
            public void onResult(BaseResp<List<UserEntity>> data) {
                super.onResult(data);
                // The list check guards get(0). If the list holds several users, only the first
                // one is used.
                if (BaseResp.isSuccessWithListData(data)) {
                    final UserEntity user = data.data.get(0);
                    AppNavigator.getInstance().onLoginSuccess(context, user, b);
                    view.afterLogin(user);
                }
            }

            @Override
            public void notifySuccess(MsgTO m) {
                // A message whose data is not a BaseResp is dropped entirely, and the base
                // handling is not run for it either.
                if (null != m.data && m.data instanceof BaseResp) {

                    final BaseResp bData = (BaseResp) m.data;

                    int code = StringUtils.parseIntSafe(bData.code);

                    // Both bounds are strict, so only codes 101 through 106 open the dialog. For
                    // example, "105" shows bData.msg, while "100" and "107" go to
                    // super.notifySuccess.
                    if (code > 100 && code < 107) {
                        DialogUtil.show(context, new DialogParams(bData.msg, (byte) 1)

                                , new NormalDialog(context)

                                , new SelectionListener() {
                                    @Override
                                    public void onSelectionChanged(Object t, boolean isFromSelector, int selector) {
                                        // The listener dismisses the current dialog whatever
                                        // selection is made.
                                        DialogUtil.dismissCurrent();
                                    }
                                });
                    } else {
                        super.notifySuccess(m);
                    }
                }
            }
        };
    }
}
