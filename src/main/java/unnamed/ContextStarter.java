/*
 * Adapts any Context to IntentStarter. Result requests need an Activity, so other contexts fall
 * back to a plain start.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ContextStarter implements IntentStarter {
    private Context context;

    public ContextStarter(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // Only an Activity can receive a result. For any other context the request code is dropped
        // and the activity is started normally.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
