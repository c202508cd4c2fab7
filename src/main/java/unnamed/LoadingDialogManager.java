/*
 * Shares one loading dialog across overlapping callers by counting tags. Each show adds a tag and
 * opens a dialog only if none is showing, and each dismiss drops one tag, closing the dialog once
 * at most one tag remains. Any thrown error clears both the dialog and the tags.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;


public class LoadingDialogManager {
    private static final String TAG = LoadingDialogManager.class.getSimpleName();
    private static LinkedList<String> tags = new LinkedList<>();
    private static GifLoadingDialog dialog;

    public static void show(Context context) {
        // The timestamp only needs to be non-empty so the call is counted. Equal tags from the
        // same millisecond still count separately.
        show(context, String.valueOf(System.currentTimeMillis()));
    }

    public static void show(Context context, String tag) {
        try {
            if (!TextUtils.isEmpty(tag)) {
                // An empty tag is not counted, yet the dialog still opens.
                tags.add(tag);
            }
            if (dialog == null || !dialog.isShowing()) {
                dialog = new GifLoadingDialog(context);
                dialog.show();
            }
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
            reset();
        }
    }

    public static void dismiss() {
        try {
            // Example: after three shows the list holds three tags. Two dismisses poll it down to
            // one, and the third closes the dialog and clears the list.
            if (tags.size() <= 1) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
                tags.clear();
            } else {
                // poll removes the oldest tag. Tag values are never matched against the caller.
                tags.poll();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            reset();
        } catch (Error e) {
            Log.e(TAG, e.getMessage(), e);
            reset();
        }
    }

    private static void reset() {
        dialog = null;
        tags.clear();
    }
}
