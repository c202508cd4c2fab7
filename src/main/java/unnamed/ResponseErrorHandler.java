/*
 * Turns server responses carried in MsgTO into user feedback: toasts for messages and errors, and
 * a dialog that logs the user out. onMessage shows the response text, or the string resource named
 * by msgId when the text is empty. onResult branches on msgto.code: "2" opens the logout dialog,
 * "505" shows the message or a generic error, and any other code goes to showErrorMessage. Each
 * path falls back to BaseApplication.appContext when no context was given.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.library.net.entity.MsgTO;

public class ResponseErrorHandler implements ResponseCallback {

    /**
     * This may be null, and each method then uses the application context instead.
     */
    Context context;

    public ResponseErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onFinished(int requestid) {
    }

    @Override
    public void onMessage(int requestid, MsgTO msgto) {
        Context ctn = context;
        if (ctn == null) {
            ctn = BaseApplication.appContext;
        }

        if (msgto != null) {
            if (TextUtils.isEmpty(msgto.msg)) {
                // If msgId does not name a string resource, the lookup throws, the exception is
                // caught and no toast appears.
                try {
                    ToastUtils.showToast(ctn.getApplicationContext(), ctn.getApplicationContext().getString(msgto.msgId));
                } catch (Exception e) {

                }
            } else {
                /**
                 * 直接使用MSGTO的msg。
                 */

                ToastUtils.showToast(ctn.getApplicationContext(), msgto.msg);
            }
        }
    }

    @Override
    public void onResult(int requestid, MsgTO msgto) {
        Context ctn = context;
        if (ctn == null) {
            ctn = BaseApplication.appContext;
        }
        // A missing response or an empty code goes straight to the generic error toast.
        if (msgto == null || TextUtils.isEmpty(msgto.code)) {
            showErrorMessage(requestid, msgto);
            return;
        }
        switch (msgto.code) {
            case "2":
                DialogUtil.show(ctn, new DialogParams(ctn.getString(R.string.fb_login_msg_invalid), (byte) 1), new NormalDialog(ctn), new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object selected, boolean numeric, int itemid) {
                        // Any selection first closes the dialog and then logs out.
                        DialogUtil.dismissCurrent();
                        AppNavigator.getInstance().logoutAndGoTo(context, null, null);
                    }
                });
                break;
            case "505":
                /**
                 *  505 特殊处理
                 */
                ToastUtils.showToast(ctn, TextUtils.isEmpty(msgto.msg) ? ctn.getString(R.string.exp_service_error) : msgto.msg);
                break;
            default:
                showErrorMessage(requestid, msgto);
                break;
        }

    }

    public void showErrorMessage(int requestid, MsgTO msgto) {
        Context ctn = context != null ? context : BaseApplication.appContext;
        // For example, an empty msg shows the exp_service_error string, while msg "Timeout" is
        // shown as is.
        if (msgto == null || TextUtils.isEmpty(msgto.msg)) {
            ToastUtils.showToast(ctn, ctn.getString(R.string.exp_service_error));
        } else {
            ToastUtils.showToast(ctn, msgto.msg);
        }
    }
}
