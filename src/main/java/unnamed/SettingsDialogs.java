/*
 * Shows confirm/cancel dialogs that lead to the permission settings screen. The positive button
 * runs a stored listener when there is one; otherwise it starts the Intent from
 * OemSettings.getPermissionSettingsIntent. The negative button runs a stored listener or cancels
 * the dialog. Listeners live in static fields that the click handlers read when clicked, so
 * showing another dialog with other listeners changes what an earlier, still-open dialog's buttons
 * do.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zb.android.fanba.R;

/**
 * 引导权限设置界面的对话框.
 */
public class SettingsDialogs {

    public interface PositiveClickListener {
        void onPositiveClick(DialogInterface dialog, int which);
    }

    public interface NegativeClickListener {
        void onNegativeClick(DialogInterface dialog, int which);
    }

    /**
     * Shared by every dialog from this class. Only the show methods overwrite them, and a null
     * argument clears them.
     */
    private static PositiveClickListener positiveListener;
    private static NegativeClickListener negativeListener;

    public static void showDialogWithListeners(final Activity activity, String title, String msg,
                                               PositiveClickListener positiveClickListener,
                                               NegativeClickListener negativeClickListener) {
        // Both listeners are replaced, so passing null restores the default button behavior.
        positiveListener = positiveClickListener;
        negativeListener = negativeClickListener;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(activity.getResources().getString(R.string.fb_go_open),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Read when the button is clicked, not captured when the dialog
                                // was built.
                                if (positiveListener != null) {
                                    positiveListener.onPositiveClick(dialog, which);
                                } else {
                                    activity.startActivity(OemSettings.getPermissionSettingsIntent(activity));
                                }
                            }
                        })
                .setNegativeButton(activity.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (negativeListener != null) {
                                    negativeListener.onNegativeClick(dialog, which);
                                } else {
                                    dialog.cancel();
                                }
                            }
                        }).show();
    }

    public static void showDialogWithPositive(final Activity activity, String title, String msg, PositiveClickListener listener) {
        // Only the positive listener is replaced. This dialog's negative button always just
        // cancels, whatever negativeListener holds.
        positiveListener = listener;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(activity.getResources().getString(R.string.fb_go_open),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (positiveListener != null) {
                                    positiveListener.onPositiveClick(dialog, which);
                                } else {
                                    activity.startActivity(OemSettings.getPermissionSettingsIntent(activity));
                                }
                            }
                        })
                .setNegativeButton(activity.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * Fixed behavior with no listeners: settings on positive, cancel on negative. It neither reads
     * nor changes the static fields.
     */
    public static void showOpenSettingsDialog(final Activity activity, final String title, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(activity.getResources().getString(R.string.fb_go_open),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(OemSettings.getPermissionSettingsIntent(activity));
                            }
                        })
                .setNegativeButton(activity.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
    }
}
