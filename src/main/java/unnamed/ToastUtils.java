/*
 * Shows toasts through one reused Toast, so a new message replaces the text of the current one
 * instead of queuing another. Calls from any thread end up on the main thread: postToast shows the
 * toast directly on the main looper and otherwise posts to a lazily created main-thread Handler.
 * The Toast is held only weakly and rebuilt on demand, and cancelToast drops both the reference
 * and any pending posts.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import android.support.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class ToastUtils {
    /**
     * Held weakly so the cached Toast can be collected, after which getToast builds a fresh one.
     */
    private static WeakReference<Toast> toastRef = null;
    private static Handler mainHandler;

    private static Toast getToast(Context context){
        Toast toast;

        if(toastRef != null){
            toast = toastRef.get();
            if(toast != null) {
                return toast;
            }
        }

        // Built on the application context, so the cached Toast holds no reference to the caller's
        // Activity.
        toastRef = new WeakReference<>(Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT));
        toast = toastRef.get();
        return toast;
    }

    private static Handler getHandler(){
        if(mainHandler == null){
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, @StringRes int res) {
        showToastResWithDuration(context, res, Toast.LENGTH_SHORT);
    }

    public static void showToastResWithDuration(Context context, @StringRes int res,
                                                int duration)
    {
        if (context == null) {
            return;
        }

        // Resolves the resource before posting, so only the string crosses threads.
        String text = String.valueOf(context.getText(res));
        postToast(context, text, duration);
    }

    public static void showToastWithDuration(Context context, String text, int duration){
        postToast(context, text, duration);
    }

    private static void postToast(Context context, String text, int duration) {
        // Null context and empty text are dropped before any thread switch; displayToast repeats
        // the check for posted calls.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Compared by identity, so only a caller on the main looper itself shows the toast
        // directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            displayToast(context, text, duration);

        } else {
            try {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        displayToast(context, text, duration);
                    }
                });

            } catch (Exception e) {
                // NO OP
            }
        }
    }

    private static void displayToast(Context context, String text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }

        try {
            Toast toast = getToast(context);
            toast.setText(text);
            toast.setDuration(duration);
            // Any exception from building or showing the toast is swallowed.
            toast.show();

        } catch (Exception e) {
            //NO OP
        }
    }

    public static void cancelToast(){
        if(toastRef != null){
            toastRef.clear();
            toastRef = null;
        }
        if(mainHandler != null){
            // Passing null removes every pending post regardless of token; the next toast from
            // another thread creates a new Handler.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ToastDuration {}
}
