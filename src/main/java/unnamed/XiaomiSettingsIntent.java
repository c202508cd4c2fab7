/*
 * Builds an intent for the vendor's permission-editor action, aimed at this app through its own
 * package name.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * @小米
 */
public class XiaomiSettingsIntent implements SettingsIntentFactory {
    private final String action = "miui.intent.action.APP_PERM_EDITOR";
    private final String extraPackageName = "extra_pkgname";

    private final Activity activity;

    public XiaomiSettingsIntent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() throws Exception {
        // The MIUI permission editor of this app.
        Intent intent = new Intent(action);
        // NEW_TASK lets the intent start the editor in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The caller's package name goes under the extra_pkgname key.
        intent.putExtra(extraPackageName, activity.getPackageName());
        return intent;
    }
}
