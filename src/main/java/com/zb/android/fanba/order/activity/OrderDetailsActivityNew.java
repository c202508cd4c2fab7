/*
 * Builds and shows the details screen for one order, rebuilding the whole screen each time the
 * order's details are loaded. The order id comes in through the launch bundle and is handed to the
 * presenter, which calls afterLoadOrderDetails with the result. populateViews then clears both
 * containers and adds sections in a fixed top-to-bottom order. Taps from child views arrive in
 * onSelectionChanged as numeric codes. A ClearEvent posted on the event bus triggers a fresh load.
 * On exit, RESULT_OK is set only if the order status changed while the screen was open.
 */
package com.zb.android.fanba.order.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.model.OrderProductDao;
import com.zb.android.fanba.order.view.OrderActualPayView;
import com.zb.android.fanba.order.view.OrderDetailStateView;
import com.zb.android.fanba.order.widget.OrderAddressInfoView;
import com.zb.android.fanba.order.widget.OrderDetailOptBarView;
import com.zb.android.fanba.order.widget.OrderLogisticsInfoView;
import com.zb.android.fanba.order.widget.OrderMenuItemInfoView;
import com.zb.android.fanba.order.widget.OrderProductInfoView;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.recharge.activity.RechargeActivity;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.BundleField;
import unnamed.DialogParams;
import unnamed.SelectionListener;
import unnamed.DeviceUtils;
import unnamed.DialogUtil;
import unnamed.EventBusHelper;
import unnamed.ItemViewFactory;
import unnamed.OrderDetailContract;
import unnamed.OrderDetailPresenter;
import unnamed.EventMessages;
import unnamed.ViewBackgroundUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情界面
 */
public class OrderDetailsActivityNew extends BaseFragmentActivity<OrderDetailContract.Presenter>
        implements OrderDetailContract.View, SelectionListener<BaseEntity> {
    @BindView(R.id.sdk_title_bar)
    SDKTitleBar sdkTitleBar;
    @BindView(R.id.order_details_container_ll)
    LinearLayout orderDetailContainerLl;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.ll_order_detail_opt_bar_container)
    ViewGroup vgOrderOptBarPanel;

    private OrderAddressInfoView addressView;
    private OrderDetailOptBarView optBarView;

    /**
     * Menu rows keyed by their row code as a string. A LinkedHashMap keeps the order in which keys
     * were first put, and putting an existing key again replaces the view without moving it. The
     * map is not cleared between loads, so keys put by an earlier load keep their place and their
     * latest view.
     */
    private LinkedHashMap<String, OrderMenuItemInfoView> menuItemViews = new LinkedHashMap<>();

    @BundleField
    private String orderId;
    /**
     * Status passed in at launch. It stays 0 when the bundle has no order id.
     */
    private int initialStatus;
    /**
     * Status from the most recent load. It stays 0 until the first load returns, and
     * exitWithResult compares it with initialStatus.
     */
    private int currentStatus;

    @Override
    public int getLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    public void setPresenter() {
        mPresenter = new OrderDetailPresenter(this,this);
    }

    @Override
    public void initDataBundle(Bundle bundle) {

        // The status is read only when the id key is present. getInt returns 0 if the status key
        // is absent.
        if(bundle != null && bundle.containsKey("key.order.id")){
            orderId = bundle.getString("key.order.id");
            initialStatus = bundle.getInt("key.order.status");
        }
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Registration is needed for onMessageEvent to receive ClearEvent reloads. onDestroy
        // undoes it.
        EventBusHelper.registerIfNeeded(this);
        sdkTitleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitWithResult();
            }
        });

        loadOrderDetails();

    }

    @Override
    public void onBackPressed(){
        exitWithResult();
    }

    private void exitWithResult(){
        // For example, a screen launched with status 1 whose latest load reports status 3 sets
        // RESULT_OK. An unchanged status finishes with the default result, which is
        // RESULT_CANCELED.
        if(currentStatus != initialStatus){
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void loadOrderDetails(){
        mPresenter.loadOrderDetails(orderId);
    }

    @Override
    public void afterLoadOrderDetails(OrderDetailDao data) {
        // The status is stored before the views are rebuilt, so a back press after any reload
        // compares against the newest status.
        this.currentStatus = data.status;
        populateViews(data);
    }

    private void populateViews(OrderDetailDao orderDetailDao){
        // Both containers are emptied first, so repeated loads replace sections instead of
        // stacking them. The menu row views held in menuItemViews are detached here, which lets
        // them be added again.
        orderDetailContainerLl.removeAllViews();
        vgOrderOptBarPanel.removeAllViews();

        // The call order is the on-screen order: state, logistics, address, product, order info,
        // rebate, menu rows with the pay total, and the operation bar in its own panel.
        addStateView(orderDetailDao);
        addLogisticsView(orderDetailDao);
        addAddressView(orderDetailDao);
        addProductView(orderDetailDao);
        addOrderInfoView(orderDetailDao);
        addRebateView(orderDetailDao);
        addMenuItems(orderDetailDao);
        addOptBar(orderDetailDao);
    }

    private void addStateView(OrderDetailDao orderDetailDao){
        OrderDetailStateView stateView = new OrderDetailStateView(this);
        stateView.populate(orderDetailDao);
        orderDetailContainerLl.addView(stateView);
    }

    private void addLogisticsView(OrderDetailDao orderDetailDao){
        // Logistics are shown only when a delivery number exists, with equal top and bottom
        // margins of dimen_space_middle.
        if(orderDetailDao.deliveryInfoDao != null
                && !TextUtils.isEmpty(orderDetailDao.deliveryInfoDao.deliveryNo)){
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int pd = getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle);
            lp.setMargins(0, pd, 0, pd);
            OrderLogisticsInfoView logisticsInfoView = new OrderLogisticsInfoView(this);
            logisticsInfoView.populate(orderDetailDao);
            // Taps on the logistics view reach onSelectionChanged through this activity.
            logisticsInfoView.setSelectionListener(this);
            orderDetailContainerLl.addView(logisticsInfoView,lp);
        }
    }

    private void addAddressView(OrderDetailDao orderDetailDao){
        // No address section is shown for channel id "7". For any other channel, including a null
        // one, a new view replaces the addressView field.
        if(!"7".equals(orderDetailDao.channelId)){
            AddressDao addressDao = new AddressDao();
            addressDao.linkMan = orderDetailDao.recevier;
            addressDao.cellPhone = orderDetailDao.tel;
            addressDao.address = orderDetailDao.address;

            addressView = new OrderAddressInfoView(this);
            addressView.setStyle(1);
            addressView.populate(addressDao);
            orderDetailContainerLl.addView(addressView);
        }
    }

    private void addProductView(OrderDetailDao orderDetailDao){
        if(orderDetailDao != null){
            OrderProductInfoView orderProductInfoView = new OrderProductInfoView(this);
            OrderProductDao orderProductDao = orderDetailDao.product;

            // Product fields are copied into a ProductDao so the view can take it. When product is
            // null, only the channel id is set.
            ProductDao bindProductDao = new ProductDao();
            bindProductDao.channelId = orderDetailDao.channelId;
            if (orderProductDao != null) {
                bindProductDao.title = orderProductDao.productName;
                bindProductDao.goodsImg = orderProductDao.productImage;
                bindProductDao.id = orderProductDao.id;
                bindProductDao.price = orderProductDao.productPrice;
                bindProductDao.score = orderProductDao.productScore;
            }

            orderProductInfoView.setGoToProductDetailsEnabled(true);
            orderProductInfoView.populate(bindProductDao);
            // Taps on the product row reach onSelectionChanged. onSelectionChanged relies on the
            // ProductDao id and channelId filled in above.
            orderProductInfoView.setSelectionListener(this);
            orderProductInfoView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DeviceUtils.dipToPx(10.0F),0,0);
            orderDetailContainerLl.addView(orderProductInfoView,lp);
        }
    }

    private void addOrderInfoView(OrderDetailDao orderDetailDao){
        LinearLayout container = ItemViewFactory.createContainer(this);
        // This produces two lines, the order code and the creation time, followed by a divider,
        // all placed 10dp below the previous section.
        String[] orderInfos = {"订单编号：" + orderDetailDao.orderCode,"下单时间：" + orderDetailDao.createTime};
        int len = orderInfos.length;
        for (int i = 0; i < len; i++) {
            TextView tvOrderCode = ItemViewFactory.createTextView(this);
            tvOrderCode.setText(orderInfos[i]);
            container.addView(tvOrderCode);
        }
        container.addView(ItemViewFactory.createDivider(this));

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DeviceUtils.dipToPx(10.0F),0,0);

        orderDetailContainerLl.addView(container, lp);
    }

    private void addRebateView(OrderDetailDao orderDetailDao){
        // The rebate block appears only when rebateDesc is non-empty. The text it shows is fixed
        // and does not come from rebateDesc.
        if (orderDetailDao != null
                && orderDetailDao.product != null
                && !TextUtils.isEmpty(orderDetailDao.product.rebateDesc)) {
            LinearLayout container = ItemViewFactory.createContainer(this);

            String[] rebateInfos = {"订单奖励", "返优惠大礼包"};
            int len = rebateInfos.length;
            for (int i = 0; i < len; i++) {
                TextView tvOrderCode = ItemViewFactory.createTextView(this);
                tvOrderCode.setText(rebateInfos[i]);

                if (i == 1) {
                    Drawable drawable = ViewBackgroundUtils.getDrawableCompat(this, R.mipmap.fb_gift);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set here to the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvOrderCode.setCompoundDrawablePadding(DeviceUtils.dipToPx(5.0F));
                    tvOrderCode.setCompoundDrawables(drawable, null, null, null);
                }
                container.addView(tvOrderCode);
            }

            container.addView(ItemViewFactory.createDivider(this));

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            orderDetailContainerLl.addView(container, lp);
        }
    }

    private void addMenuItems(OrderDetailDao orderDetailDao){
        if(orderDetailDao != null
                && !TextUtils.isEmpty(orderDetailDao.channelId)){
            // Channel ids pick which rows to add. Channels "5" and "6" get price. Channel "2" gets
            // price and freight. Channels "3" and "7" get investment amount and days. Other ids
            // get no extra rows.
            switch (orderDetailDao.channelId) {
                case "6":
                case "5":
                    addPriceItem(orderDetailDao);
                    break;
                case "2":
                    addPriceItem(orderDetailDao);
                    addFreightItem(orderDetailDao);
                    break;
                case "3":
                case "7":
                    addInvestmentItem(orderDetailDao);
                    addDaysItem(orderDetailDao);
                    break;
                default:
                    break;
            }

            // The discount row is added for every channel with a non-empty id. For channel "2",
            // the map order is therefore price (6), freight (12), then discount (7).
            addDiscountItem(orderDetailDao);

            Iterator<Map.Entry<String, OrderMenuItemInfoView>> it = menuItemViews.entrySet().iterator();
            while (it.hasNext()){
                OrderMenuItemInfoView menuItemView = it.next().getValue();
                if(menuItemView != null){
                    orderDetailContainerLl.addView(menuItemView);
                }
            }

            // The pay total goes after the menu rows, so it stays at the bottom of the scrolling
            // content.
            addActualPayView(orderDetailDao);
        }
    }

    private void addOptBar(OrderDetailDao orderDetailDao){
        // A new bar is created on every load. The field always points to the latest one, and codes
        // 39 and 40 in onSelectionChanged call into it.
        optBarView = new OrderDetailOptBarView(this);
        optBarView.populate(orderDetailDao);
        optBarView.setSelectionListener(this);
        vgOrderOptBarPanel.addView(optBarView);
    }

    private void addInvestmentItem(OrderDetailDao orderDetailDao){
        // A missing inestmentInfo shows as an amount of 0 and, in addDaysItem, as 0 days.
        double money = orderDetailDao.inestmentInfo == null ? 0 : orderDetailDao.inestmentInfo.currency;
        OrderMenuItemInfoView investmentItemView = new OrderMenuItemInfoView(this);
        investmentItemView.populate(new OrderMenuItemInfoView.MenuItemData(
                10, null,
                String.format(getString(R.string.fmt_price_fanba), money)));
        // Each row is stored under its code, so a reload puts the new view in place of the old
        // one.
        menuItemViews.put(String.valueOf(10),investmentItemView);
    }

    private void addDaysItem(OrderDetailDao orderDetailDao){
        int days = orderDetailDao.inestmentInfo == null ? 0 : orderDetailDao.inestmentInfo.days;
        OrderMenuItemInfoView daysItemView = new OrderMenuItemInfoView(this);
        daysItemView.populate(new OrderMenuItemInfoView.MenuItemData(
                11, null,
                String.format(getString(R.string.fmt_days), days)));
        menuItemViews.put(String.valueOf(11),daysItemView);
    }

    private void addDiscountItem(OrderDetailDao orderDetailDao){
        OrderMenuItemInfoView discountItemView = new OrderMenuItemInfoView(this);
        discountItemView.populate(new OrderMenuItemInfoView.MenuItemData(
                7, null,
                String.format(getString(R.string.fmt_price_discount), Double.valueOf(orderDetailDao.benefitCurrency))));
        menuItemViews.put(String.valueOf(7),discountItemView);
    }

    private void addPriceItem(OrderDetailDao orderDetailDao){
        double price = orderDetailDao.product != null ? orderDetailDao.product.productPrice : 0;
        OrderMenuItemInfoView priceItemView = new OrderMenuItemInfoView(this);
        priceItemView.populate(new OrderMenuItemInfoView.MenuItemData(
                6, null,
                String.format(getString(R.string.fmt_price_fanba), price)));
        menuItemViews.put(String.valueOf(6),priceItemView);
    }

    private void addActualPayView(OrderDetailDao orderDetailDao){
        if(orderDetailDao != null
                && !TextUtils.isEmpty(orderDetailDao.channelId)){
            OrderActualPayView actualPayView = new OrderActualPayView(this);
            String tittle = "";
            String value = "";
            // For example, channel "2" with actualCurrency 12.5 gives "¥12.5". Channel "3" with a
            // currency of 1000 and 30 days gives "¥1000.0/30天", because a double is concatenated
            // with one decimal place.
            switch (orderDetailDao.channelId){
                case "6":
                case "5":
                case "2":
                    tittle = "实付总额：";
                    value = "¥" + orderDetailDao.actualCurrency;
                    break;
                case "3":
                case "7":
                    double money = orderDetailDao.inestmentInfo == null ? 0 : orderDetailDao.inestmentInfo.currency;
                    int days = orderDetailDao.inestmentInfo == null ? 0 : orderDetailDao.inestmentInfo.days;
                    tittle = "投资总额：";
                    value = "¥" + money + "/" + days + "天";
                    break;
                default:
                    break;
            }
            // Channels with no matching case leave the title empty, so the pay view is created but
            // never added.
            if(!TextUtils.isEmpty(tittle) && !TextUtils.isEmpty(value)){
                actualPayView.setData(tittle,value);
                orderDetailContainerLl.addView(actualPayView);
            }
        }
    }

    private void addFreightItem(OrderDetailDao orderDetailDao){
        double freight = 0;
        if(orderDetailDao != null){
            freight = orderDetailDao.freight;
        }
        OrderMenuItemInfoView menuItemInfoView = new OrderMenuItemInfoView(this);
        menuItemInfoView.populate(new OrderMenuItemInfoView.MenuItemData(
                12, null,
                String.format(getString(R.string.fmt_price_fanba), freight)));
        menuItemViews.put(String.valueOf(12),menuItemInfoView);
    }

    /**
     * Runs on the main thread because it rebuilds views. Reloading goes through the presenter and
     * then afterLoadOrderDetails, as the first load does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.ClearEvent event) {
        loadOrderDetails();
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before super.onDestroy so no reload event reaches a screen that is
        // being torn down.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSelectionChanged(BaseEntity data, boolean isOperationOk, int code) {
        switch (code) {
            case 37: {
                // The data is cast to ProductDao. Recharge channels "5" and "6" open the recharge
                // screen, and every other channel opens the channel buy flow with the product.
                // Nothing happens without both an id and a channel id.
                ProductDao productDao = (ProductDao) data;
                if(productDao != null
                        && !TextUtils.isEmpty(productDao.id)
                        && !TextUtils.isEmpty(productDao.channelId)) {
                    //充值商品时 去充值
                    if("5".equals(productDao.channelId)
                            || "6".equals(productDao.channelId)){
                        RechargeActivity.newInstance(this);
                    } else {
                        AppNavigator.getInstance()
                                .goToChannelBuy(this,null,null, productDao,false);
                    }
                }
                break;
            }

            case 38: {
                OrderDetailDao orderDetailDao = (OrderDetailDao) data;
                Bundle bundle = new Bundle();
                // The order code, not orderId, is passed under the order id key to the logistics
                // screen.
                bundle.putString("key.order.id",orderDetailDao.orderCode);
                LogisticsActivity.newInstance(this,bundle);
                break;
            }

            case 39: {
                String dlgMsg = getString(R.string.dlg_order_cancel_msg);
                String dlgLeft = getString(R.string.dlg_order_cancel_left);
                String dlgRight = getString(R.string.dlg_order_cancel_right);

                // The dialog is built from the message and two button labels in resources, and it
                // can be dismissed by cancelling.
                DialogParams dialogParams = new DialogParams(dlgMsg,dlgLeft, dlgRight,
                        (byte) 2);
                dialogParams.cancelable = true;
                DialogUtil.show(this, dialogParams, new NormalDialog(this),
                        new SelectionListener() {
                    @Override
                    public void onSelectionChanged(Object data, boolean isOperationOk, int code) {
                        // The dialog is dismissed before acting. Only result code 1 cancels the
                        // order; any other code just closes the dialog.
                        DialogUtil.dismissCurrent();
                        switch (code){
                            case 1:
                                optBarView.orderCancel();
                                break;
                        }
                    }
                });
                break;
            }
            case 40:
                // Payment goes straight to the operation bar with no confirmation, so this
                // requires that a load has completed and created optBarView.
                optBarView.orderPay();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }
}
