package unnamed;

import android.app.Activity;

/**
 * Told by AppManager when the last activity closes and it is not the home activity.
 */
public interface AppExitListener {

    void onAppExit(Activity activity);
}
