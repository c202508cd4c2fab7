/*
 * Route handler that starts RechargeActivity and ignores every link parameter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zb.android.fanba.BaseApplication;
import com.zb.android.fanba.recharge.activity.RechargeActivity;

import java.util.Map;

public class RechargeRouteHandler implements UriHandler {

    @Override
    public boolean handleNative(Context context, Map<String, String> paramsMap, boolean isNewTask) {
        // Without a caller context the application instance is used. Starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, so isNewTask is forced on.
        if (context == null) {
            context = BaseApplication.instance;
            isNewTask = true;
        }
        Intent intent = new Intent(context, RechargeActivity.class);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleWebView(Context context, WebViewController controller, Map<String, String> paramsMap) {
        return handleNative(context, paramsMap, false);
    }

}
