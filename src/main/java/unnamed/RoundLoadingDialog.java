/*
 * Centred loading dialog holding a RoundLoadingView, whose animation starts after the dialog shows
 * and is cancelled before it dismisses. Failures in either step are logged, not thrown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.zb.android.library.ui.loadingdialog.RoundLoadingView;

import com.zb.android.library.R;

public class RoundLoadingDialog extends Dialog {
    private static final String TAG = RoundLoadingDialog.class.getSimpleName();
    private RoundLoadingView loadingView = null;

    public RoundLoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.lib_ui_loading_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        loadingView = (RoundLoadingView) findViewById(R.id.roundProgressBar);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void dismiss() {
        try {
            // If cancel throws, super.dismiss is skipped and the dialog stays up, with the error
            // only logged.
            loadingView.cancel();
            super.dismiss();
        } catch (Exception ex) {
            Log.e(TAG, "custom dialog dismiss error", ex);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // This runs only after super.show returns, so if showing fails the animation is never
            // started.
            loadingView.start();
        } catch (Exception ex) {
            Log.e(TAG, "custom dialog show error", ex);
        }
    }
}
