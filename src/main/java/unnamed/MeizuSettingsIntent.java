/*
 * Builds an explicit Intent for the manufacturer's security app permission screen, with this app's
 * package name under EXTRA_PACKAGE. Nothing here checks whether that component is installed; that
 * is left to whoever starts the Intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class MeizuSettingsIntent implements SettingsIntentFactory {
    private final String activityName = "com.meizu.safe.permission.PermissionMainActivity";
    private final String packageName = "com.meizu.safe";

    private final Activity activity;

    public MeizuSettingsIntent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() throws Exception {
        Intent intent = new Intent();
        // NEW_TASK lets the target screen open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PACKAGE, activity.getPackageName());
        intent.setComponent(new ComponentName(packageName, activityName));
        return intent;
    }
}
