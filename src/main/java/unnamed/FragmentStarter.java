/*
 * Adapts a platform android.app.Fragment to IntentStarter, so started activities and their results
 * go through the fragment.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

public class FragmentStarter implements IntentStarter {
    private Fragment fragment;

    public FragmentStarter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        // The context is the host activity, which is null while the fragment is not attached.
        return fragment.getActivity();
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
