/*
 * Drives the payment screens end to end in Robolectric against the local shop backend that
 * AppTestBase starts for each test. Each test makes an order through the app's own API interfaces,
 * opens the pay-way list through IntentNavigator, taps pay, and follows each started screen with
 * next(). The pay SDK classes have static result setters, so a test picks the SDK's answer before
 * the tap and backToUnpaid unsets them afterwards. A PageEvents recorder on a freshly cleared
 * event bus collects the page events the app posts. Order state is checked by reading the
 * backend's bill list over the API rather than the UI.
 */
package com.zb.android.fanba.pay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.yanzhenjie.permission.PermissionActivity;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.order.activity.OrderDetailsActivityNew;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.activity.PayResultActivity;
import com.zb.android.fanba.pay.activity.PayWayListActivity;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.StoreOrderDao;
import com.zb.android.fanba.unionpay.activity.RemoteModeActivity;
import com.zb.android.fanba.usercenter.activity.LoginActivity;
import com.zb.android.fanba.usercenter.service.ILogin;
import com.zb.android.fanba.usercenter.widget.EditDelView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.IntentNavigator;
import unnamed.UmsPayLauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Choose and pay, the pay result, UnionPay QR and scan to pay, against the backend stand-in. */
public class PayTest extends AppTestBase {

    /**
     * The one account in every test: loggedIn logs it in over the API, logInOnScreen types it into
     * the login screen, and the QR test expects it as the ChinaUMS intent's "mobile" extra.
     */
    private static final String PHONE = "13800000001";

    /** The page events the app posts (1 paid, 2 failed, 3 left). */
    public static class PageEvents {
        /**
         * Kept in posting order, so get(0) is the first event the app posted during the test.
         */
        final List<EventMessages.PageEvent> seen = new ArrayList<>();
        @Subscribe public void on(EventMessages.PageEvent event) { seen.add(event); }
    }

    /**
     * JUnit builds a new PayTest for each test, so every test starts with an empty recorder.
     */
    private final PageEvents pages = new PageEvents();

    @Before
    public void listen() throws Exception {
        // A fresh app bus: the screens of earlier tests are never destroyed and would answer events.
        java.lang.reflect.Field bus = EventBusHelper.class.getDeclaredField("eventBus");
        bus.setAccessible(true);
        // Nulling the field drops whatever was registered on the old bus, so only this recorder is
        // added below.
        bus.set(null, null);
        EventBusHelper.registerIfNeeded(pages);
    }

    /**
     * The tests treat the unset Alipay and ipaynow answers as a cancelled payment (the first tap
     * in the Alipay and ipaynow tests). A status left over from one test would turn the next
     * test's cancel into a payment.
     */
    @After
    public void backToUnpaid() {
        PayTask.setResultStatusForTest(null);
        IpaynowPlugin.setRespCodeForTest(null);
        WelcomeActivity.setResultForTest(null, null);
        QuickPayService.setResultForTest(null, null);
    }

    /**
     * The first tap uses the unset Alipay answer, and the pay list stays open without starting
     * anything. With "9000" set, the same tap finishes the list and opens PayResultActivity
     * showing the success texts, and the first page event has type 1.
     */
    @Test
    public void orderIsPaidWithAlipayAndTheResultLeadsOn() {
        loggedIn(PHONE);
        String code = productOrder();
        MainActivity main = startApp();
        PayWayListActivity pay = openPayWayList(main, new PayTo(1, code, "1001"));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("支付宝支付"));

        pay.findViewById(R.id.tv_confirm).performClick();   // the Alipay stand-in: user cancels
        // Waits on the loading dialog and not on the activity, because a cancelled payment neither
        // finishes the page nor starts a screen that could be waited for.
        until(() -> !loading());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).peekNextStartedActivity());

        PayTask.setResultStatusForTest("9000");
        pay.findViewById(R.id.tv_confirm).performClick();
        until(pay::isFinishing);
        PayResultActivity result = next(pay, PayResultActivity.class);
        until(() -> !loading());
        List<String> shown = texts(result.getWindow().getDecorView());
        // texts() keeps only views on screen, so this also checks that both buttons are visible.
        assertTrue(shown.toString(), shown.contains("支付成功") && shown.contains("查看订单") && shown.contains("返回首页"));
        assertEquals(1, pages.seen.get(0).type);

        // btn_left is "查看订单". Only the started intent is checked, with the order code under
        // "key.order.id". The details screen is never built.
        result.findViewById(R.id.btn_left).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(new ComponentName(app, OrderDetailsActivityNew.class), detail.getComponent());
        assertEquals(code, detail.getStringExtra("key.order.id"));
    }

    /**
     * The order is made while logged in, then saveUser(app, null) logs the app out, so tapping pay
     * opens LoginActivity first. The later Alipay call gets "4000": the list finishes, the first
     * event has type 2 with the order code as its tag, and "重新支付" (btn_right) opens the pay list
     * again.
     */
    @Test
    public void paymentWaitsForLoginAndAFailureOffersToPayAgain() {
        loggedIn(PHONE);
        String code = productOrder();
        unnamed.UserPrefs.saveUser(app, null);
        MainActivity main = startApp();
        PayWayListActivity pay = openPayWayList(main, new PayTo(2, code, "1001"));
        pay.findViewById(R.id.tv_confirm).performClick();
        // Set after the tap and before logging in. This works only because payment waits for the
        // login screen to finish.
        PayTask.setResultStatusForTest("4000");
        logInOnScreen(next(pay, LoginActivity.class));
        until(pay::isFinishing);

        assertEquals(2, pages.seen.get(0).type);
        assertEquals(code, pages.seen.get(0).tag);
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).contains("重新支付"));
        result.findViewById(R.id.btn_right).performClick();
        next(result, PayWayListActivity.class);
    }

    /**
     * Three store orders at store 601 with price "50", one for each case. The unset ipaynow answer
     * closes the list with no result screen and the order drops out of the bills. "00" shows the
     * result list and the order is listed with status 2. With no network the app shows a toast and
     * the order again drops out of the bills.
     */
    @Test
    public void storeBillIsPaidWithIpaynowAndCancelledWhenNotPaid() {
        loggedIn(PHONE);
        MainActivity main = startApp();
        String unpaid = storeOrder();
        PayWayListActivity pay = openPayWayList(main, new PayTo(4, unpaid, ""));
        pay.findViewById(R.id.tv_confirm).performClick();   // the ipaynow stand-in: user cancels
        until(pay::isFinishing);
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertNull(storeOrderStatus(unpaid));

        String code = storeOrder();
        pay = openPayWayList(main, new PayTo(4, code, ""));
        IpaynowPlugin.setRespCodeForTest("00");
        pay.findViewById(R.id.tv_confirm).performClick();
        until(pay::isFinishing);
        PayResultActivity result = next(pay, PayResultActivity.class);
        ListView list = (ListView) result.findViewById(R.id.lv);
        // Rows arrive after the result screen is shown, so the test waits for the loading dialog
        // to close and for more than three rows.
        until(() -> !loading() && list.getAdapter().getCount() > 3);
        List<String> shown = new ArrayList<>();   // every row, scrolled into sight or not
        // getView(i, null, list) builds each row fresh, and the local collect has no visibility
        // check, so rows below the fold are read too. texts() would leave them out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), shown);
        assertTrue(shown.toString(), shown.contains("望京小馆") && shown.contains("实付金额：50.00元")
                && shown.contains("获得体验金共50.0元") && shown.contains("获得优惠券共5.0元"));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, because the time is set by the backend
        // when the payment happens.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("交易时间：\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")));
        assertEquals(Integer.valueOf(2), storeOrderStatus(code));

        result.findViewById(R.id.btn_right).performClick();
        // Only the "key.page" extra of the started intent is checked. The main screen is not built
        // again.
        assertEquals(3, shadowOf(result).getNextStartedActivity().getIntExtra("key.page", 0));

        String offline = storeOrder();   // the network is gone when ipaynow starts
        pay = openPayWayList(main, new PayTo(4, offline, ""));
        // The active network is cleared only after the list has opened, so opening the list still
        // works and only the pay tap sees no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pay.findViewById(R.id.tv_confirm).performClick();
        until(pay::isFinishing);
        assertEquals("请检查你的网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(storeOrderStatus(offline));
    }

    /**
     * A back press on an unpaid order shows a dialog containing "确认离开", and the page stays open.
     * Tapping btn_1 finishes the page and posts a type-3 event tagged with the order code.
     */
    @Test
    public void leavingAnOrderFormsPaymentAsksFirst() {
        loggedIn(PHONE);
        String code = productOrder();
        PayWayListActivity pay = openPayWayList(startApp(), new PayTo(2, code, "1001"));
        pay.onBackPressed();
        // Lets the dialog be created before ShadowDialog is asked for the latest one.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确认离开"));
        assertFalse(pay.isFinishing());
        dialog.findViewById(R.id.btn_1).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(3, pages.seen.get(0).type);
        assertEquals(code, pages.seen.get(0).tag);
    }

    /**
     * No loggedIn here. The QR tap in the store tab asks for location and phone-state permissions
     * and then for the login screen before it starts the ChinaUMS screen for a result.
     */
    @Test
    public void unionPayQrResultReachesTheStoreTab() {
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_store).performClick();
        idle();
        main.findViewById(R.id.union_pay_qr_ll).performClick();
        grantOnScreen(main, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        logInOnScreen(next(main, LoginActivity.class));
        // Takes the screens started for a result in order and skips them until one targets
        // WelcomeActivity. The count of 300 bounds the search, and each round's until() throws if
        // nothing more is started.
        ShadowActivity.IntentForResult ums = null;   // passes over the permission and login requests
        for (int i = 0; i < 300 && (ums == null || !new ComponentName(app, WelcomeActivity.class).equals(ums.intent.getComponent())); i++) {
            until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            ums = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals("1", ums.intent.getStringExtra("mode"));
        assertEquals(PHONE, ums.intent.getStringExtra("mobile"));
        // When a fragment starts an activity for a result, FragmentActivity puts the fragment's
        // index in the upper 16 bits of the request code. Only the low 16 bits are compared.
        assertEquals(UmsPayLauncher.REQUEST_CODE, ums.requestCode & 0xffff);
        WelcomeActivity.setResultForTest("0000", "支付成功");
        // Robolectric never delivers activity results on its own. The WelcomeActivity is built
        // from the captured intent with its answer preset, and its result code and data are handed
        // to main by receiveResult.
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class, ums.intent).setup().get();
        shadowOf(main).receiveResult(ums.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Exactly one page event, of type 1, so the result was handled once.
        assertEquals(1, pages.seen.size());
        assertEquals(1, pages.seen.get(0).type);
    }

    @Test
    public void scanToPay() {
        loggedIn(PHONE);
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_store).performClick();
        idle();
        main.findViewById(R.id.union_pay_scan_ll).performClick();
        RemoteModeActivity scan = next(main, RemoteModeActivity.class);
        grantOnScreen(scan, Manifest.permission.CAMERA);
        assertFalse(scan.isFinishing());

        // The flash button toggles its label, here to "关闭手电筒".
        scan.findViewById(R.id.fl_open_flash_lamp).performClick();
        assertTrue(texts(scan.getWindow().getDecorView()).contains("关闭手电筒"));
        scan.findViewById(R.id.tv_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof unnamed.ScanCodeExplainDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        // The capture fragment lives in fl_my_container. scanForTest hands it a scanned text
        // directly.
        CaptureFragment camera = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        String unknown = "http://example.invalid/qr";
        camera.scanForTest(unknown);   // answered 402: the copy-URL dialog
        // Waits until a dialog whose text contains the scanned URL is on screen.
        until(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(unknown));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();   // copy the link
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the URL in the system clipboard as the first item of the primary
        // clip.
        assertEquals(unknown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The ChinaUMS quick-pay service as bound on a device; its answer is set to paid.
        QuickPayService service = Robolectric.buildService(QuickPayService.class).create().get();
        // Robolectric's bindService has no real service behind it. This makes a bind to
        // QuickPayService connect to the binder of the service built here, whose answer is preset
        // on the next line.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QuickPayService.class), service.onBind(null));
        QuickPayService.setResultForTest("0000", "支付成功");
        // A QR address on this test's backend for store 601, unlike the unknown host above, so the
        // backend answers and payment goes through the bound service.
        camera.scanForTest(baseUrl + "qr/store/601");
        until(scan::isFinishing);
        assertTrue(scan.isFinishing());   // paid: the scanner closes
    }

    // ---------------------------------------------------------------- helpers

    private String productOrder() {
        // Submits product 1001 to address 9001 over the API with the saved login and returns the
        // first order code in data.
        return call(ApiClient.create2(IOrder.class).submitOrder(q("productId", "1001", "addressId", "9001")))
                .data.get(0).orderCode;
    }

    /**
     * Unlike submitOrder, data here is a single object, not a list.
     */
    private String storeOrder() {
        return call(ApiClient.create2(IStore.class).placeOrder(q("storeId", "601", "price", "50", "orderType", "1")))
                .data.orderCode;
    }

    /** The status of a store order in the user's bills; null when not listed (cancelled ones are not). */
    private Integer storeOrderStatus(String code) {
        // A linear search of the user's bill list. q() with no pairs sends no filters.
        for (StoreOrderDao o : call(ApiClient.create2(IStore.class).storeOrderList(q())).data.list) if (code.equals(o.orderCode)) return o.status;
        return null;
    }

    private PayWayListActivity openPayWayList(Activity from, PayTo payTo) {
        IntentNavigator.openPayWayList(from, payTo);
        // next() fails the test unless the navigation started a PayWayListActivity.
        return next(from, PayWayListActivity.class);
    }

    /** Types the phone and the texted code into the login screen and logs in. */
    private void logInOnScreen(LoginActivity login) {
        ((EditDelView) login.findViewById(R.id.tel)).getEditText().setText(PHONE);
        login.findViewById(R.id.verify_code).performClick();
        // The verify-code button disables itself once its countdown starts, which shows the code
        // request went out.
        until(() -> !login.findViewById(R.id.verify_code).isEnabled());
        // The code the text message brings (the stand-in issues a fresh one on each request).
        String vcode = call(ApiClient.create2(ILogin.class).cmdVCode(q("cellPhoneNumber", PHONE))).data.get(0).vcode;
        ((EditText) login.findViewById(R.id.code)).setText(vcode);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        // Waits for the login screen to close, which is what lets a pending payment or screen
        // start continue.
        until(login::isFinishing);
    }

    /** Answers the system's permission request (AndPermission's screens) with "allow". */
    private void grantOnScreen(Activity from, String... permissions) {
        // Idles first so permission screens requested by the last step have been started.
        idle();
        Intent intent;
        // Each round consumes one PermissionActivity with next(), so a round whose screen asked
        // for nothing still moves on. A later group of permissions can start another
        // PermissionActivity, which the loop then takes.
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null
                && new ComponentName(app, PermissionActivity.class).equals(intent.getComponent())) {
            PermissionActivity screen = next(from, PermissionActivity.class);
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(permissions);
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                idle();
            }
        }
    }

    /**
     * Unlike AppTestBase's collect, this one ignores visibility and attachment, so it can read
     * detached list rows.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Only the latest dialog is checked, so a loading dialog hidden behind a newer dialog counts
     * as not loading.
     */
    private static boolean loading() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof unnamed.GifLoadingDialog && dialog.isShowing();
    }
}
