/*
 * Exercises MainActivity: tab switching and the back-key exit sequence, the version-upgrade dialog
 * fed by versions published on ShopBackendStandIn, and the EquityDialog shown on start or after a
 * login. The upgrade dialog is found by its fragment tag, and the benefits dialog by scanning
 * Robolectric's shown dialogs in equityDialog.
 */
package com.zb.android.fanba.main;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.main.dialog.EquityDialog;
import com.zb.android.fanba.main.fragment.HotSaleFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MainTestBase {

    @Test
    public void startsOnHotSaleTabsSwitchAndBackReturnsThenExits() {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.vg_tab_hot_sale).isSelected());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HotSaleFragment);

        main.findViewById(R.id.vg_tab_free_buy).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.vg_tab_free_buy).isSelected());
        assertFalse(main.findViewById(R.id.vg_tab_hot_sale).isSelected());

        // Back from another tab returns to tab 0 without finishing.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());

        // On tab 0 the first back only shows the exit hint, and the next back finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.hint_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recommendedVersionOffersUpgradeThatDownloadsWithProgress() {
        // Published before startApp so the version check at launch finds it. The last argument is
        // false here, and the dialog stays cancelable, unlike in forcedVersionCannotBeClosed.
        ShopBackendStandIn.publishVersion("1.2.0", 3, "修复已知问题", false);
        // Storage permission and mounted external storage are set up front so the download is not
        // blocked on them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startApp();
        // The dialog is a framework DialogFragment under the tag version_upgrade, so the framework
        // fragment manager is searched, not the support one.
        until(() -> main.getFragmentManager().findFragmentByTag("version_upgrade") != null);
        DialogFragment upgrade = (DialogFragment) main.getFragmentManager().findFragmentByTag("version_upgrade");
        View dialog = upgrade.getView();
        assertEquals(main.getString(R.string.fmt_new_version, "1.2.0"), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.info)).getText().toString());
        assertTrue(upgrade.isCancelable());

        dialog.findViewById(R.id.action).performClick();
        idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Exactly one download request is made, for baseUrl + download/fanba.apk on the backend.
        assertEquals(1, shadowDownloads.getRequestCount());
        assertEquals(baseUrl + "download/fanba.apk", shadowOf(shadowDownloads.getRequest(0)).getUri().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.scene1).getVisibility());
        // Once downloading, the dialog shows progress, hides its first scene and can no longer be
        // cancelled.
        assertFalse(upgrade.isCancelable());
    }

    @Test
    public void forcedVersionCannotBeClosed() {
        ShopBackendStandIn.publishVersion("2.0.0", 4, "重要更新", true);
        MainActivity main = startApp();
        until(() -> main.getFragmentManager().findFragmentByTag("version_upgrade") != null);
        DialogFragment upgrade = (DialogFragment) main.getFragmentManager().findFragmentByTag("version_upgrade");
        assertFalse(upgrade.isCancelable());
        // A forced update also hides the close control.
        assertEquals(View.GONE, upgrade.getView().findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void benefitsDialogOnStartOpensTheTabItsCouponIsFor() {
        loggedIn("13800000001");
        // The controller is kept so the intent the dialog starts can be delivered back to this
        // same activity with newIntent.
        ActivityController<MainActivity> controller = start();
        until(() -> equityDialog() != null);
        Dialog dialog = equityDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // The 4 entries are the seed user's benefits.
        assertEquals(4, list.getAdapter().getItemCount());
        String dates = ((TextView) list.getChildAt(0).findViewById(R.id.equity_date_tv)).getText().toString();
        // Each row's dates must have the shape yyyy.MM.dd-yyyy.MM.dd.
        assertTrue(dates, dates.matches("\\d{4}\\.\\d{2}\\.\\d{2}-\\d{4}\\.\\d{2}\\.\\d{2}"));

        list.getChildAt(0).findViewById(R.id.to_use_fl).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The tap starts an intent rather than switching tabs itself. Delivering that intent
        // through newIntent lets MainActivity pick the tab: index 1, with the rebate tab selected.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        idle();
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.main_view_pager)).getCurrentItem());
        assertTrue(controller.get().findViewById(R.id.vg_tab_rebate_buy).isSelected());
    }

    @Test
    public void benefitsDialogComesAfterLoginAndCloses() throws Exception {
        MainActivity main = startApp();
        assertNull(equityDialog());

        AppNavigator.getInstance().onLoginSuccess(main, loggedIn("13800000001"), null);
        // Under Robolectric, Thread.sleep in test code moves the app's clock, so 3.5 s passes the
        // 3 s delay without real waiting.
        Thread.sleep(3500);   // it asks again 3 s after the login
        until(() -> equityDialog() != null);
        Dialog dialog = equityDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_iv).performClick();
        // Closing takes effect at once, without idling.
        assertFalse(dialog.isShowing());
    }

    private static Dialog equityDialog() {
        // Returns the first shown EquityDialog, or null when none has been shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof EquityDialog) return dialog;
        return null;
    }
}
