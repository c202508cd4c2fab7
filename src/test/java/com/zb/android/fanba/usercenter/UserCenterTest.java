/*
 * Works through the Mine tab's screens in Robolectric against each test's local backend. Most
 * tests open MainActivity, switch to the Mine tab, tap a row and follow the started screen with
 * next(). Login flows read the SMS code the backend sent through ShopBackendStandIn.smsCodeSentTo.
 * tap() and afterLoginPerksQuery move both real time and the looper clock, because the app's click
 * buffer follows the looper clock and its post-login timer follows real time. Dialogs are checked
 * and closed through confirmDialogSaying, and coupon cards and region rows are found by their text
 * through withText. A Contacts provider answers every contacts query with one fixed person.
 */
package com.zb.android.fanba.usercenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import com.umeng.socialize.UMShareAPI;
import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.order.activity.OrderFillActivityNew;
import com.zb.android.fanba.product.activity.ProductDetailsActivity;
import com.zb.android.fanba.recharge.activity.RechargeActivity;
import com.zb.android.fanba.usercenter.activity.*;
import com.zb.android.fanba.usercenter.widget.EditDelView;
import com.zb.android.fanba.usercenter.widget.MyCouponItemViewNew;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import unnamed.ApiClient;
import unnamed.AppNavigator;
import unnamed.UserPrefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's jobs: login (phone, WeChat, bind phone), settings and logout, service, about, coupons, address. */
public class UserCenterTest extends AppTestBase {

    /**
     * Unsets the WeChat profile so the next test's WeChat login gets the unset answer, which the
     * app shows as "授权被取消".
     */
    @After
    public void noWeChatProfile() {
        UMShareAPI.setProfileForTest(null);
    }

    @Test
    public void logsInFromMineWithTheTextedCode() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.info).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        enterPhoneAndTextedCode(login, "13800000001");
        TextView verify = (TextView) login.findViewById(R.id.verify_code);
        // While the countdown runs, the button reads "<n>秒后重新获取" and stays disabled.
        assertTrue(verify.getText().toString().matches("\\d+秒后重新获取") && !verify.isEnabled());
        // 61 seconds of looper time carry the countdown to its end. The label goes back to "获取验证码"
        // and the button is enabled again.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue("获取验证码".equals(verify.getText().toString()) && verify.isEnabled());
        tap(login, R.id.login);
        until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The saved user holds a masked number: 13800000001 is shown as 138****0001.
        assertEquals("138****0001", UserPrefs.getUser(app).telShow);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // under login, then back in front
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // After the resume, Mine shows the logged-in user's name, "小范".
        until(() -> texts(main.getWindow().getDecorView()).contains("小范"));
        // The perks dialog comes from a real-time timer, so it is checked only after this wait.
        afterLoginPerksQuery();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您有以下权益可以使用"));
    }

    @Test
    public void loginRefusalsShowTheirDialogAndKeepTheScreen() throws Exception {
        LoginActivity login = fromMine(R.id.info, LoginActivity.class);
        ((EditDelView) login.findViewById(R.id.tel)).getEditText().setText("1380000");
        tap(login, R.id.verify_code);
        confirmDialogSaying("请输入正确的手机号");
        // After a proper code request, the code field gets a wrong code: "1" when the sent code is
        // "000000", otherwise "000000". Either way it can never match.
        enterPhoneAndTextedCode(login, "13800000001");
        ((EditText) login.findViewById(R.id.code)).setText("000000".equals(ShopBackendStandIn.smsCodeSentTo("13800000001")) ? "1" : "000000");
        tap(login, R.id.login);
        confirmDialogSaying("验证码错误");
        // The refused login saved no user.
        assertNull(UserPrefs.getUser(app));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(false);
        // With the agreement box unchecked, login shows the agreement dialog and keeps the screen
        // open.
        tap(login, R.id.login);
        confirmDialogSaying("请同意用户协议");
        assertFalse(login.isFinishing());
        // tv_close is the only step here that finishes the login screen.
        tap(login, R.id.tv_close);
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginOfAnAccountWithoutPhoneBindsOne() throws Exception {
        // Registering a package named com.tencent.mm makes the app find WeChat installed, so the
        // WeChat button gets as far as authorization.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        LoginActivity login = fromMine(R.id.info, LoginActivity.class);
        tap(login, R.id.wx_login);
        // With no profile set, authorization fails and only a toast is shown.
        assertEquals("授权被取消", ShadowToast.getTextOfLatestToast());
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-new");
        profile.put("name", "微信用户");
        UMShareAPI.setProfileForTest(profile);
        tap(login, R.id.wx_login);
        // The bind-phone screen starts only after the profile lookup comes back, so the test waits
        // for any started screen first.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        enterPhoneAndTextedCode(bind, "13700000003");
        tap(bind, R.id.login);
        // Binding the phone finishes both the bind screen and the login screen under it.
        until(() -> bind.isFinishing() && login.isFinishing());
        afterLoginPerksQuery();
        // The saved user joins the WeChat name with the number just bound.
        assertEquals("微信用户 13700000003", UserPrefs.getUser(app).nickName + " " + UserPrefs.getUser(app).cellPhoneNumber);
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndRestartsTheApp() throws Exception {
        loggedIn("13800000001");
        SettingActivity settings = fromMine(R.id.setting, SettingActivity.class);
        TextView quit = (TextView) settings.findViewById(R.id.quit);
        // Logged in, the bottom button reads "安全退出". Logged out, the same view reads "登录/注册" and
        // opens login instead.
        assertEquals("安全退出", quit.getText().toString());
        quit.performClick();
        confirmDialogSaying("确定要退出登录吗？");
        // After the confirm, settings finishes, the saved user is cleared and MainActivity is
        // started anew. next() fails unless that restart happens.
        until(settings::isFinishing);
        assertNull(UserPrefs.getUser(app));
        next(settings, MainActivity.class);
        SettingActivity again = fromMine(R.id.setting, SettingActivity.class);
        assertEquals("登录/注册", ((TextView) again.findViewById(R.id.quit)).getText().toString());
        again.findViewById(R.id.quit).performClick();
        next(again, LoginActivity.class);
    }

    @Test
    public void customerServiceCallsTheNumberOnceCallingIsAllowed() {
        SettingActivity settings = fromMine(R.id.setting, SettingActivity.class);
        settings.findViewById(R.id.cs).performClick();
        CSActivity cs = next(settings, CSActivity.class);
        cs.findViewById(R.id.action).performClick();
        // Calling needs CALL_PHONE, and the tap requests it before anything else.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(cs).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(cs).getNextStartedActivity(); // the system's permission prompt
        // The grant is delivered by hand with request code 1, the code the screen has to match
        // before it dials.
        cs.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(cs).getNextStartedActivity();
        // One comparison checks both the call action and the dialled number.
        assertEquals(Intent.ACTION_CALL + " tel:400-123-4567", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void aboutOffersThePublishedUpgrade() throws Exception {
        // Published on the backend before the about screen opens, so that screen's version query
        // finds it.
        ShopBackendStandIn.publishVersion("2.0.0", 2, "修复若干问题", false);
        SettingActivity settings = fromMine(R.id.setting, SettingActivity.class);
        settings.findViewById(R.id.about).performClick();
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        TextView action = (TextView) about.findViewById(R.id.action);
        // The action label changes once the version answer arrives, so the test waits for it.
        until(() -> "升级到 2.0.0".equals(action.getText().toString()));
        // The current version comes from the app build, not from the backend.
        assertTrue(texts(about.getWindow().getDecorView()).contains("当前版本：1.0.0"));
        action.performClick();
        idle();
        // Tapping upgrade shows a dialog with the published notes.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("修复若干问题"));
    }

    @Test
    public void perksAskForLoginThenListCouponsByStateAndUseNowOpensWhereTheyApply() throws Exception {
        // The perks row asks for login first. After login the coupon list opens instead of
        // returning to Mine.
        LoginActivity login = fromMine(R.id.perks, LoginActivity.class);
        enterPhoneAndTextedCode(login, "13800000001");
        tap(login, R.id.login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        CouponListActivity coupons = next(login, CouponListActivity.class);
        View root = coupons.getWindow().getDecorView();
        // The tab counts read 4 unused, 0 used and 1 expired, and two of the unused coupons are
        // checked by title.
        until(() -> texts(root).containsAll(Arrays.asList("未使用(4)", "已使用(0)", "已过期(1)", "满100减20", "话费立减5元")));
        // The post-login perks dialog is let through here so it cannot cover the cards tapped
        // next.
        afterLoginPerksQuery();
        // Each "use now" opens where that coupon applies: "key.page" 1 for 满100减20, 3 for 到店9折,
        // and RechargeActivity for the phone top-up coupon.
        tapOnCard(root, "满100减20", R.id.tv_coupon_use_now);
        assertEquals(1, shadowOf(coupons).getNextStartedActivity().getIntExtra("key.page", -1));
        tapOnCard(root, "到店9折", R.id.tv_coupon_use_now);
        assertEquals(3, shadowOf(coupons).getNextStartedActivity().getIntExtra("key.page", -1));
        tapOnCard(root, "话费立减5元", R.id.tv_coupon_use_now);
        next(coupons, RechargeActivity.class);
        // The question icon of a card opens a dialog holding that coupon's rules.
        tapOnCard(root, "到店9折", R.id.iv_coupon_faq);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("享受9折优惠，最高抵扣20元"));
    }

    @Test
    public void newAddressFromTheOrderFormWithAPickedContactAndRegion() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, "contacts");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        OrderFillActivityNew form = orderFormAddingAnAddress();
        // Kept before next() builds the edit screen, so its request code can carry the result back
        // to the form at the end.
        ShadowActivity.IntentForResult request = shadowOf(form).peekNextStartedActivityForResult();
        AddressEditActivity edit = next(form, AddressEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_address_name)).setText("小巴");
        // Saving with no region shows "请选择所在地区".
        edit.findViewById(R.id.lib_ui_tv_stb_sub_right).performClick();
        confirmDialogSaying("请选择所在地区");
        edit.findViewById(R.id.contact_iv).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Robolectric never answers the contact picker. The result is handed in with the URI of
        // row 7.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/people/7")));
        // The app strips the spaces: "135 1234 5678" becomes "13512345678".
        assertEquals("13512345678", ((EditText) edit.findViewById(R.id.et_address_phone)).getText().toString());
        edit.findViewById(R.id.et_address_district).performClick();
        idle();
        // The region picker is a DialogFragment tagged "adrselect". Its list holds one level at a
        // time.
        View list = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("adrselect")).getDialog().findViewById(R.id.lv);
        for (String place : new String[]{"广东省", "广州市", "天河区", "石牌街道"}) {
            // Each level loads after the previous tap, so the test waits for the place name to
            // appear.
            until(() -> withText(list, place, View.class) != null);
            // The matched view may be a text inside a row, so the test climbs to the first
            // clickable ancestor before clicking.
            View item = withText(list, place, View.class);
            while (!item.isClickable()) item = (View) item.getParent();
            item.performClick();
            idle();
        }
        ((EditText) edit.findViewById(R.id.et_address_location)).setText("天河路100号");
        edit.findViewById(R.id.lib_ui_tv_stb_sub_right).performClick();
        until(edit::isFinishing);
        // Robolectric does not return the edit screen's result to the form, so it is handed over
        // by hand.
        shadowOf(form).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The form joins the region and the street, "广东省广州市天河区石牌街道" plus "天河路100号", into one
        // address line.
        until(() -> texts(form.getWindow().getDecorView()).contains("广东省广州市天河区石牌街道天河路100号"));
    }

    @Test
    public void regionPickerHidesItsProgressWhenTheProvincesFailToLoad() {
        AddressEditActivity edit = next(orderFormAddingAnAddress(), AddressEditActivity.class);
        // With the backend stopped, the provinces request fails.
        ShopBackendStandIn.stop();
        edit.findViewById(R.id.et_address_district).performClick();
        idle();
        View progress = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("adrselect")).getDialog().findViewById(R.id.progress);
        // The test waits until the picker's progress view is GONE after that failure.
        until(() -> progress.getVisibility() == View.GONE);
    }

    /** A product's order form, its add-address row tapped by a user who has no address yet. */
    private OrderFillActivityNew orderFormAddingAnAddress() {
        // A second account, which the helper's doc says has no address yet, unlike 13800000001.
        loggedIn("13900000002");
        Activity main = startApp();
        AppNavigator.getInstance().goToChannelBuy(main, "2", "2001", null, false);
        ProductDetailsActivity detail = next(main, ProductDetailsActivity.class);
        detail.findViewById(R.id.btn_pay).performClick();
        // The pay tap may start the form only after a network step, so the test waits for a
        // started screen.
        until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OrderFillActivityNew form = next(detail, OrderFillActivityNew.class);
        // The add-address row is shown only once the form has loaded. Clicking it earlier would
        // not open the editor.
        until(() -> form.findViewById(R.id.rl_order_address_add).isShown());
        form.findViewById(R.id.rl_order_address_add).performClick();
        return form;
    }

    @Test
    public void environmentSwitchIsHiddenInReleaseAndTakesEffectAndLogsOut() {
        loggedIn("13800000001");
        MainActivity main = mineTab();
        main.findViewById(R.id.sdk_title_bar).performClick();
        // Tapping the title bar starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Built directly, since the title bar path started nothing.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        String other = baseUrl.replace("127.0.0.1", "localhost");
        ((EditText) debug.findViewById(R.id.custom_url_et)).setText(other);
        debug.findViewById(R.id.save_custom_url_tv).performClick();
        idle();
        assertTrue(debug.isFinishing());
        // Saving a new server finishes the debug screen, logs the user out and points Retrofit at
        // the new base URL.
        assertNull(UserPrefs.getUser(app));
        assertEquals(other, ApiClient.getRetrofit().baseUrl().toString());
    }

    private MainActivity mineTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_mine).performClick();
        // Lets the tab switch and its data load before rows are tapped.
        idle();
        return main;
    }

    /** A row of the Mine tab tapped: the screen it opens. */
    private <T extends Activity> T fromMine(int row, Class<T> type) {
        MainActivity main = mineTab();
        main.findViewById(row).performClick();
        return next(main, type);
    }

    /** Types the phone, asks for a code and types the one texted to it. */
    private static void enterPhoneAndTextedCode(Activity a, String phone) throws Exception {
        ((EditDelView) a.findViewById(R.id.tel)).getEditText().setText(phone);
        tap(a, R.id.verify_code);
        // The disabled button shows the request went out. The backend has recorded the code before
        // it is read here.
        until(() -> !a.findViewById(R.id.verify_code).isEnabled()); // the countdown: the code is on its way
        ((EditText) a.findViewById(R.id.code)).setText(ShopBackendStandIn.smsCodeSentTo(phone));
    }

    /**
     * Login and bind-phone buttons gather clicks over half a second (RxJava's buffer, timed by the
     * app's clock): real time passes for the answer while the clock moves a little.
     */
    private static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // 30 rounds of 50 ms real time and 100 ms of looper time: 1.5 s real and 3 s on the looper
        // clock. That covers the half-second buffer many times over while the answer returns on
        // its own thread.
        for (int i = 0; i < 30; i++) {
            TimeUnit.MILLISECONDS.sleep(50); // Thread.sleep would move the app's clock by itself
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Three seconds after a login the start screen asks for the user's new perks (real time: an RxJava timer). */
    private static void afterLoginPerksQuery() throws InterruptedException {
        // 3.5 s of real time is more than the 3-second timer, and idle() then runs the posted
        // work.
        TimeUnit.MILLISECONDS.sleep(3500);
        idle();
    }

    /** The dialog on screen says this; its button closes it, as the user does. */
    private static void confirmDialogSaying(String message) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.btn_1);
        (ok.getVisibility() == View.VISIBLE ? ok : dialog.findViewById(R.id.btn_2)).performClick();
        // Waits until the dialog is gone, so the next step does not find it as the latest dialog.
        until(() -> !dialog.isShowing());
    }

    private static void tapOnCard(View root, String coupon, int id) {
        // Finds the coupon card holding this title, then taps the given view inside that card.
        withText(root, coupon, MyCouponItemViewNew.class).findViewById(id).performClick();
        idle();
    }

    /** The nearest view of this type holding the text (null: none). */
    private static <V extends View> V withText(View v, String text, Class<V> type) {
        // On a text match, walks up from the text view itself to its nearest ancestor of the asked
        // type.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (type.isInstance(p)) return type.cast(p);
            }
        }
        // Searches depth first and returns the first match in child order. A text match with no
        // ancestor of the type falls through to here.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = withText(((ViewGroup) v).getChildAt(i), text, type);
            if (found != null) return found;
        }
        return null;
    }

    /** The phone's address book: one contact, 小李, number 135 1234 5678. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort, so every query, whether a list or a
         * single contact, gets the same one row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1", "contact_id"});
            c.addRow(new Object[]{7, "小李", "135 1234 5678", 7});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
