/*
 * Builds an explicit Intent for the manufacturer's safe-center single-page permission screen, with
 * this app's package name under EXTRA_PACKAGE. Whether the component exists is not checked here.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class OppoSettingsIntent implements SettingsIntentFactory {
    private final String packageName = "com.coloros.safecenter";
    private final String activityName = "com.coloros.safecenter.permission.singlepage.PermissionSinglePageActivity";

    private final Activity activity;

    public OppoSettingsIntent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() throws Exception {
        Intent intent = new Intent();
        // NEW_TASK lets the screen start from any context in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PACKAGE, activity.getPackageName());

        intent.setComponent(new ComponentName(packageName, activityName));
        return intent;
    }
}
