/*
 * Mirrors Activity-style callbacks: results, permissions, new intents, lifecycle, state saving,
 * back presses, configuration and memory events. A component implementing it can receive these,
 * expose its context and view, and remove its views.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public interface ViewDelegate {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    Context getContext();

    View getView();

    void onNewIntent(Intent intent);

    void onCreate(Bundle bundle);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onRestart();

    void onResume();

    void onStop();

    void onPause();

    void onDestroy();

    void onBackPressed();

    void onConfigChanged();

    void onLowMemory();

    void removeViews();
}
