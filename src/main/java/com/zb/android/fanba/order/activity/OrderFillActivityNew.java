/*
 * Builds the order-fill screen for one product and hands submission to a pay bar. initView binds
 * views, registers with the event bus and calls initContent, which fills the scrolling container
 * with address, product, coupon, rebate and channel-specific rows, then puts a pay bar in the
 * bottom container. The product's channel checks choose the rows and the bar: a V2 bar for
 * free-buy products, a V1 bar for rebate products. Event-bus handlers change the shared state
 * (address, coupon, product, agreement flag) and refresh the pay total and the rows kept in
 * menuItemViews. The bar calls back onRequestSubmitOrder, which checks store and address before
 * delegating the submit back to the bar.
 */
package com.zb.android.fanba.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.view.OrderActualPayView;
import com.zb.android.fanba.order.widget.AbstractOrderPayOptBarView;
import com.zb.android.fanba.order.widget.OrderAddressInfoView;
import com.zb.android.fanba.order.widget.OrderCouponInfoView;
import com.zb.android.fanba.order.widget.OrderInfoItemView;
import com.zb.android.fanba.order.widget.OrderMenuItemInfoView;
import com.zb.android.fanba.order.widget.OrderPayOptBarV1View;
import com.zb.android.fanba.order.widget.OrderPayOptBarV2View;
import com.zb.android.fanba.order.widget.OrderProductInfoView;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BundleField;
import unnamed.DialogUtil;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ItemViewFactory;
import unnamed.OnCancelFillListener;
import unnamed.OrderUtil;
import unnamed.TextViewUtils;
import unnamed.UserPrefs;
import unnamed.ViewBackgroundUtils;

/**
 * 填单页
 */
public class OrderFillActivityNew extends BaseFragmentActivity implements AbstractOrderPayOptBarView.OnRequestSubmitListener {
    /**
     * product, finance and store are also restored from savedInstanceState in initDataBundle;
     * while product is null, initContent adds nothing and no pay bar exists.
     */
    @BundleField
    private ProductDao product;
    @BundleField
    private FinanceDao finance;
    @BundleField
    private StoreDao store;
    /**
     * address is read from addressInfoView only when a LoadingEvent with loading true arrives;
     * onRequestSubmitOrder demands it for channels "2" and "3".
     */
    private AddressDao address;
    /**
     * Set only by CouponSelectEvent on rebate products and passed to OrderUtil for the pay amount
     * and discount; it is null until the first selection.
     */
    private CouponDao coupon;
    private OrderActualPayView actualPayView;

    /**
     * Rows keyed by the decimal string of the type given to MenuItemData, e.g. "7" for the promote
     * row that CouponSelectEvent later rewrites. A rebuild puts again under the same keys,
     * replacing the old entries.
     */
    private Map<String, OrderMenuItemInfoView> menuItemViews;

    /**
     * A V2 bar for free-buy products, a V1 bar for rebate products, or null when neither check
     * matches; every use either checks for null or casts to the expected subtype.
     */
    private AbstractOrderPayOptBarView payOptBar;
    @BindView(R.id.sdk_title_bar)
    SDKTitleBar mTitleBar;
    @BindView(R.id.order_fill_container_ll)
    LinearLayout orderFillContainerLl;
    @BindView(R.id.pay_bar_container_ll)
    LinearLayout payBarContainerLl;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private OrderAddressInfoView addressInfoView;

    /**
     * Read from UserPrefs in addChannelItems for free-buy products; it seeds both the agreement
     * row and the V2 bar.
     */
    private boolean agreed;

    public OrderFillActivityNew() {
        menuItemViews = new HashMap<>();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_order_fill;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        // Values restored here overwrite the fields, and only for the keys present in the bundle.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key.product.entity")) {
                product = (ProductDao) savedInstanceState.getSerializable("key.product.entity");
            }

            if (savedInstanceState.containsKey("key.finance.entity")) {
                finance = (FinanceDao) savedInstanceState.getSerializable("key.finance.entity");
            }

            if (savedInstanceState.containsKey("key.store.product.info")) {
                store = savedInstanceState.getParcelable("key.store.product.info");
            }
        }
    }

    @Override
    public void initView() {
        // Binding must come before initContent, which uses the bound containers.
        ButterKnife.bind(this);
        // The registration is undone in onDestroy; until then the four onMessageEvent handlers
        // receive events on the main thread.
        EventBusHelper.registerIfNeeded(this);
        initTitleBar();
        initContent();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        // Only the V2 bar has a polling handler. Removing all its callbacks and messages, then
        // dropping the reference, keeps queued polling from running after the activity is gone.
        if (payOptBar != null && payOptBar instanceof OrderPayOptBarV2View) {
            if (((OrderPayOptBarV2View) payOptBar).mPollingHandler != null) {
                ((OrderPayOptBarV2View) payOptBar).mPollingHandler.removeCallbacksAndMessages(null);
                ((OrderPayOptBarV2View) payOptBar).mPollingHandler = null;
            }

            DialogUtil.dismissCurrent();
        }

        super.onDestroy();
    }

    private void initTitleBar() {
        mTitleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the left title icon is handled, and it takes the same confirm path as the
                // back key.
                switch (view.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        onBackPressed();
                        break;
                }
            }
        });
    }

    /**
     * The rows are appended in call order, which fixes the on-screen order. Clearing both
     * containers first lets a ProductSelectEvent rebuild the screen without duplicates.
     * addChannelItems must run before addPayBar because it sets agreed, which the V2 bar receives.
     */
    private void initContent() {
        if (product == null) {
            return;
        }

        orderFillContainerLl.removeAllViews();
        payBarContainerLl.removeAllViews();

        addAddressInfo();
        addProductInfo();
        addCouponInfo();
        addRebateInfo();
        addChannelItems();
        addPayBar();
    }

    private void addAddressInfo() {
        // Store free-buy orders get no address row. That is harmless because onRequestSubmitOrder
        // asks for an address only on channels "2" and "3".
        if (product.isStoreFreeBuyChannel()) {
            return;
        }

        addressInfoView = new OrderAddressInfoView(this);
        addressInfoView.populate(null);
        orderFillContainerLl.addView(addressInfoView);
    }

    private void addProductInfo() {
        // The same middle spacing goes above and below the product card.
        final int margin = getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle);

        OrderProductInfoView productInfoView = new OrderProductInfoView(this);
        productInfoView.populate(product);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, margin);

        orderFillContainerLl.addView(productInfoView, layoutParams);
    }

    private void addRebateInfo() {
        // The row appears only for rebate products that have a non-empty rebateDesc.
        if (!product.isRebateBuyChannel() || TextUtils.isEmpty(product.rebateDesc)) {
            return;
        }

        LinearLayout rebateContainer = ItemViewFactory.createContainer(this);
        String[] texts = {"订单奖励", product.rebateDesc};
        TextView textView;

        // Index 0 holds the fixed label and index 1 the description; only the description gets the
        // gift icon on its left, with 5dp of padding.
        for (int i = 0; i < texts.length; i++) {
            textView = ItemViewFactory.createTextView(this);
            textView.setText(texts[i]);

            if (i == 1) {
                Drawable grab = ViewBackgroundUtils.getDrawableCompat(this, R.mipmap.fb_gift);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                grab.setBounds(0, 0, grab.getMinimumWidth(), grab.getMinimumHeight());

                textView.setCompoundDrawablePadding(DeviceUtils.dipToPx(5.0F));
                textView.setCompoundDrawables(grab, null, null, null);
            }

            rebateContainer.addView(textView);
        }

        rebateContainer.addView(ItemViewFactory.createDivider(this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        orderFillContainerLl.addView(rebateContainer, layoutParams);
    }

    private void addCouponInfo() {
        final int margin = getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The coupon card gets only a bottom margin; the product card above already supplies the
        // top spacing.
        params.setMargins(0, 0, 0, margin);

        OrderCouponInfoView couponInfoView = new OrderCouponInfoView(this);
        couponInfoView.populate(product);

        orderFillContainerLl.addView(couponInfoView, params);
    }

    private void addPayBar() {
        // The free-buy check comes first, so a product passing both checks gets the V2 bar. The
        // store variant of init also receives store.
        if (product.isFreeBuyChannel()) {
            payOptBar = new OrderPayOptBarV2View(this);

            if (product.isStoreFreeBuyChannel()) {
                OrderPayOptBarV2View payOptBarV2View = (OrderPayOptBarV2View) payOptBar;
                payOptBarV2View.init(this, product, finance, store, this);
            } else {
                OrderPayOptBarV2View payOptBarV2View = (OrderPayOptBarV2View) payOptBar;
                payOptBarV2View.init(this, product, finance, this);
            }

            OrderPayOptBarV2View payOptBarV2View = (OrderPayOptBarV2View) payOptBar;
            // Pushes the agreed value that addChannelItems read from UserPrefs.
            payOptBarV2View.updateAgreed(agreed);
        } else if (product.isRebateBuyChannel()) {
            payOptBar = new OrderPayOptBarV1View(this);
            OrderPayOptBarV1View payOptBarV1View = (OrderPayOptBarV1View) payOptBar;
            payOptBarV1View.init(this, product, this);
        }

        if (payOptBar != null) {
            // The bar is fixed at 50dp high, spans the full width, and goes into its own container
            // below the scroll area.
            FrameLayout.LayoutParams payBarParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, TextViewUtils.dpToPx(this, 50.0));
            payBarParams.height = TextViewUtils.dpToPx(this, 50.0);
            payOptBar.setLayoutParams(payBarParams);
            payBarContainerLl.addView(payOptBar);
        }
    }

    private void addChannelItems() {
        // A free-buy product without finance gets no channel rows at all, so actualPayView stays
        // unset.
        if (product.isFreeBuyChannel()) {
            agreed = UserPrefs.isAgreed(this);

            if (finance != null) {
                addPayableItem();
                addDurationItem();
                addActualPayView();
                addAgreementItem();
            }
        } else if (product.isRebateBuyChannel()) {
            addRebatePriceItem();
            addFreightItem();
            addPromoteItem();
            addActualPayView();
        }
    }

    private void addPayableItem() {
        OrderMenuItemInfoView payableView = new OrderMenuItemInfoView(this);
        payableView.populate(new OrderMenuItemInfoView.MenuItemData(10, null,
                String.format(getString(R.string.fmt_price_fanba), finance.payable)));
        orderFillContainerLl.addView(payableView);
        // Stored under key "10" so the row can be looked up later.
        menuItemViews.put(String.valueOf(10), payableView);
    }

    private void addDurationItem() {
        OrderMenuItemInfoView durationView = new OrderMenuItemInfoView(this);
        durationView.populate(new OrderMenuItemInfoView.MenuItemData(11, null,
                String.format(getString(R.string.fmt_days), finance.duration)));
        orderFillContainerLl.addView(durationView);
        menuItemViews.put(String.valueOf(11), durationView);
    }

    private void addAgreementItem() {
        OrderInfoItemView orderInfoItemView = new OrderInfoItemView(this);
        orderInfoItemView.populate(new OrderInfoItemView.AgreementModel(agreed, getString(R.string.fb_agreement_free_buy)));
        orderFillContainerLl.addView(orderInfoItemView);
    }

    private void addRebatePriceItem() {
        OrderMenuItemInfoView rebatePriceView = new OrderMenuItemInfoView(this);
        rebatePriceView.populate(new OrderMenuItemInfoView.MenuItemData(5, null,
                String.format(getString(R.string.fmt_price_fanba), product.price)));
        orderFillContainerLl.addView(rebatePriceView);
        menuItemViews.put(String.valueOf(5), rebatePriceView);
    }

    private void addFreightItem() {
        OrderMenuItemInfoView freightView = new OrderMenuItemInfoView(this);
        freightView.populate(new OrderMenuItemInfoView.MenuItemData(12, null,
                String.format(getString(R.string.fmt_price_fanba), product.freight)));
        orderFillContainerLl.addView(freightView);
        menuItemViews.put(String.valueOf(12), freightView);
    }

    private void addPromoteItem() {
        OrderMenuItemInfoView promoteView = new OrderMenuItemInfoView(this);
        promoteView.populate(new OrderMenuItemInfoView.MenuItemData(7, getString(R.string.menu_item_promote_active), null));
        orderFillContainerLl.addView(promoteView);
        menuItemViews.put(String.valueOf(7), promoteView);
    }

    private void addActualPayView() {
        actualPayView = new OrderActualPayView(this);
        String left = "";
        String right = "";

        // Channels "3" and "7" show finance.payable and finance.duration joined as
        // ¥payable/duration天, using 0 for both when finance is null. Channels "2", "5" and "6"
        // show OrderUtil.calculatePayAmount with the current coupon, which is null on the first
        // build. Any other channelId leaves both strings empty, so the view is created but never
        // added.
        switch (product.channelId) {
            case "3":
            case "7":
                left = "投资总额：";
                right = "¥" + (finance == null ? 0 : finance.payable) + "/" + (finance == null ? 0 : finance.duration) + "天";
                break;
            case "6":
            case "5":
            case "2":
                left = "实付总额：";
                right = "¥" + OrderUtil.calculatePayAmount(product, coupon);
                break;
        }

        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return;
        }

        actualPayView.setData(left, right);
        orderFillContainerLl.addView(actualPayView);
    }

    @Override
    public void onRequestSubmitOrder(String channel) {
        if (payOptBar == null || product == null) {
            return;
        }

        if ("7".equals(channel) && store == null) {
            return;
        }

        // address is filled only by a LoadingEvent with loading true, so it can still be null here
        // even after the user picked one.
        if (("2".equals(channel) || "3".equals(channel)) && address == null) {
            OrderUtil.showAddAddressDialog(this);
            return;
        }

        // Channel "2" expects a V1 bar, while "3" and "7" expect a V2 bar and also need finance.
        // Any other channel does nothing.
        switch (channel) {
            case "2":
                OrderPayOptBarV1View payOptBarV1View = (OrderPayOptBarV1View) payOptBar;
                payOptBarV1View.submit(product, coupon, address);
                break;
            case "3":
                if (finance != null) {
                    OrderPayOptBarV2View payOptBarV2View = (OrderPayOptBarV2View) payOptBar;
                    payOptBarV2View.submit(product, finance, address);
                }
                break;
            case "7":
                if (finance != null) {
                    OrderPayOptBarV2View payOptBarV2View = (OrderPayOptBarV2View) payOptBar;
                    payOptBarV2View.storeSubmit(product, finance, store);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.LoadingEvent event) {
        // event.loading is passed straight to setCanSubmitOrder. When it is true, the current
        // address is taken from the address row; this is the only place address gets set.
        if (event != null && payOptBar != null) {
            payOptBar.setCanSubmitOrder(event.loading);
            if (event.loading && addressInfoView != null) {
                address = addressInfoView.getAddress();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.CouponSelectEvent event) {
        // Ignored unless the product is a rebate product, because only that channel shows a
        // coupon-based total.
        if (event == null || product == null || !product.isRebateBuyChannel()) {
            return;
        }

        coupon = event.coupon;

        if (payOptBar != null && payOptBar instanceof OrderPayOptBarV1View) {
            OrderPayOptBarV1View payOptBarV1View = (OrderPayOptBarV1View) payOptBar;
            // The V1 bar recounts its amount with the new coupon, which may be null.
            payOptBarV1View.count(product, coupon);
        }

        if (actualPayView != null) {
            actualPayView.setData("实付总额：", "¥" + OrderUtil.calculatePayAmount(product, coupon));
        }

        if (menuItemViews == null || menuItemViews.isEmpty()) {
            return;
        }

        // Key "7" is the promote row from addPromoteItem. Its text is replaced by the discount
        // from OrderUtil.calculateCouponDiscount, formatted with fmt_price_discount.
        OrderMenuItemInfoView couponView = menuItemViews.get(String.valueOf(7));
        if (couponView != null) {
            couponView.refresh(new OrderMenuItemInfoView.MenuItemData(7, null,
                    String.format(getString(R.string.fmt_price_discount), OrderUtil.calculateCouponDiscount(product, coupon))));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.ProductSelectEvent event) {
        if (event == null || event.product == null) {
            return;
        }

        // product is replaced for any count, but only a count of 1 rebuilds the screen. For other
        // counts the old rows stay on screen while submit and coupon handling use the new product.
        product = event.product;

        switch (event.count) {
            case 1:
                initContent();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.SwitchEvent event) {
        if (event == null || payOptBar == null) {
            return;
        }

        // Forwards the enabled flag to the V2 bar's agreement state; a V1 bar ignores the event.
        if (payOptBar instanceof OrderPayOptBarV2View) {
            ((OrderPayOptBarV2View) payOptBar).updateAgreed(event.enabled);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the cancel dialog, and the activity finishes only on confirm.
        // On API 21 and later, finishAfterTransition lets an exit transition play first.
        OrderUtil.showCancelFillDialog(this, new OnCancelFillListener() {
            @Override
            public void onConfirm(Context context) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the address row can handle results of activities it started.
        if (addressInfoView != null) {
            addressInfoView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only a V2 bar resumes polling. stopQuery is cleared, and if the bar already holds an
        // order code, an empty message with what 1 is sent through the bar's view handler.
        if (payOptBar == null || !(payOptBar instanceof OrderPayOptBarV2View)) {
            return;
        }

        ((OrderPayOptBarV2View) payOptBar).stopQuery = false;
        if (!TextUtils.isEmpty(((OrderPayOptBarV2View) payOptBar).getOrderCode())) {
            payOptBar.getHandler().sendEmptyMessage(1);
        }
    }
}
