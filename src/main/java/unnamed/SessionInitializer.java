/*
 * On initialize, opens the main page from the given context, passing 0.
 */
package unnamed;

import android.content.Context;

public class SessionInitializer implements Initializer {

    @Override
    public void initialize(Context context) {
        IntentNavigator.openMainPage(context, 0);
    }

}
