/*
 * Drives the invite page from the Mine tab as a logged-in seed user. It checks the page texts, the
 * rule and notify dialogs, the ranking tab, the share sheet, direct sharing, the QR code, and the
 * manifest export of WXEntryActivity. openInvitePage is the shared path into the page, tab finds
 * indicator tabs by title, and installWeChat registers the package the share path checks for. Each
 * test steers the share outcome through ShareAction.setShareSucceedsForTest, which is reset to
 * false after every test.
 */
package com.zb.android.fanba.invite;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.activity.InviteActivity;
import com.zb.android.fanba.invite.dialog.QrShareDialog;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.share.ShareActivity;
import com.zb.android.fanba.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ToastUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends and sharing, from the Mine tab against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteTest extends AppTestBase {

    /** The app keeps one Toast in a static field: a fresh one per test, as in a new process. */
    @Before
    public void freshToast() {
        ToastUtils.cancelToast();
    }

    @After
    public void shareCancelsAgain() {
        // Reset to false after each test, so a share that is not told to succeed ends as
        // cancelled, which oneContentGoesStraightToThePlatform waits for.
        ShareAction.setShareSucceedsForTest(false);
    }

    /** Logs in the seed user who invited 13900000002, opens Mine > invite and waits for it to load. */
    private InviteActivity openInvitePage() {
        // Logged in before the app starts, so the Mine tab and the invite page load with this
        // user's data.
        loggedIn("13800000001");
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_mine).performClick();
        idle();
        main.findViewById(R.id.rl_invite).performClick();
        final InviteActivity invite = next(main, InviteActivity.class);
        // The page counts as loaded once its bottom container holds a child, the list under the
        // current tab.
        until(() -> ((ViewGroup) invite.findViewById(R.id.bottom_content_fl)).getChildCount() > 0);
        return invite;
    }

    private static View tab(InviteActivity invite, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is by text and the first match is taken. No match throws
        // IndexOutOfBoundsException.
        invite.findViewById(R.id.magic_indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // the title's TextView sits in the content layout of the tab view that takes the click
        return (View) found.get(0).getParent().getParent();
    }

    private void installWeChat() {
        // A PackageInfo with only the package name is enough for Robolectric's package manager to
        // report the package installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void invitePageShowsRewardsRulesFriendsAndNotifiesAll() {
        InviteActivity invite = openInvitePage();
        List<String> screen = texts(invite.getWindow().getDecorView());
        // containsAll ignores order and any other texts on screen.
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList(
                "邀请1位好友注册", "10元福利金", "邀请3位好友注册", "我邀请的好友", "139****0002", "通过您的邀请注册")));

        invite.findViewById(R.id.rule_tip_tv).performClick();
        idle();
        List<String> rules = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(rules.toString(), rules.contains("1、10元理财金+5元券\n2、30元理财金+15元券\n"));
        assertTrue(rules.toString(), rules.contains("*有效期：2020.01.01—2099.12.31"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close_iv).performClick();

        invite.findViewById(R.id.patch_notify_tv).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("将要给你邀请的好友发送短信提醒"));
        // btn_2 confirms the send. The toast appears only after the request comes back, hence
        // until rather than a single idle.
        confirm.findViewById(R.id.btn_2).performClick();
        until(() -> ShadowToast.showedToast("发送成功"));

        tab(invite, "分享达人榜").performClick();
        idle();
        List<String> ranking = texts(invite.findViewById(R.id.bottom_content_fl));
        // After the tab switch the friend's number is still shown but the invite-list caption is
        // gone, so the bottom container now holds the other list.
        assertTrue(ranking.toString(), ranking.contains("139****0002") && !ranking.contains("通过您的邀请注册"));
    }

    @Test
    public void shareSheetSendsToWeChatOnlyWhenInstalled() {
        InviteActivity invite = openInvitePage();
        tab(invite, "分享达人榜").performClick();
        idle();
        invite.findViewById(R.id.to_share_tv).performClick();
        ShareActivity sheet = next(invite, ShareActivity.class);
        // The sheet shows exactly these four texts, in this order.
        assertEquals(Arrays.asList("分享到", "微信好友", "朋友圈", "二维码"), texts(sheet.getWindow().getDecorView()));

        RecyclerView grid = sheet.findViewById(R.id.rv_share);
        // Child 0 of the grid is the first share target. With the package not installed, tapping
        // it shows a dialog and leaves the sheet open.
        grid.getChildAt(0).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有安装微信，无法分享"));
        assertFalse(sheet.isFinishing());

        installWeChat();
        // With the package installed and ShareAction told to succeed, the same tap shows the
        // success toast and closes the sheet.
        ShareAction.setShareSucceedsForTest(true);
        grid.getChildAt(0).performClick();
        until(() -> ShadowToast.showedToast("分享成功啦"));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void oneContentGoesStraightToThePlatform() {
        installWeChat();
        InviteActivity invite = openInvitePage();
        invite.findViewById(R.id.invite_share_wechat_circle_tv).performClick();
        // Without the success switch the share ends as cancelled. No started activity means the
        // share went out without opening the sheet.
        until(() -> ShadowToast.showedToast("分享取消啦"));
        assertNull(shadowOf(invite).getNextStartedActivity());
    }

    @Test
    public void qrShareDrawsTheInviteLink() throws Exception {
        InviteActivity invite = openInvitePage();
        invite.findViewById(R.id.invite_share_qr_tv).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QrShareDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("扫码注册"));

        final ImageView qrView = dialog.findViewById(R.id.qr_iv);
        // The QR image is set asynchronously, so the test waits until a drawable is there.
        until(() -> qrView.getDrawable() != null);
        Bitmap qr = ((BitmapDrawable) qrView.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing the bitmap holds only the code, so it has no surroundings to
        // search.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The code must carry baseUrl followed by share/invite, so the link follows the configured
        // backend.
        assertEquals(baseUrl + "share/invite", read);
    }

    @Test
    public void weChatCallbackIsExportedForWeChatToOpen() throws Exception {
        // Read from the manifest Robolectric loads. exported must be true for another app to start
        // this activity.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0);
        assertTrue(info.exported);
    }
}
