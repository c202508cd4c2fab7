/*
 * Builds a permission-settings Intent by starting from the Intent that DefaultSettingsIntent
 * creates. When the system manager package declares the expected permission activity, the Intent
 * is pointed at that component.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @华为
 */
public class HuaweiSettingsIntent implements SettingsIntentFactory {
    private final String packageName = "com.huawei.systemmanager";
    private final String activityName = "com.huawei.permissionmanager.ui.MainActivity";

    private final Activity activity;

    public HuaweiSettingsIntent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() throws ActivityNotFoundException {
        // Starting from the default Intent means a missing package or activity still gives the
        // caller the default target, with NEW_TASK and the package extra added.
        Intent intent = new DefaultSettingsIntent(activity).createIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PACKAGE, activity.getPackageName());
        try {
            PackageManager packageManager = activity.getPackageManager();
            // GET_ACTIVITIES fills packageInfo.activities, so the declared activities can be
            // searched by name.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = packageInfo.activities;
            ComponentName finalComponentName = null;
            for (ActivityInfo activityInfo : activities) {
                if (activityInfo.name.equals(activityName)) {
                    ComponentName componentName = new ComponentName(packageName, activityName);
                    finalComponentName = componentName;
                }
            }
            // Set only when the name matched. Otherwise the default Intent's component stays.
            if (finalComponentName != null) {
                intent.setComponent(finalComponentName);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged, and the default-based Intent is returned.
            e.printStackTrace();
        }
        return intent;
    }

}
