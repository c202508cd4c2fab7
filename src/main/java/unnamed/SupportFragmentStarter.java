/*
 * Adapts a support-library Fragment to IntentStarter, so activity starts and their results are
 * routed through the fragment.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class SupportFragmentStarter implements IntentStarter {
    private Fragment fragment;

    public SupportFragmentStarter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // This is the fragment's context, which is null while the fragment is not attached.
        return fragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
