package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * KitKat has no status bar colour: the bar is made translucent and a view of its height in the
 * colour is laid under it.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
class StatusBarKitKat {

    private static final String TAG_FAKE_STATUS_BAR_VIEW = "statusBarView";

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View statusBarView = decorView.findViewWithTag(TAG_FAKE_STATUS_BAR_VIEW);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(TAG_FAKE_STATUS_BAR_VIEW);
            decorView.addView(statusBarView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        statusBarView.setBackgroundColor(statusColor);
    }

    static void setStatusBarMode(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
