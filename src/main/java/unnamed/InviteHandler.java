package unnamed;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;
import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.invite.activity.InviteActivity;
import com.zb.android.fanba.usercenter.entity.UserEntity;

import java.util.Map;

public class InviteHandler implements UriHandler {
    @Override
    public boolean handleNative(final Context context, final Map<String, String> params, final boolean newTask) {
        // The invite page opens only from the login callback.
        AppNavigator.getInstance().gotoWithCallback(context, new AppNavigator.LoginResultCallback() {
            @Override
            public void onLoginResult(UserEntity userEntity) {
                // A null context falls back to the application context with NEW_TASK, as
                // IntentNavigator does.
                Context ctx = context;
                boolean flag = newTask;
                if (context == null) {
                    ctx = BaseApplication.appContext;
                    flag = true;
                }

                Intent intent = new Intent(ctx, InviteActivity.class);
                if (flag) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);

                // The invite is marked read only after the activity has been started.
                UserPrefs.setInviteHasRead(ContextUtil.getContext(), true);
            }
        });
        // Returns false at once, before login completes, even when the page will open later.
        return false;
    }

    @Override
    public boolean handleWebView(Context context, WebViewController controller, Map<String, String> params) {
        // The web view route ignores the controller and opens the page natively without a new
        // task.
        return handleNative(context, params, false);
    }
}
