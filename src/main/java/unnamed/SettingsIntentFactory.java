/*
 * Builds a permission-settings Intent. Implementations put this app's package name under
 * EXTRA_PACKAGE, and a thrown exception makes OemSettings use the default Intent.
 */
package unnamed;

import android.content.Intent;

public interface SettingsIntentFactory {
    String EXTRA_PACKAGE = "package";

    Intent createIntent() throws Exception;
}
