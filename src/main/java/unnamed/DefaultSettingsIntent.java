package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system's details screen of this app, where its permissions are granted.
 */
public class DefaultSettingsIntent implements SettingsIntentFactory {

    private final Activity activity;

    public DefaultSettingsIntent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts(EXTRA_PACKAGE, activity.getPackageName(), null));
        return intent;
    }
}
