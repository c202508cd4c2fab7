/*
 * Robolectric tests of the order form and its submit answers, the free-buy flow and its polling,
 * the paged and filtered order list, and the order detail with pay, cancel and logistics. Each
 * test logs in and creates any orders it needs straight through the IOrder API, then walks in
 * through the screens. buy() opens a product detail and builds the form from the intent its buy
 * button starts, while openOrders() goes through the mine tab. Screens are driven by visible text
 * with tap(), and the PayTo parcels in started intents show what payment would receive. The app's
 * current dialog is static, so it is dismissed after every test.
 */
package com.zb.android.fanba.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import com.google.gson.JsonParser;
import com.zb.android.backend.standin.ShopBackendStandIn;
import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.activity.*;
import com.zb.android.fanba.order.activity.*;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.activity.*;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.product.activity.*;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.web.Config;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.function.Predicate;

import unnamed.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Order form and its submits, region picker, order list, detail with pay and cancel, logistics. */
public class OrderTest extends AppTestBase {

    @Test
    public void formShowsAddressAndBestCouponThenSubmitOpensPayWays() {
        loggedIn(PHONE);
        OrderFillActivityNew form = buy("2", "2001").get();
        // The primary address; the usable coupon preselected and taken off the price.
        assertTrue(texts(root(form)).containsAll(asList("北京市北京市朝阳区望京街道望京西路1号", "立减10元", "-¥10.00", "¥69.00")));
        // The coupon dialog is closed with its own close icon before the back press, so that press
        // reaches the form and not the dialog.
        tap(root(form), "立减10元");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponSelectDialog);
        assertTrue(texts(dialogRoot()).containsAll(asList("立减10元", "满100减20")));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // Back on a filled form asks before leaving; choosing to continue ordering keeps the form
        // running.
        form.onBackPressed();
        idle();
        assertTrue(texts(dialogRoot()).contains("订单还未提交，确定要离开吗？"));
        tap(dialogRoot(), "继续下单");
        assertFalse(form.isFinishing());
        // Submitting creates the order and hands over to PayWayListActivity with PayTo type 1 and
        // the product id. The backend's own detail for that code shows 69.0 actually charged, with
        // the coupon already taken off, and the form finishes.
        tap(root(form), "去支付");
        PayTo payTo = payToOf(form, PayWayListActivity.class);
        assertEquals(asList(1, "2001"), asList(payTo.type, payTo.productId));
        assertEquals(69.0, call(api().orderDetail(q("orderCode", payTo.orderCode))).data.get(0).actualCurrency, 0.001);
        assertTrue(form.isFinishing());
    }

    /** Another coupon picked on the form: the total to pay follows it. */
    @Test
    public void pickedCouponSetsTheTotal() {
        loggedIn(PHONE);
        OrderFillActivityNew form = buy("2", "2002").get();
        // With the 20-off coupon preselected the total is 119.0; after picking the 10-off one it
        // is 129.0. So the list price is 139, and the chosen coupon, not the best one, sets the
        // total.
        assertTrue(texts(root(form)).containsAll(asList("满100减20", "¥119.0")));
        tap(root(form), "满100减20");
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupon_list);
        coupons.performItemClick(null, 1, 0);  // 立减10元
        idle();
        assertTrue(texts(root(form)).contains("¥129.0"));
    }

    /** 308: the price changed, confirming rebuilds the form at the new price; 302: an unpaid order of it exists. */
    @Test
    public void submitRefusalsShowTheirDialogs() {
        loggedIn(PHONE);
        String unpaid = unpaidOrder();
        OrderFillActivityNew form = buy("2", "2001").get();
        // The price changes on the backend after the form has loaded, which is what makes the
        // first submit come back with the price dialog.
        ShopBackendStandIn.changePrice("2001", 89.0);
        tap(root(form), "去支付");
        assertTrue(texts(dialogRoot()).contains("商品价格有变动，请确认新价格"));
        tap(dialogRoot(), "确定");
        assertTrue(texts(root(form)).contains("¥89.00"));
        tap(root(form), "去支付");
        // The second submit is refused because the unpaid order made above exists; its pay button
        // opens that order's detail, found through key.order.id.
        until(() -> texts(dialogRoot()).contains("您有一笔该商品的订单尚未支付，请先完成支付"));
        tap(dialogRoot(), "立即支付");
        assertEquals(unpaid, shadowOf(form).getNextStartedActivity().getStringExtra("key.order.id"));  // its detail
    }

    @Test
    public void freeBuyNeedsAgreementThenPollsTillTheInvestmentIsIn() {
        loggedIn(PHONE);
        ActivityController<OrderFillActivityNew> form = buy("3", "3001");
        // The agreement text carries a ClickableSpan; clicking the first one starts a web screen
        // whose Config points at the agreement page.
        TextView agreement = form.get().findViewById(R.id.tv_menu_name);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Config page = (Config) shadowOf(form.get()).getNextStartedActivity().getSerializableExtra("key.web.config");
        assertTrue(page.url.endsWith("agree/useragree-txs.html"));
        // A channel 3 free buy ends in a pay result with PayTo type 8; the store voucher below
        // gets 16 instead.
        assertEquals(8, investedAndPolled(form, submitFreeBuy(form.get())).type);
        // Bought once: buying it again is refused, and that dialog stays while the success dialog goes.
        detail("3", "3001").findViewById(R.id.btn_pay).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && texts(dialogRoot()).contains("该商品每人限购1件，您已达到购买上限"));
    }

    @Test
    public void freeBuyPollingGivesUpAfterThirtySeconds() {
        loggedIn(PHONE);
        ActivityController<OrderFillActivityNew> form = buy("3", "3001");
        submitFreeBuy(form.get());
        form.pause().stop().restart().start().resume();  // back from the partner's page, which reported nothing
        // No investment is reported, so the form keeps polling until it gives up with the
        // still-processing message and starts no result screen.
        until(() -> ShadowDialog.getLatestDialog() != null && texts(dialogRoot()).contains("订单仍在处理中，请稍后在订单列表中查看结果"));
        assertNull(shadowOf(form.get()).getNextStartedActivity());
    }

    /** Channel 7: a store's voucher, from the store product detail the store opens, ordered through benefit/save. */
    @Test
    public void storeFreeBuyPollsTillTheInvestmentIsIn() {
        loggedIn(PHONE);
        MainActivity main = startApp();
        // The store detail is fetched straight from IStore for store 601 and handed to
        // IntentNavigator; buyFrom() then drives the voucher detail like any product detail.
        IntentNavigator.openStoreProductDetail(main, call(ApiClient.create2(IStore.class).storeDetail(q("storeId", "601"))).data, 100.0, false);
        ActivityController<OrderFillActivityNew> form = buyFrom(open(main, StoreProductDetailAcitivity.class));
        assertEquals(16, investedAndPolled(form, submitFreeBuy(form.get())).type);
    }

    /** The seed's shipped order, 19 cancelled ones and an unpaid one: 21 rows, a page and a bit. */
    @Test
    public void listPagesRefreshesFiltersAndRepays() {
        loggedIn(PHONE);
        // Each pass creates an order and cancels it at once, so all 19 end cancelled and only the
        // order made next stays unpaid.
        for (int i = 0; i < 19; i++) call(api().orderCancel(q("orderCode", unpaidOrder(), "userId", "10001")));
        String unpaid = unpaidOrder();
        OrderListActivity list = openOrders();
        ListView rows = rowsOnScreen(list);
        // The first page stops at 20 rows; the 21st comes with page 2.
        assertEquals(20, rows.getAdapter().getCount());
        MagicIndicator tabs = list.findViewById(R.id.mi_order_list);
        ViewGroup unpaidTab = (ViewGroup) ((CommonNavigator) tabs.getNavigator()).getTitleContainer().getChildAt(1);
        assertEquals(2, unpaidTab.getChildCount());  // title and badge
        rows.setSelection(rows.getAdapter().getCount() - 1);  // scrolled to the end and stopped there
        idle();
        // Selecting the last row does not load more on its own. The list's scroll listener is
        // taken by reflection and told the scroll is idle (0 is SCROLL_STATE_IDLE), as when a
        // fling stops at the end, which loads page 2 and adds the last row.
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(rows, "mOnScrollListener").onScrollStateChanged(rows, 0);
        idle();
        assertEquals(21, rows.getAdapter().getCount());
        EventBusHelper.post(new EventMessages.ClearEvent());  // page 1 again, in place of the rows
        idle();
        assertEquals(20, rows.getAdapter().getCount());
        // Back to the top so the unpaid row gets a view: ListView only makes views for rows in
        // sight, and tap() searches views, not adapter items.
        rows.setSelection(0);
        idle();
        tap(root(list), "去支付");
        PayTo payTo = payToOf(list, PayWayListActivity.class);
        // Paying from a list row uses PayTo type 256 with the order code, where the form used type
        // 1 with a product id.
        assertEquals(asList(256, unpaid), asList(payTo.type, payTo.orderCode));
        tap(root(list), "已取消");
        List<Integer> cancelled = statuses(rowsOnScreen(list));
        assertEquals(19, cancelled.size());
        assertEquals(19, Collections.frequency(cancelled, 6));
    }

    @Test
    public void detailPaysOrCancelsAndTheListFollows() {
        loggedIn(PHONE);
        String unpaid = unpaidOrder();
        OrderListActivity list = openOrders();
        ListView rows = rowsOnScreen(list);
        // Row 0 is the unpaid order, as the detail's order number below confirms; the detail is
        // started for a result under REQUEST_ORDER.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(OrderListActivity.REQUEST_ORDER, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        OrderDetailsActivityNew detail = open(list, OrderDetailsActivityNew.class);
        assertTrue(texts(root(detail)).containsAll(asList("待付款", "订单编号：" + unpaid)));
        tap(root(detail), "去支付");
        PayTo payTo = payToOf(detail, PayWayListActivity.class);
        assertEquals(asList(256, unpaid), asList(payTo.type, payTo.orderCode));
        tap(root(detail), "取消订单");
        assertTrue(texts(dialogRoot()).contains("确定要取消该订单吗？"));
        // Once it is cancelled, the detail shows the cancelled state, and the list's first row
        // already reads status 6 while the list is still behind the detail.
        tap(dialogRoot(), "确定取消");
        assertTrue(texts(root(detail)).contains("已取消"));
        assertEquals(6, (int) statuses(rows).get(0));  // the list reloaded too
        detail.onBackPressed();
        // Leaving the detail after the change hands RESULT_OK back to the list.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void shippedOrderShowsLogisticsAndLeadsToItsProduct() {
        loggedIn(PHONE);
        OrderListActivity list = openOrders();
        ListView rows = rowsOnScreen(list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        OrderDetailsActivityNew detail = open(list, OrderDetailsActivityNew.class);
        assertTrue(texts(root(detail)).contains("已完成"));
        // Tapping the tracking line opens LogisticsActivity with the carrier, the tracking number
        // and the events; tapping the product name opens its product detail.
        tap(root(detail), "SF1234567890(顺丰速运)");
        assertTrue(texts(root(open(detail, LogisticsActivity.class))).containsAll(asList("SF1234567890", "顺丰速运",
                "您的订单已由顺丰速运揽收，运单号 SF1234567890", "订单已支付，等待商家发货", "订单已提交")));
        tap(root(detail), "保温杯");
        assertTrue(texts(root(open(detail, ProductDetailsActivity.class))).contains("保温杯"));
    }

    // ---------------------------------------------------------------- ways in and lookups

    static final String PHONE = "13800000001";

    /** The app keeps its current dialog in a static: closed here, it can't reach into the next test. */
    @After
    public void closeDialog() {
        DialogUtil.dismissCurrent();
    }

    String unpaidOrder() {
        // Submits product 2001 to address 9001 straight through the API and returns the new
        // order's code; nothing pays it, so it stays unpaid.
        return call(api().submitOrder(q("productId", "2001", "addressId", "9001"))).data.get(0).orderCode;
    }

    static IOrder api() {
        return ApiClient.create2(IOrder.class);
    }

    /** The product's detail (as the product lists open it), then its buy button: the order form. */
    ActivityController<OrderFillActivityNew> buy(String channelId, String productId) {
        return buyFrom(detail(channelId, productId));
    }

    /**
     * Opens the detail as a product list does: a Bundle of channel and product ids goes to
     * IntentNavigator, then the started activity is built and idled.
     */
    ProductDetailsActivity detail(String channelId, String productId) {
        MainActivity main = startApp();
        Bundle product = new Bundle();
        product.putString("key.channel.id", channelId);
        product.putString("key.product.id", productId);
        IntentNavigator.openProductDetail(main, product, false);
        return open(main, ProductDetailsActivity.class);
    }

    ActivityController<OrderFillActivityNew> buyFrom(Activity productDetail) {
        // The form is reached through the intent the buy button starts, which is checked to target
        // OrderFillActivityNew and then built with a controller. The caller keeps that controller,
        // so polling tests can pause and resume the form.
        productDetail.findViewById(R.id.btn_pay).performClick();
        idle();
        Intent form = shadowOf(productDetail).getNextStartedActivity();
        assertEquals(OrderFillActivityNew.class.getName(), form.getComponent().getClassName());
        ActivityController<OrderFillActivityNew> controller = Robolectric.buildActivity(OrderFillActivityNew.class, form).setup();
        idle();
        return controller;
    }

    /** The agreement gate, then the order and the partner's buy page; returns the order code it carries. */
    private String submitFreeBuy(OrderFillActivityNew form) {
        // The first submit, with the agreement box unchecked, is refused with a dialog. After the
        // box is checked, the second submit starts SimpleWebActivity on the partner buy page,
        // whose data query parameter holds JSON carrying the order code.
        tap(root(form), "提交订单");
        assertTrue(texts(dialogRoot()).contains("请先阅读并同意相关协议"));
        ShadowDialog.getLatestDialog().dismiss();
        form.findViewById(R.id.cb_agreement).performClick();
        tap(root(form), "提交订单");
        Intent web = shadowOf(form).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        Uri page = Uri.parse(((Config) web.getSerializableExtra("key.web.config")).url);
        assertTrue(page.getPath().endsWith("txsIntegerate/buyTxsProduct"));
        return new JsonParser().parse(page.getQueryParameter("data")).getAsJsonObject().get("orderCode").getAsString();
    }

    /** The partner reports the investment, back on the form: the pay result opens with this PayTo. */
    private PayTo investedAndPolled(ActivityController<OrderFillActivityNew> form, String orderCode) {
        // The investment is recorded on the backend before the form comes back to the front, so
        // the polling the form does after resuming finds it.
        ShopBackendStandIn.investedForTest(orderCode);
        form.pause().stop().restart().start().resume();
        until(() -> shadowOf(form.get()).peekNextStartedActivity() != null);  // polled every 5 s
        PayTo payTo = payToOf(form.get(), PayResultActivity.class);
        assertEquals(orderCode, payTo.orderCode);
        return payTo;
    }

    /** Mine > my orders. */
    OrderListActivity openOrders() {
        MainActivity main = startApp();
        main.findViewById(R.id.vg_tab_mine).performClick();
        idle();
        main.findViewById(R.id.orders).performClick();
        idle();
        return open(main, OrderListActivity.class);
    }

    /** The list of the tab on screen (the pager lays each page out one screen width further). */
    static ListView rowsOnScreen(OrderListActivity list) {
        ViewPager pager = list.findViewById(R.id.vp_order_list);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page is on screen when its left edge equals the current item times the pager
            // width; for example, item 1 on a 480-wide pager is the page at left 480. The pager's
            // child order need not follow item order.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return (ListView) find(page, v -> v instanceof ListView);
        }
        throw new AssertionError("no page at " + pager.getCurrentItem());
    }

    static List<Integer> statuses(ListView rows) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) out.add(((OrderDao) rows.getAdapter().getItem(i)).status);
        return out;
    }

    <T extends Activity> T open(Activity from, Class<T> type) {
        T activity = next(from, type);
        idle();
        return activity;
    }

        static PayTo payToOf(Activity from, Class<? extends Activity> type) {
        // Takes the next started intent, so a second call sees the one after it; checks the target
        // screen and returns the payTo parcel.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("payTo");
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A tap on the text: the nearest clickable view holding it handles it. */
    static void tap(View root, String text) {
        // Matches the exact text on shown views only; the first match in depth-first order wins,
        // so with duplicate texts the earlier one in the tree is tapped.
        View v = find(root, x -> x instanceof TextView && text.equals(String.valueOf(((TextView) x).getText())));
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View v, Predicate<View> wanted) {
        // A hidden view and everything under it are skipped, so pages and tabs out of sight never
        // match.
        if (!v.isShown()) return null;
        if (wanted.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }
}
