/*
 * Lets callers start activities, with or without a result, without knowing what kind of component
 * they hold.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentStarter {
    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult2(Intent intent, int requestCode);
}
