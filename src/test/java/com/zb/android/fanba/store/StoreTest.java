/*
 * Drives the app's store screens end to end under Robolectric: each test starts MainActivity, acts
 * through clicks and typed text, and checks screen texts, dialogs and the intents of started
 * activities. The helpers build on one another. storeTab writes the located city and opens the
 * store tab, and openStore picks a store row from that tab. open waits for a queued activity start
 * and hands it to next, and shows waits until all given texts are on screen. find and row look a
 * view up by its exact text, and row climbs to the RecyclerView item that takes the click.
 */
package com.zb.android.fanba.store;

import android.Manifest;
import android.app.Activity;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.main.activity.SimpleWebActivity;
import com.zb.android.fanba.pay.activity.PayWayListActivity;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.share.ShareActivity;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.fanba.store.activity.StoreCityActivity;
import com.zb.android.fanba.store.activity.StoreDetailActivity;
import com.zb.android.fanba.store.activity.StoreOrderListActivity;
import com.zb.android.fanba.store.activity.StoreSearchActivity;
import com.zb.android.fanba.store.model.StorePlaceOrderParam;
import com.zb.android.fanba.web.Config;
import com.zb.android.library.ui.loadmore.RefreshLoadMoreListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import unnamed.ApiClient;
import unnamed.UrlUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store jobs from the app's start: store tab, city, search, store detail and bill, store orders. */
public class StoreTest extends AppTestBase {

    /**
     * Runs before every test and grants coarse location, fine location and phone state to the
     * application, so the app's checks for these permissions pass when the store tab locates the
     * user.
     */
    @Before
    public void locationAllowed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void storeTabListsStoresOfLocatedCityAndOpensOne() throws Exception {
        loggedIn("13800000001");
        // storeTab writes 北京市 as the located city before the app starts, so the list is the one
        // loaded for that city.
        MainActivity main = storeTab("北京市");
        shows(main, "望京小馆", "满50减10", "东城咖啡");
        // Index 0 requires the city to be the first text of the window, ahead of every store row.
        assertEquals("北京市", texts(main.getWindow().getDecorView()).get(0));
        // row gives the whole RecyclerView item that holds the name; the item, not its TextView,
        // takes the click.
        row(main, "东城咖啡").performClick();
        idle();
        // The address confirms that the detail of 东城咖啡 opened, not just any store.
        shows(open(main, StoreDetailActivity.class), "北京市东城区东华门大街5号");
    }

    @Test
    public void cityScreenLocatesAgainAfterFailureAndPickedCityReloadsTab() throws Exception {
        // With null no city is written, and the tab shows 定位失败 where a located city would be.
        MainActivity main = storeTab(null);
        shows(main, "定位失败", "北京市", "上海市");
        main.findViewById(R.id.tv_store_lbs_city).performClick();
        StoreCityActivity city = open(main, StoreCityActivity.class);
        // The city is written only after the city screen has opened, so the city it shows below
        // must come from the tap on tv_lbs_city_request.
        setLocation("北京市");
        city.findViewById(R.id.tv_lbs_city_request).performClick();
        idle();
        assertEquals("北京市", ((TextView) city.findViewById(R.id.tv_lbs_city_current)).getText().toString());
        GridView grid = city.findViewById(R.id.gv_lbs_city);
        // The backend's cities answer keeps only cities that have at least one store, which gives
        // the two entries the grid waits for.
        until(() -> grid.getCount() == 2);
        // Position 1 is the second city, 上海市, as the next assertions show; picking it finishes the
        // city screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertTrue(city.isFinishing());
        // The tab reloads for the picked city. storeList keeps stores whose cityId equals the city
        // sent or whose name contains it, so 望京小馆 of 北京市 drops out.
        shows(main, "上海市", "外滩面馆");
        assertFalse(texts(main.getWindow().getDecorView()).contains("望京小馆"));
    }

    @Test
    public void searchFindsLoadedStoresClearsAndCancels() throws Exception {
        loggedIn("13800000001");
        MainActivity main = storeTab("北京市");
        shows(main, "东城咖啡");
        main.findViewById(R.id.store_search_iv).performClick();
        StoreSearchActivity search = open(main, StoreSearchActivity.class);
        EditText input = search.findViewById(R.id.search_button);
        input.setText("咖啡");
        // Fires the IME search action on the field, as the keyboard's search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView list = search.findViewById(R.id.lv);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getCount());   // the header row and 东城咖啡
        // Position 1 skips the header row and lands on the only match.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();
        shows(open(search, StoreDetailActivity.class), "东城咖啡");
        // The search screen is still usable after the detail opened above; clearing empties the
        // input and hides the result list again.
        search.findViewById(R.id.clear).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        // cancel_action finishes the search screen itself.
        search.findViewById(R.id.cancel_action).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void billTakesBestCouponsAndPayNowOpensStorePayment() throws Exception {
        loggedIn("13800000001");
        // openStore starts the app located in 北京市, opens the store tab and taps this store's row.
        StoreDetailActivity detail = openStore("望京小馆");
        // Checks that the store coupon is listed before an amount is typed.
        shows(detail, "满50减10");
        ((EditText) detail.findViewById(R.id.v_value)).setText("100");
        idle();
        // 满50减10 on 100, then the user's 9折 (up to 20) on the 90 left: 10 + 9 off.
        shows(detail, "-¥19", "立即支付 ¥81");
        // Paying places a store order. The backend's saveStoreOrder names store orders "ST" plus
        // the date and an id, while product orders get "FB", and the prefix check below relies on
        // this.
        detail.findViewById(R.id.tv_pay_now).performClick();
        idle();
        PayTo payTo = open(detail, PayWayListActivity.class).getIntent().getParcelableExtra("payTo");
        // The payment list gets a PayTo of type 4, the same type the warned-store test expects for
        // a store bill.
        assertEquals(4, payTo.type);
        assertTrue(payTo.orderCode.startsWith("ST"));
    }

    @Test
    public void storeOrdersLoadNextPageOnScroll() throws Exception {
        loggedIn("13800000001");
        // Places 21 bills of 10 at store 601 directly through the store API, with no coupon. Each
        // stays unpaid and none is cancelled, and since storeOrderList skips only cancelled
        // orders, all 21 are listed.
        for (int i = 0; i < 21; i++) {
            StorePlaceOrderParam p = new StorePlaceOrderParam();
            p.storeId = "601";
            p.price = "10";
            call(ApiClient.create2(IStore.class).placeOrder(UrlUtil.buildParams(p)));
        }
        MainActivity main = startApp();
        // The store order list is reached through the Mine tab's store-orders row.
        main.findViewById(R.id.vg_tab_mine).performClick();
        idle();
        main.findViewById(R.id.store_order_list).performClick();
        idle();
        StoreOrderListActivity orders = open(main, StoreOrderListActivity.class);
        ListView list = ((RefreshLoadMoreListView) orders.findViewById(R.id.ptr_list_store_order))
                .getPullToRefreshView().getRefreshableView();
        // The first page holds 20 rows. storeOrderList puts the newest first and reads offset as a
        // page number from 1, so page 1 is rows 0 to 19 of 22.
        until(() -> list.getAdapter().getCount() == 20);
        // Scrolling to the last row makes the list ask for page 2. firstRow = (2 - 1) * 20 = 20
        // and the page ends at min(22, 20 + 20) = 22, so the 2 remaining rows are added.
        list.smoothScrollToPosition(19);
        idle();
        // the 21 new orders and the seeded one
        until(() -> list.getAdapter().getCount() == 22);
    }

    @Test
    public void payNowStopsOverLimitAndAsksFirstAtWarnedOrBannedStore() throws Exception {
        // The edit runs on the seed before the backend loads it: the first store gets warn 2, and
        // storeDto copies that field into every list and detail answer for the store.
        restartBackend(seed -> seed.getAsJsonArray("stores").get(0).getAsJsonObject().addProperty("warn", 2));
        loggedIn("13800000001");
        MainActivity main = storeTab("北京市");
        // The test treats 东城咖啡 as the store that carries the warning.
        StoreDetailActivity warned = openStore(main, "东城咖啡");
        EditText amount = warned.findViewById(R.id.v_value);
        // 3500 is over the single-bill limit the dialog names, so paying stops at a dialog whose
        // only button is 确定.
        amount.setText("3500");
        assertEquals(Arrays.asList("单笔买单金额不能超过3000元", "确定"), payNow(warned));
        // btn_2 closes the limit dialog, so the amount can be typed again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        amount.setText("50");
        // At 50 the limit passes, but the warning dialog asks first; nothing is started until it
        // is answered.
        assertEquals(Arrays.asList("温馨提示", "您距离该商家较远，请确认您正在该商家消费", "暂不买单", "继续买单"), payNow(warned));
        assertNull(shadowOf(warned).peekNextStartedActivity());
        // btn_2 is 继续买单 here, and only after it does the payment list open.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        idle();
        assertEquals(4, ((PayTo) open(warned, PayWayListActivity.class).getIntent().getParcelableExtra("payTo")).type);

        // The same tab then opens 望京小馆, where the test expects online payment to be refused
        // outright.
        StoreDetailActivity banned = openStore(main, "望京小馆");
        ((EditText) banned.findViewById(R.id.v_value)).setText("50");
        List<String> dialog = payNow(banned);
        assertTrue(dialog.toString(), dialog.contains("该商家暂不支持在线买单") && !dialog.contains("继续买单"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        idle();
        // Unlike peek, getNextStartedActivity also takes the start off the queue, so null proves
        // that closing the refusal with btn_1 started nothing.
        assertNull(shadowOf(banned).getNextStartedActivity());
    }

    @Test
    public void storeCouponToggleRulesAndUserCouponDialogSetTheBill() throws Exception {
        loggedIn("13800000001");
        StoreDetailActivity detail = openStore("望京小馆");
        ((EditText) detail.findViewById(R.id.v_value)).setText("100");
        // Both coupons apply at 100, as in the bill test: 10 + 9 off leaves 81.
        shows(detail, "立即支付 ¥81");
        detail.findViewById(R.id.checkbox).performClick();  // store coupon off: 到店9折 alone takes 10
        shows(detail, "立即支付 ¥90");
        // Tapping the store coupon's text opens its rule dialog, which repeats the threshold, the
        // store name and the per-person limit.
        find(detail.getWindow().getDecorView(), "满50减10").performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(
                Arrays.asList("满50元减10元", "望京小馆", "每人限用1次")));
        // The rule dialog is dismissed first so that the latest dialog below is the coupon list.
        ShadowDialog.getLatestDialog().dismiss();
        for (String total : new String[]{"立即支付 ¥100", "立即支付 ¥90"}) {  // the picked coupon off, then on again
            detail.findViewById(R.id.rl_user_coupon).performClick();
            idle();
            ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupon_list);
            // Position 0 is the coupon already picked. The first tap drops it and the second picks
            // it again, and each tap closes the dialog.
            coupons.performItemClick(coupons.getChildAt(0), 0, 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            shows(detail, total);
        }
    }

    @Test
    public void adFooterOpensItsLinkAndShareCarriesTheStoreLink() throws Exception {
        loggedIn("13800000001");
        StoreDetailActivity detail = openStore("望京小馆");
        // The footer ad comes from storeDetail's fbAdDto: the first active ad of the request's
        // channel whose begin and end times span now, with endTime sent in seconds.
        View ad = detail.findViewById(R.id.sdv_ad);
        assertTrue(ad.isShown());
        ad.performClick();
        Config page = (Config) open(detail, SimpleWebActivity.class).getIntent().getSerializableExtra("key.web.config");
        // loadSeed replaces {base} in the seed with the backend's base URL, which is why the ad's
        // link is expected under baseUrl.
        assertEquals(baseUrl + "activity/store-week", page.url);
        // The right icon of the title bar opens sharing.
        detail.findViewById(R.id.lib_ui_iv_stb_right).performClick();
        Parcelable[] contents = open(detail, ShareActivity.class).getIntent().getParcelableArrayExtra("key.share.entity");
        // 601 is the store id of 望京小馆, the same id the order-list test bills.
        assertEquals(baseUrl + "share/store/601", ((ShareContent) contents[0]).url);
        assertEquals("望京小馆", ((ShareContent) contents[0]).title);
    }

    /**
     * Passes once every wanted text is somewhere in the window; their order and any extra texts do
     * not matter.
     */
    private static void shows(Activity activity, String... wanted) {
        until(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(wanted)));
    }

    private <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        // peek leaves the queued start in place, so next can take it and turn it into the activity
        // of the given type.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private void setLocation(String city) {
        // Writes the city the location client reads from its settings file; commit, unlike apply,
        // has written it by the time it returns.
        app.getSharedPreferences(LocationClient.SETTINGS_FILE, 0).edit().putString("city", city).commit();
    }

    /**
     * Starts the app, writing the city first when one is given, and opens the store tab; with
     * null, whatever the settings file holds stays.
     */
    private MainActivity storeTab(String city) {
        if (city != null) setLocation(city);
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_store).performClick();
        idle();
        return main;
    }

    private StoreDetailActivity openStore(String name) throws Exception {
        // Opens a store from a fresh app located in 北京市.
        return openStore(storeTab("北京市"), name);
    }

    /**
     * Uses an app already on the store tab, so one test can open two stores from the same tab.
     */
    private StoreDetailActivity openStore(MainActivity main, String name) throws Exception {
        shows(main, name);
        row(main, name).performClick();
        idle();
        return open(main, StoreDetailActivity.class);
    }

    /** Taps pay now and returns the texts of the dialog it opens. */
    private static List<String> payNow(StoreDetailActivity detail) {
        // Idles first, so the typed amount has reached the bill before pay now is tapped.
        idle();
        detail.findViewById(R.id.tv_pay_now).performClick();
        idle();
        // Reads the latest dialog. If the tap shows none, this is an earlier dialog, or null when
        // none was shown yet.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Climbs from the matching TextView to the view whose parent is a RecyclerView, which is the
     * list item. The text must be on screen inside a RecyclerView: a missing text gives null, and
     * a view outside one climbs to the window root, where the cast to View fails.
     */
    private static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Searches depth-first, children in index order, for the first TextView whose text equals the
     * given one exactly. contentEquals compares with any CharSequence, styled text included, and
     * the search gives null when nothing matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
