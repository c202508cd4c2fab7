/*
 * Shows dialogs whose content is a caller-supplied view inside an AnimatedDialog, and keeps at
 * most one of them in the static currentDialog field. show() dismisses the previous dialog before
 * building a new one, while showReusing() reconfigures the existing one. Both fill the view from
 * DialogParams, attach the selection listener, size the window to the screen and install the
 * listener that clears the field. The confirm and message helpers build params and pass through
 * showConfirm into show().
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;

public class DialogUtil {

    private static BaseDialog currentDialog = null;

    /**
     * Back, an outside touch or a code dismiss all clear currentDialog through this listener; a
     * replaced dialog's dismiss arrives after the new one shows and leaves that one alone.
     */
    private static final DialogInterface.OnDismissListener CLEAR_CURRENT_ON_DISMISS = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (dialogInterface == currentDialog) {
                dismissCurrent();
            }
        }
    };

    public static void show(Context context, DialogParams dialogParams, View view, SelectionListener listener) {
        show(context, dialogParams, view, listener, false);
    }


    public static void show(Context context, DialogParams dialogParams, View view, SelectionListener listener, boolean cancelable) {
        // Dismissing first keeps currentDialog pointing at a single dialog; the old dialog's later
        // dismiss callback no longer matches and is ignored.
        dismissCurrent();

        // The passed view is both the window content and the view the scale animations run on.
        BaseDialog dialog = new AnimatedDialog(context, view, R.anim.scale_enter, R.anim.scale_exit);
        currentDialog = dialog;

        // A view may implement either interface, both or neither; a plain view is shown as it is.
        if (view instanceof Populatable) {
            ((Populatable) view).populate(dialogParams);
        }
        if (view instanceof Selectable) {
            ((Selectable) view).setSelectionListener(listener);
        }

        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
            // The window spans the full screen size read when the class loaded; the transparent,
            // unpadded decor leaves the content view to draw its own backdrop.
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);

            View decorView = dialog.getWindow().getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            decorView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.c_transparent, null));
        }

        // One flag governs both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(CLEAR_CURRENT_ON_DISMISS);

        dialog.show();
    }


    public static void showReusing(Context context, DialogParams dialogParams, View view, SelectionListener listener, boolean cancelable) {
        // A current dialog is reused without being dismissed. Its animations still run on the view
        // it was first built with, and because AnimatedDialog.show() skips a dialog that is
        // already showing, only the content is swapped.
        BaseDialog dialog = currentDialog != null ? currentDialog : new AnimatedDialog(context, view, R.anim.scale_enter, R.anim.scale_exit);
        currentDialog = dialog;

        if (view instanceof Populatable) {
            ((Populatable) view).populate(dialogParams);
        }
        if (view instanceof Selectable) {
            ((Selectable) view).setSelectionListener(listener);
        }

        if (dialog.getWindow() != null) {
            dialog.getWindow().setContentView(view);
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);

            View decorView = dialog.getWindow().getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            decorView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(), R.color.c_transparent, null));
        }

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(CLEAR_CURRENT_ON_DISMISS);

        dialog.show();
    }

    /**
     * Static finals read once at class initialization, so later changes to the screen size are not
     * reflected.
     */
    public static final int dialogWidth = DeviceUtils.getScreenWidth();
    public static final int dialogHeight = DeviceUtils.getScreenHeight();


    public static void showConfirm(Context context, String message, String positiveText, boolean finishActivity) {
        // Runs even when the context or message is missing, so such a call only closes the current
        // dialog.
        dismissCurrent();
        if (context != null && !TextUtils.isEmpty(message)) {
            // A dialog that finishes the activity can't be cancelled by the back key or an outside
            // touch; only its button closes it.
            boolean cancelable = !finishActivity;
            // Falls back to the confirm string when no positive text is given; the negative text
            // is empty and type 0 is TYPE_DEFAULT.
            DialogParams dialogParams = new DialogParams<>(message, TextUtils.isEmpty(positiveText) ? context.getString(R.string.confirm) : positiveText, "", (byte) 0);
            dialogParams.autoDismiss = false;
            show(context, dialogParams, new NormalDialog(context), new SelectionListener() {
                @Override
                public void onSelectionChanged(Object data, boolean selected, int editId) {
                    // Every selection dismisses the dialog before finish() is called, and finish()
                    // runs only for an Activity context.
                    dismissCurrent();
                    if (finishActivity) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }
            }, cancelable);
        }

    }

    public static void showMessage(Context context, @StringRes int msgRes) {
        if (context != null) {
            showMessage(context, context.getString(msgRes));
        }
    }

    public static void showMessageWithTitle(Context context, @StringRes int msgRes, @StringRes int titleRes) {
        if (context != null) {
            showMessageWithTitle(context, context.getString(msgRes), context.getString(titleRes));
        }
    }

    public static void showMessage(Context context, String msg) {
        showConfirm(context, msg, null, false);
    }

    public static void showMessageWithTitle(Context context, String msg, String title) {
        showConfirm(context, msg, title, false);
    }

    public static void showMessage(Context context, @StringRes int msgRes, boolean finishActivity) {
        showConfirm(context, context.getString(msgRes), null, finishActivity);
    }

    public static boolean isShowing() {
        return currentDialog == null ? false : currentDialog.isShowing();
    }

    public static void dismissCurrent() {
        // Nulled right after dismiss(). With an exit animation, the real dismissal and its
        // listener callback come later and find the field null or pointing at a newer dialog.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    public static BaseDialog getCurrentDialog() {
        return currentDialog;
    }
}
