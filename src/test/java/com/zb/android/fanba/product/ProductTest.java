/*
 * Drives the product screens end to end under Robolectric. Each test starts the main screen and
 * clicks through to a product detail, store product detail, category list or category grid. It
 * then checks the texts shown and which activity opens next, with which extras. Tests that change
 * the seed data call restartBackend with a lambda that edits the JSON before startApp, so the app
 * loads the edited data. The helpers find views by their visible text, climb to the row or cell
 * that owns them, and wait with until, because every screen fills in asynchronously.
 */
package com.zb.android.fanba.product;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.activity.InviteActivity;
import com.zb.android.fanba.main.activity.MainActivity;
import com.zb.android.fanba.main.activity.SimpleWebActivity;
import com.zb.android.fanba.order.activity.OrderFillActivityNew;
import com.zb.android.fanba.product.activity.ProductCategoryActivity;
import com.zb.android.fanba.product.activity.ProductDetailsActivity;
import com.zb.android.fanba.product.activity.ProductListCategoryActivity;
import com.zb.android.fanba.product.activity.StoreProductDetailAcitivity;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.widget.ScrollViewContainer;
import com.zb.android.fanba.store.activity.StoreDetailActivity;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.usercenter.activity.LoginActivity;
import com.zb.android.fanba.usercenter.widget.EditDelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import unnamed.GifLoadingDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product jobs from the app's start: product detail, store product detail, category list, all categories. */
public class ProductTest extends AppTestBase {

    @Test
    public void freeBuyDetailTakesAFinanceTermAndBuysIntoTheOrderForm() {
        // Logging in before startApp makes the pay button go straight to the order form instead of
        // the login screen.
        loggedIn("13800000001");
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_free_buy).performClick();
        idle();
        // row climbs from the title text to its list item and clicks that item's ll_root, the view
        // that takes the click.
        row(main, "精选坚果礼盒").performClick();
        ProductDetailsActivity detail = detail(main, ProductDetailsActivity.class);
        // The finance terms arrive after the detail has loaded, so the texts are read only once
        // "30天" is present; otherwise the assertion would race the request.
        until(() -> texts(detail.getWindow().getDecorView()).contains("30天"));
        List<String> t = texts(detail.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("精选坚果礼盒") && t.contains("市场价¥68.0") && t.contains("30天") && t.contains("90天"));
        // the longest term comes picked
        assertTrue(texts(detail.findViewById(R.id.pay_tool_bar_view)).contains("投资：¥3830.25/90天"));
        // This tip belongs to the preselected 90-day term, not to the 30-day term picked below.
        assertEquals("预期年化收益7.2%，到期可得收益68.0元",
                ((TextView) detail.findViewById(R.id.tv_item_product_detail_finance_tips)).getText().toString());
        View pay = detail.findViewById(R.id.btn_pay);

        // Cell 0 is the 30-day term; the toolbar amount rises from 3830.25 for 90 days to 13788.89
        // for 30 days, so the assertion proves the pick took effect.
        shadowOf((GridView) detail.findViewById(R.id.gv_item_product_detail_finance_group)).performItemClick(0);
        idle();
        assertTrue(texts(detail.findViewById(R.id.pay_tool_bar_view)).contains("投资：¥13788.89/30天"));
        assertTrue(pay.isEnabled());

        ((ScrollViewContainer) detail.findViewById(R.id.v_scroll_container)).toPageTwo();
        idle();
        find(detail.getWindow().getDecorView(), "商城比价").performClick();
        idle();
        // This is an exact list comparison, so the comparison tab must show the empty message and
        // nothing else.
        assertEquals("[暂无比价信息]", shown(detail.findViewById(R.id.fl_container)).toString());
        find(detail.getWindow().getDecorView(), "商品介绍").performClick();
        idle();
        assertTrue(shown(detail.findViewById(R.id.fl_container)).contains("免费拿须知"));

        pay.performClick();
        idle();
        OrderFillActivityNew order = opened(detail, OrderFillActivityNew.class);
        // The order form receives the chosen term as a serializable extra; a duration of 30 rather
        // than the preselected 90 shows the clicked term was passed on.
        FinanceDao finance = (FinanceDao) order.getIntent().getSerializableExtra("key.finance.entity");
        assertEquals(30, finance.duration);
    }

    @Test
    public void hotSaleDetailShowsItsTabsServiceInfoAndBuysAfterLogin() throws Exception {
        // There is no loggedIn call here, so the pay button must send the user to login first.
        MainActivity main = startApp();
        hotSaleRow(main, "蓝牙耳机").performClick();
        ProductDetailsActivity detail = detail(main, ProductDetailsActivity.class);
        // The label turns to "限时抢购" once a hot sale item's detail has loaded, so waiting on it
        // keeps the later tab checks from running on an empty page.
        until(() -> "限时抢购".contentEquals(((TextView) detail.findViewById(R.id.receive_coupon_tv)).getText()));
        assertEquals("限时抢购", ((TextView) detail.findViewById(R.id.receive_coupon_tv)).getText().toString());
        ((ScrollViewContainer) detail.findViewById(R.id.v_scroll_container)).toPageTwo();
        idle();
        find(detail.getWindow().getDecorView(), "购买须知").performClick();
        idle();
        assertTrue(shown(detail.findViewById(R.id.fl_container)).contains("每人限购2件"));
        find(detail.getWindow().getDecorView(), "商城比价").performClick();
        idle();
        assertTrue(shown(detail.findViewById(R.id.fl_container)).contains("商城价"));

        detail.findViewById(R.id.slogan_bar).performClick();
        idle();
        // getNextStartedActivity consumes the queued intent, so the invite check at the end sees
        // only what the coupon row starts.
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        assertEquals("返利购买", ((TextView) detail.findViewById(R.id.btn_pay)).getText().toString());
        detail.findViewById(R.id.btn_pay).performClick();
        // While logged out, the pay button opens LoginActivity instead of the order form.
        LoginActivity login = opened(detail, LoginActivity.class);
        ((EditDelView) login.findViewById(R.id.tel)).getEditText().setText("13800000001");
        tap(login, R.id.verify_code);
        ((EditText) login.findViewById(R.id.code)).setText(ShopBackendStandIn.smsCodeSentTo("13800000001"));
        tap(login, R.id.login);
        idle();
        // After login the app goes on to the order form for the same product, id 1001, without a
        // second tap on pay.
        OrderFillActivityNew order = opened(login, OrderFillActivityNew.class);
        assertEquals("1001", ((com.zb.android.fanba.product.model.ProductDao) order.getIntent()
                .getSerializableExtra("key.product.entity")).id);
        // The pay bar of this order form holds a single child.
        assertEquals(1, ((ViewGroup) order.findViewById(R.id.pay_bar_container_ll)).getChildCount());

        detail.findViewById(R.id.rl_receive_coupon).performClick();   // now logged in: invite opens at once
        idle();   // ButterKnife takes clicks again only once its posted re-enable has run
        assertEquals(InviteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingRefusedByTheLimitOrByPointsShowsTheirDialogs() throws Exception {
        // Products 0 and 1 are edited so that 900 points exceed the user's 800 and the cup's limit
        // of 1 is already used; the edit must come before startApp.
        restartBackend(s -> {
            JsonArray products = s.getAsJsonArray("products");
            products.get(0).getAsJsonObject().addProperty("score", 900);   // 蓝牙耳机 needs more points than 800
            products.get(1).getAsJsonObject().addProperty("limitPerUser", 1);   // 保温杯 is bought once already
        });
        loggedIn("13800000001");
        MainActivity main = startApp();
        hotSaleRow(main, "保温杯").performClick();
        ProductDetailsActivity detail = detail(main, ProductDetailsActivity.class);
        detail.findViewById(R.id.btn_pay).performClick();
        idle();
        // The limit dialog stops the purchase; assertNull confirms that no order form was started.
        assertDialogSays("该商品每人限购1件，您已达到购买上限");
        assertNull(shadowOf(detail).getNextStartedActivity());

        // assertDialogSays dismissed the first dialog, so the main screen takes clicks again and
        // the second product opens a new detail.
        hotSaleRow(main, "蓝牙耳机").performClick();
        detail = detail(main, ProductDetailsActivity.class);
        detail.findViewById(R.id.btn_pay).performClick();
        idle();
        // The message quotes the required score, 900, taken from the edited data.
        assertDialogSays("您的积分不足900，暂时无法兑换该商品");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void storeWantFreeOpensStoreProductDetailThatBuysWithoutRestrictionCheck() throws Exception {
        // The store tab lists stores of the located city, and 望京小馆 is one of them.
        freshLocation("北京市");
        loggedIn("13800000001");
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_store).performClick();
        idle();
        item(main, "望京小馆").performClick();
        StoreDetailActivity store = opened(main, StoreDetailActivity.class);
        ((EditText) store.findViewById(R.id.v_value)).setText("100");
        store.findViewById(R.id.tv_want_free).performClick();
        idle();
        StoreProductDetailAcitivity detail = opened(store, StoreProductDetailAcitivity.class);
        until(() -> texts(detail.getWindow().getDecorView()).contains("30天"));
        List<String> t = texts(detail.getWindow().getDecorView());
        assertTrue(t.toString(), t.contains("望京小馆 100.00元代金券") && t.contains("30天") && t.contains("90天"));

        // Here cell 1 is the 90-day term, the other one from the product detail test, so the extra
        // checked below must be 90.
        shadowOf((GridView) detail.findViewById(R.id.gv_item_product_detail_finance_group)).performItemClick(1);
        idle();
        // Pay opens the order form directly, with no limit or points dialog; opened waits for it,
        // so no idle is needed.
        detail.findViewById(R.id.btn_pay).performClick();
        OrderFillActivityNew order = opened(detail, OrderFillActivityNew.class);
        // The store travels as a Parcelable extra; its id 601 ties the order to the tapped store.
        assertEquals("601", ((StoreDao) order.getIntent().getParcelableExtra("key.store.product.info")).storeId);
        assertEquals(90, ((FinanceDao) order.getIntent().getSerializableExtra("key.finance.entity")).duration);
    }

    @Test
    public void categoryListShowsItsProductsPageByPageAndOpensThem() throws Exception {
        restartBackend(s -> {
            JsonArray products = s.getAsJsonArray("products");
            // Twenty-four copies with ids 9100 to 9123 and titles 数码0 to 数码23 give the category
            // more products than one page holds.
            JsonObject first = products.get(3).getAsJsonObject();   // 充电宝, channel 2, category 1
            for (int i = 0; i < 24; i++) {
                JsonObject p = first.deepCopy();
                p.addProperty("id", "9" + (100 + i));
                p.addProperty("title", "数码" + i);
                products.add(p);
            }
        });
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_rebate_buy).performClick();
        idle();
        // cell climbs from the text to the ProductCategorySubView that owns it, which takes the
        // click.
        cell(main, "数码").performClick();
        ProductListCategoryActivity list = opened(main, ProductListCategoryActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The first page stops at 20 rows.
        until(() -> rows.getAdapter().getItemCount() == 20);
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("数码", "充电宝")));
        // A product from another category must not appear in this list.
        assertFalse(texts(list.getWindow().getDecorView()).contains("香薰加湿器"));

        // Scrolling to the last loaded row makes the list fetch the next page, which brings the
        // count to 26.
        rows.smoothScrollToPosition(19);
        until(() -> rows.getAdapter().getItemCount() == 26);
        assertEquals(26, rows.getAdapter().getItemCount());

        // After the scroll the top rows may be off screen; find sees only shown views, so the list
        // is scrolled back before 充电宝 is looked up.
        rows.scrollToPosition(0);
        idle();
        row(list, "充电宝").performClick();
        assertTrue(texts(opened(list, ProductDetailsActivity.class).getWindow().getDecorView()).contains("充电宝"));
    }

    @Test
    public void moreCellOpensAllCategoriesInFourColumnsAndEachOpensItsList() throws Exception {
        restartBackend(s -> {
            JsonArray categories = s.getAsJsonArray("categories");
            for (int i = 0; i < 8; i++) {
                // Eight copies of the 美食 category, named 分类0 to 分类7 with ids 50 to 57 and orderNo
                // 10 to 17, give the free buy tab more categories than its row shows.
                JsonObject c = categories.get(4).getAsJsonObject().deepCopy();   // 美食, channel 3
                c.addProperty("id", 50 + i);
                c.addProperty("name", "分类" + i);
                c.addProperty("orderNo", 10 + i);
                categories.add(c);
            }
        });
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_free_buy).performClick();
        idle();
        // 分类6 is not on the tab, so reaching it needs the full category screen.
        assertFalse(texts(main.getWindow().getDecorView()).contains("分类6"));
        cell(main, "更多分类").performClick();
        ProductCategoryActivity all = opened(main, ProductCategoryActivity.class);
        RecyclerView grid = all.findViewById(R.id.recycler_view);
        // The full category screen lays out its grid in four columns.
        assertEquals(4, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Ten entries are counted in the full grid.
        assertEquals(10, grid.getAdapter().getItemCount());
        item(all, "美食").performClick();
        ProductListCategoryActivity list = opened(all, ProductListCategoryActivity.class);
        // The list belongs to the tapped category, so the nut gift box under 美食 appears once it
        // has loaded.
        until(() -> texts(list.getWindow().getDecorView()).contains("精选坚果礼盒"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("精选坚果礼盒"));
    }

    // ------------------------------------------------------------------ helpers

    /** The located city is this one, as a fresh process finds it. */
    private void freshLocation(String city) {
        // Grants location and phone-state permissions, then writes the city into LocationClient's
        // settings file; commit is synchronous, so the value is stored before this method returns.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        app.getSharedPreferences(LocationClient.SETTINGS_FILE, 0).edit().putString("city", city).commit();
    }

    private static void assertDialogSays(String message) {
        // The loading spinner is a dialog too, so the wait skips GifLoadingDialog until a real
        // dialog is the latest one shown. The idle after it lets that dialog fill in before its
        // text is checked. Dismissing it afterwards means the next call cannot match it again.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof GifLoadingDialog));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(message, dialog != null && dialog.isShowing()
                && shown(dialog.getWindow().getDecorView()).contains(message));
        dialog.dismiss();
    }

    /** The detail that opened, once it has loaded. */
    private <T extends Activity> T detail(Activity from, Class<T> type) {
        T detail = opened(from, type);
        // Completion is marked by fl_container having a child, once the detail content has been
        // added.
        until(() -> ((ViewGroup) detail.findViewById(R.id.fl_container)).getChildCount() > 0);
        return detail;
    }

    /** The screen the app opens from this one, once the answers it waits for have come. */
    private <T extends Activity> T opened(Activity from, Class<T> type) {
        // Waits for the screen to queue an intent, because it often starts the next activity only
        // after a backend answer; next then builds that activity.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Login taps are gathered over half a second of real time before they act. */
    private static void tap(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        // Forty 50 ms sleeps give about two seconds of real time, and after each one the main
        // looper runs its due tasks, so work timed by the wall clock gets its turn.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(0, TimeUnit.SECONDS);
        }
    }

    /** A product row of the hot sale tab, scrolled into sight. */
    private static View hotSaleRow(MainActivity main, String title) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waits for more than three items, then scrolls to the last one so the lower rows are
        // bound and shown before find looks for them.
        until(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        return row(main, title);
    }

    private static View row(Activity a, String text) {
        // ll_root is the view inside the item that carries the click.
        return item(a, text).findViewById(R.id.ll_root);
    }

    private static View item(Activity a, String text) {
        // Fails with a NullPointerException when no shown view has the text, since find then
        // returns null.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View cell(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v instanceof com.zb.android.fanba.product.view.ProductCategorySubView)) v = (View) v.getParent();
        return v;
    }

    /** The texts of the shown views under v, laid out or not (the pages slide in by timer). */
    private static List<String> shown(View v) {
        List<String> out = new java.util.ArrayList<>();
        // isShown also checks the ancestors, so a hidden subtree adds nothing; empty TextViews are
        // skipped as well.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(shown(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View find(View v, String text) {
        // Matches only shown TextViews whose text is exactly equal, searching depth first; the
        // first match wins and null means none.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
