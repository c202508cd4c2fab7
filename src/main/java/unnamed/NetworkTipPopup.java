/*
 * Shows a full-width, non-focusable popup at the top of the anchor's window while the device is
 * offline, and hides it when connectivity returns. The constructor builds the PopupWindow once.
 * onNetworkChanged, the NetworkMonitor callback, then toggles it through show and dismiss, and
 * tapping the popup opens a system settings screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zb.android.fanba.R;

public class NetworkTipPopup implements View.OnClickListener, NetworkMonitor.NetworkChangeListener{

    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;

    public NetworkTipPopup(Context context, View anchorView, int yOffset) {
        this.context = context;
        this.yOffset = yOffset;
        this.anchorView = anchorView;
        // With a null context initPopup leaves popupWindow null, which turns show, dismiss and
        // isShowing into no-ops.
        initPopup();
    }

    private void initPopup() {
        if (context == null) {
            return;
        }
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_network_float, null);
        popView.setOnClickListener(this);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        try {
            if (anchorView != null) {
                // Showing is posted to the anchor's queue so showAtLocation runs on the UI thread
                // once the anchor is attached, even if the network callback arrives elsewhere. The
                // isShowing check inside the runnable stops a second window when several posts
                // queue up.
                anchorView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (anchorView == null) {
                            return;
                        }
                        if (popupWindow == null) {
                            return;
                        }
                        if (!popupWindow.isShowing()) {
                            // yOffset moves the popup down from the top of the window that holds
                            // the anchor.
                            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, yOffset);
                        }
                    }
                });

            }
        } catch (Exception ignore) {}
    }

    public void dismiss() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception ignore) {}
    }

    @Override
    public void onNetworkChanged(boolean connected, NetworkInfo networkInfo) {
        if (connected) {
            dismiss();
        } else {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        if (context == null) {
            return;
        }
        // API levels above 11 open the general settings screen; older levels open the wireless
        // settings screen.
        if (android.os.Build.VERSION.SDK_INT > 11) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * The initializer runs before the constructor body, so the value assigned in the constructor
     * is the one kept.
     */
    private int yOffset = 0;
}
