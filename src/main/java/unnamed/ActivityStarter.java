/*
 * Adapts an Activity to IntentStarter. Every call goes straight to the wrapped activity, and that
 * activity also serves as the context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityStarter implements IntentStarter {
    private Activity activity;

    public ActivityStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * The result for this request code comes back to the wrapped activity's onActivityResult.
     */
    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
