/*
 * Shows a fixed rationale prompt before a permission is requested, built on an AlertDialog
 * builder, with a resume button and a cancel button. The constructor fills in the title, the
 * message and both buttons from string resources and sends both buttons to one shared listener.
 * That listener reports to the Rationale: resume for the positive button and cancel for the
 * negative one. Setters only adjust the builder, and show builds and displays the dialog, so every
 * change has to come before show.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.Rationale;
import com.zb.android.fanba.R;

/**
 * Permission rationale prompt over an AlertDialog builder; every setter returns this for chaining.
 */
public class RationaleDialog {
    /**
     * Collects all dialog settings; nothing appears on screen until show.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Gets told which button was pressed. clickListener uses it unchecked, so a null here fails
     * when a button is clicked.
     */
    private Rationale callback;

    /**
     * Package-private, so only this package creates it. The clickListener field initializer runs
     * before this body, so the buttons receive a real listener. Because the dialog is not
     * cancelable, back presses and outside touches do not close it, and one of the two buttons
     * must be chosen.
     */
    RationaleDialog(@NonNull Context context, @NonNull Rationale callback) {
        dialogBuilder = AlertDialog.newBuilder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_rationale)
                .setMessage(R.string.permission_message_permission_rationale)
                .setNegativeButton(R.string.permission_cancel, clickListener)
                .setPositiveButton(R.string.permission_resume, clickListener);
        this.callback = callback;
    }

    /**
     * This overrides the default title set in the constructor, and the latest call before show
     * applies.
     */
    @NonNull
    public RationaleDialog setTitle(@NonNull String title) {
        dialogBuilder.setTitle(title);
        return this;
    }

    @NonNull
    public RationaleDialog setTitle(@StringRes int title) {
        dialogBuilder.setTitle(title);
        return this;
    }

    @NonNull
    public RationaleDialog setMessage(@NonNull String message) {
        dialogBuilder.setMessage(message);
        return this;
    }

    @NonNull
    public RationaleDialog setMessage(@StringRes int message) {
        dialogBuilder.setMessage(message);
        return this;
    }

    /**
     * A listener given here replaces clickListener on this button, so that button no longer
     * reaches resume.
     */
    @NonNull
    public RationaleDialog setPositiveButton(@NonNull String text,
                                             @Nullable DialogInterface.OnClickListener listener) {
        dialogBuilder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * This follows the String overload's rule. A null listener means the positive button just
     * closes the dialog and never reaches resume.
     */
    @NonNull
    public RationaleDialog setPositiveButton(@StringRes int text,
                                             @Nullable DialogInterface.OnClickListener listener) {
        dialogBuilder.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Keeps clickListener, so this button still calls cancel.
     */
    @NonNull
    public RationaleDialog setNegativeButton(@NonNull String textResId) {
        dialogBuilder.setNegativeButton(textResId, clickListener);
        return this;
    }

    /**
     * Like the String overload, this changes only the label, and cancel is still called on click.
     */
    @NonNull
    public RationaleDialog setNegativeButton(@StringRes int textResId) {
        dialogBuilder.setNegativeButton(textResId, clickListener);
        return this;
    }

    /**
     * Creates and displays the dialog from the builder's current state. Call it from the UI
     * thread.
     */
    public void show() {
        dialogBuilder.show();
    }

    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dispatch goes by button slot, not label: positive calls resume and negative
            // calls cancel. Other codes, such as neutral, do nothing.
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    callback.resume();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    callback.cancel();
                    break;
                default:
                    break;
            }
        }
    };
}
