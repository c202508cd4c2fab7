package com.zb.android.fanba.recharge;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.activity.PayWayListActivity;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.recharge.activity.RechargeActivity;
import com.zb.android.fanba.usercenter.activity.LoginActivity;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.widget.EditDelView;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import unnamed.ApiClient;
import unnamed.IntentNavigator;
import unnamed.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone top-up, opened as the app opens it: the recharge deep link through DeepLinkRouter. */
public class RechargeTest extends AppTestBase {

    @Test
    public void typedOrPickedNumberShowsItsCarrier() {
        RechargeActivity recharge = openRecharge();
        // The recharge button stays disabled until a number has been typed.
        assertFalse(recharge.findViewById(R.id.tv_recharge).isEnabled());

        type(recharge, "13000000000");
        assertShows(recharge, "中国联通");
        // A four-digit number hides the carrier label that the full eleven-digit number showed.
        type(recharge, "1300");
        assertEquals(View.GONE, recharge.findViewById(R.id.tv_mobile_operator).getVisibility());

        // Both authorities are backed by Contacts: the "contacts" one answers the person lookup
        // and ContactsContract.AUTHORITY answers the phone lookup.
        Robolectric.setupContentProvider(Contacts.class, "contacts");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        String[] contacts = {Manifest.permission.READ_CONTACTS};
        recharge.findViewById(R.id.iv_contact).performClick();
        // The permission library starts PermissionActivity; feeding it a denial makes the app show
        // the fb_msg_contacts dialog.
        next(recharge, PermissionActivity.class).onRequestPermissionsResult(0, contacts, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(recharge.getString(R.string.fb_msg_contacts)));
        // Dismissed so that the next dialog check cannot match this one.
        ShadowDialog.getLatestDialog().dismiss();

        recharge.findViewById(R.id.iv_contact).performClick();
        PermissionActivity ask = next(recharge, PermissionActivity.class);
        // The shadow app is granted the permission too, so a later permission check agrees with
        // the result passed in.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ask.onRequestPermissionsResult(0, contacts, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        Intent pick = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Contact 7's number comes back as "135 0000 0003" and shows as 13500000003 with the
        // spaces removed, together with its carrier.
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/people/7")));
        assertShows(recharge, "13500000003", "中国移动");
    }

    @Test
    public void eachTabLoadsItsProductsForAFirstTypedNumberAndReloadsWhenItChanges() {
        RechargeActivity recharge = openRecharge();
        // The first number typed loads the phone-credit tab; the button shows the first product's
        // price of 49.5.
        type(recharge, "13800000001");
        assertShows(recharge, "50元", "售价49.5元", "100元", "售价99元", "立即充值49.5元");

        tapText(recharge, "流量充值");
        // The data tab loads its own products; the list shows 19 but the button shows 19.0.
        assertShows(recharge, "1G", "售价19元", "当月有效", "立即充值19.0元");

        // A number of another carrier reloads the open data tab, whose price drops to 18.0.
        type(recharge, "13000000000");
        assertShows(recharge, "售价18元", "立即充值18.0元");
        tapText(recharge, "话费充值");
        assertShows(recharge, "售价49.8元", "立即充值49.8元");
        // The 100元 product belongs to the first carrier's list only.
        assertFalse(screen(recharge).contains("100元"));
    }

    @Test
    public void couponForTheChosenProductIsPreselectedAndCanBeDropped() {
        loggedIn("13800000001");
        RechargeActivity recharge = openRecharge();
        // Logged in, the user's number is already filled in without typing, and the 5-yuan coupon
        // is preselected: 49.5 - 5 = 44.5.
        assertShows(recharge, "13800000001", "优惠券", "立减5元", "立即充值44.5元");
        type(recharge, "13000000000");   // another carrier's list: the coupons of its product are asked for
        // The other carrier's product also gets the coupon: 49.8 - 5 = 44.8.
        assertShows(recharge, "立减5元", "立即充值44.8元");

        tapText(recharge, "立减5元");
        Dialog coupons = ShadowDialog.getLatestDialog();
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupon_list);
        // Clicking the first entry in the coupon dialog drops the coupon; the price returns to the
        // full 49.8 and the row offers "1张可用" instead.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertShows(recharge, "1张可用", "立即充值49.8元");

        tapText(recharge, "流量充值");
        // The data product has no coupon, so the row reads 无可用 and the full 18.0 is charged.
        assertShows(recharge, "无可用", "立即充值18.0元");
    }

    @Test
    public void submitOpensPaymentAndLeavingItCancelsTheOrder() {
        UserEntity user = loggedIn("13800000001");
        RechargeActivity recharge = openRecharge();
        assertShows(recharge, "立即充值44.5元");
        PayWayListActivity pay = submit(recharge);
        PayTo payTo = pay.getIntent().getParcelableExtra("payTo");
        // The pay screen gets type 2 and product R501; the order read back holds the discounted
        // 44.5 and status 3 before payment.
        assertEquals(2, payTo.type);
        assertEquals("R501", payTo.productId);
        OrderDetailDao order = order(payTo.orderCode, user);
        assertEquals(44.5, order.actualCurrency, 0.001);
        assertEquals(3, order.status);
        // Submitting stores the number as the last recharge phone.
        assertEquals("13800000001", UserPrefs.getLastRechargePhone(app));

        pay.onBackPressed();
        // Leaving payment asks for confirmation; confirming cancels the order, whose status
        // becomes 6.
        tapDialogButton("确认离开");
        until(() -> order(payTo.orderCode, user).status == 6);
        assertEquals(6, order(payTo.orderCode, user).status);
        // After the cancel, the coupon is offered again on the recharge screen.
        assertShows(recharge, "立减5元", "立即充值44.5元");
    }

    @Test
    public void secondSubmitWhileTheFirstIsUnpaidOffersToPayIt() {
        loggedIn("13800000001");
        RechargeActivity recharge = openRecharge();
        assertShows(recharge, "立即充值44.5元");
        submit(recharge);

        recharge.findViewById(R.id.tv_recharge).performClick();
        String pending = recharge.getString(R.string.order_service_exp_302);
        // With the first order still unpaid, a second submit shows the order_service_exp_302
        // message in a dialog rather than a new payment screen.
        until(() -> dialogTexts().contains(pending));
        assertTrue(dialogTexts().toString(), dialogTexts().contains(pending));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedOutSubmitGoesToLoginThenCouponsAreOffered() throws Exception {
        RechargeActivity recharge = openRecharge();
        type(recharge, "13800000001");
        // Logged out, no coupon row is shown.
        assertFalse(screen(recharge).contains("优惠券"));

        recharge.findViewById(R.id.tv_recharge).performClick();
        LoginActivity login = next(recharge, LoginActivity.class);
        ((EditDelView) login.findViewById(R.id.tel)).getEditText().setText("13800000001");
        tapLogin(login, R.id.verify_code);
        ((EditText) login.findViewById(R.id.code)).setText(ShopBackendStandIn.smsCodeSentTo("13800000001"));
        tapLogin(login, R.id.login);
        // LoginActivity finishes itself once the login has succeeded.
        until(login::isFinishing);
        assertTrue(login.isFinishing());

        // Back on the recharge screen the coupons now load, so the discounted price appears
        // without typing again.
        assertShows(recharge, "立减5元", "立即充值44.5元");
        assertNotNull(submit(recharge));
    }

    /** The phone's contacts: one person whose number is written with spaces. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The person lookup returns one contact with id 7; every other query is treated as the
            // phone lookup.
            if ("contacts".equals(uri.getAuthority())) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.Contacts._ID});
                people.addRow(new Object[]{"小明", "7"});
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // args[0] is the contact id; any id other than "7" gets an empty cursor.
            if ("7".equals(args[0])) phones.addRow(new Object[]{"135 0000 0003"});
            return phones;
        }

        /**
         * Only query is supported; the other operations answer null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private RechargeActivity openRecharge() {
        Activity main = startApp();
        // The deep link is opened from the main screen, and next takes the RechargeActivity it
        // started.
        IntentNavigator.openUri(main, "fanba://page/recharge");
        return next(main, RechargeActivity.class);
    }

    private PayWayListActivity submit(RechargeActivity recharge) {
        recharge.findViewById(R.id.tv_recharge).performClick();
        // Submitting first creates the order, so the payment screen starts only after that answer
        // has come.
        until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return next(recharge, PayWayListActivity.class);
    }

    private OrderDetailDao order(String orderCode, UserEntity user) {
        // Reads the order by orderCode and userId through IOrder.orderDetail and takes the first
        // entry of its data list.
        return call(ApiClient.create2(IOrder.class).orderDetail(q("orderCode", orderCode, "userId", user.userId))).data.get(0);
    }

    /** All these texts come on screen. */
    private static void assertShows(Activity a, String... expected) {
        // The second check repeats the wait's condition so that a failure prints the screen's
        // texts.
        until(() -> screen(a).containsAll(List.of(expected)));
        assertTrue(screen(a).toString(), screen(a).containsAll(List.of(expected)));
    }

    private static void type(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.et_mobile)).setText(phone);
        // idle lets the work started by the text change run before the caller checks the screen.
        idle();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty list stands for "no dialog yet", so waits on dialogTexts can poll before any
        // dialog exists.
        return dialog == null ? List.of() : texts(dialog.getWindow().getDecorView());
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the (clickable parent of the) view showing this text, and lets the screen redraw until it settles. */
    private static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        for (int i = 0; i < 3; i++) {
            // Drawing onto a 1x1 bitmap three times, idling after each draw, lets work done at
            // draw time run until the screen settles.
            a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    private static void tapDialogButton(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Unlike the product test's find, this one ignores visibility, so hidden views can match;
        // text must match exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Login's clicks are gathered over half a second of real time before they act. */
    private static void tapLogin(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // Forty 50 ms sleeps give about two seconds of real time, running the looper's due tasks
        // after each one so the batched click is handled.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
        }
    }
}
