/*
 * Order-filling screen where the user reviews a product and pays for it. The product, and an
 * optional finance entity, come from saved state or the Intent. buildPanels stacks user info,
 * product and finance panels, then adds channel-specific rows and one pay bar for the free-buy,
 * rebate or exchange channel. Bus events update shared fields. Agreement sets the pay panel's
 * agreed flag and captures the address. Coupon stores the rebate coupon and refreshes its row.
 * Product with action 1 rebuilds the panels, and FreeBuy toggles the agreement display. The pay
 * panel calls back onRequestSubmitOrder, which submits only when product, address and pay panel
 * are all set.
 */
package com.zb.android.fanba.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BasePanelPresentActivity;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.MyCouponDao;
import com.zb.android.library.ui.pullrefresh.PullToRefreshScrollView;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AgreementPanel;
import unnamed.EventBusHelper;
import unnamed.ExchangePayPanel;
import unnamed.ExitCallback;
import unnamed.FinancePanel;
import unnamed.InvestPayPanel;
import unnamed.ItemPanel;
import unnamed.PayDialogUtils;
import unnamed.PayEvent;
import unnamed.PayPanel;
import unnamed.ProductPanel;
import unnamed.RebatePayPanel;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserInfoPanel;
import unnamed.UserUtils;

public class OrderFillActivity extends BasePanelPresentActivity implements PayPanel.Listener {

    private PullToRefreshScrollView scrollView;
    private ViewGroup container;
    private ViewGroup payBarContainer;

    private UserInfoPanel userInfoPanel;
    private ProductPanel productPanel;
    private FinancePanel financePanel;
    AgreementPanel agreementPanel;
    /**
     * Keys are ItemPanel type numbers as strings. Only the coupon row under "7" is looked up
     * later, in the Coupon handler.
     */
    private Map<String, ItemPanel> extraPanels;
    private PayPanel payPanel;


    private ProductDao product;
    private FinanceDao finance;
    /**
     * Set only by an Agreement event with agreed true. Until then, onRequestSubmitOrder does
     * nothing.
     */
    private AddressDao address;
    /**
     * Set by Coupon events for rebate products. It may still be null when a rebate order is
     * submitted.
     */
    private MyCouponDao coupon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_fill);

        // The map must exist before initViews runs buildPanels, which writes into it.
        extraPanels = new HashMap<>();

        EventBusHelper.register(this);

        restoreArguments(savedInstanceState);

        initViews();
    }

    /**
     * Both entities use the same keys in saved state and in the Intent. Saved state wins after
     * recreation. finance may be missing while product is present.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState  != null) {
            if (savedInstanceState.containsKey("key.product.entity")) {
                product = (ProductDao) savedInstanceState.getSerializable("key.product.entity");
            }
            if (savedInstanceState.containsKey("key.finance.entity")) {
                finance = (FinanceDao) savedInstanceState.getSerializable("key.finance.entity");
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("key.product.entity")) {
                    product = (ProductDao) intent.getSerializableExtra("key.product.entity");
                }
                 if (intent.hasExtra("key.finance.entity")) {
                     finance = (FinanceDao) intent.getSerializableExtra("key.finance.entity");
                 }
            }
        }
    }

    private void initViews() {
        initTitleBar();
        setupScrollView();
        buildPanels();
    }

    private void initTitleBar() {
        SDKTitleBar titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        titleBar.setStyle(true, false, false, true, false, false, false);
        titleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        titleBar.getTitle().setText(R.string.fill_order);
        titleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        titleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the left icon is handled; clicks on other title-bar views are ignored.
                switch (v.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        // This goes through onBackPressed, so the title-bar back icon also shows
                        // the exit confirmation.
                        OrderFillActivity.this.onBackPressed();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    private void setupScrollView() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.ptr_scroll_view);
        container = (ViewGroup) findViewById(R.id.ll_order_fill_container);
        payBarContainer = (ViewGroup) findViewById(R.id.ll_pay_bar_container);
        scrollView.setPullRefreshEnabled(false);
        scrollView.setPullLoadEnabled(false);
        scrollView.getRefreshableView().setFillViewport(true);
        // disable overScroll effect
        scrollView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // As on the details screen, the container is moved into the inner scroll view so the
        // panels scroll inside it.
        scrollView.removeView(container);
        scrollView.getRefreshableView().addView(container);
    }

    private void buildPanels() {
        // Without a product nothing is built, and both containers keep their layout content.
        if (product != null) {
            container.removeAllViews();
            payBarContainer.removeAllViews();

            //UserInfoPanel
            userInfoPanel = new UserInfoPanel(this, container, null);
            container.addView(userInfoPanel.getView());
            mPanelList.add(userInfoPanel);

            int spaceMiddle = getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle);

            //ProductPanel
            productPanel = new ProductPanel(this, container, PayDialogUtils.buildProductInfo(product));
            LinearLayout.LayoutParams productLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spacing is split between panels: the product panel has gaps above and below, and the
            // finance panel has a gap only below.
            productLp.setMargins(0, spaceMiddle, 0, spaceMiddle);
            container.addView(productPanel.getView(), productLp);
            mPanelList.add(productPanel);

            //FinancePanel
            LinearLayout.LayoutParams financeLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            financeLp.setMargins(0, 0, 0, spaceMiddle);
            financePanel = new FinancePanel(this, container, product);
            container.addView(financePanel.getView(), financeLp);
            mPanelList.add(financePanel);

            // The channel checks are exclusive and tested in this order: free buy, rebate,
            // exchange. A product that matches none gets no new pay panel.
            if (product.isFreeBuyChannel()) {
                // The stored agreement flag seeds both the agreement panel's checkbox and the pay
                // panel's setShowAgreement.
                boolean readUserAgreement = UserUtils.isAgreementChecked(this);
                // Without finance data, the payable, duration and agreement rows are skipped. The
                // InvestPayPanel below is still created, with finance null.
                if (finance != null) {
                    ItemPanel freeBuyPaymentPanel = new ItemPanel(this, container,
                            new ItemPanel.Info(10, null, String.format(getString(R.string.fmt_price_fanba), finance.payable)));
                    container.addView(freeBuyPaymentPanel.getView());
                    extraPanels.put(String.valueOf(10), freeBuyPaymentPanel);

                    ItemPanel freeBuyDurationPanel = new ItemPanel(this, container,
                            new ItemPanel.Info(11, null, String.format(getString(R.string.fmt_days), finance.duration)));
                    container.addView(freeBuyDurationPanel.getView());
                    extraPanels.put(String.valueOf(11), freeBuyDurationPanel);

                    agreementPanel = new AgreementPanel(this, container,
                            new AgreementPanel.Info(readUserAgreement, getString(R.string.fb_agreement_free_buy)));
                    container.addView(agreementPanel.getView());
                }

                //PayPanel: AgreementPanel 需要与PayPanel交互
                payPanel = new InvestPayPanel(this, payBarContainer, product, finance, this);
                ((InvestPayPanel)payPanel).setShowAgreement(readUserAgreement);
            } else if (product.isRebateBuyChannel()) {

                ItemPanel spuPanel = new ItemPanel(this, container,
                        new ItemPanel.Info(5, null, String.format(getString(R.string.fmt_price_fanba), product.price)));
                container.addView(spuPanel.getView());
                extraPanels.put(String.valueOf(5), spuPanel);

                ItemPanel couponPanel = new ItemPanel(this, container,
                        new ItemPanel.Info(7, getString(R.string.menu_item_promote_active), null));
                container.addView(couponPanel.getView());
                extraPanels.put(String.valueOf(7), couponPanel);

                payPanel = new RebatePayPanel(this, payBarContainer, product, this);
            } else if (product.isExchangeChannel()) {
                payPanel = new ExchangePayPanel(this, payBarContainer, product, this);
            }
            // Only a non-null pay panel is added to the bar container and to mPanelList.
            if (payPanel != null) {
                payBarContainer.addView(payPanel.getView());
                mPanelList.add(payPanel);
            }
        }
    }

    @Override
    public void onRequestSubmitOrder(String desc) {
        // All three must be set. address stays null until an Agreement event with agreed true, so
        // submit requests before that are dropped without any message.
        if (payPanel != null && product != null && address != null) {
            // desc selects both the submit path and the cast: "2" is rebate, "3" is investment and
            // also needs finance, "4" is exchange. Each cast requires payPanel to be of that
            // channel's class, or it throws ClassCastException. A null desc throws
            // NullPointerException in the String switch.
            switch (desc) {
                case "2":
                    //submit rebate order
                    ((RebatePayPanel)payPanel).submit(product, coupon, address);
                    break;

                case "3":
                    //submit invest order
                    if (finance != null) {
                        ((InvestPayPanel)payPanel).submit(product, finance, address);
                    }
                    break;

                case "4":
                    //submit exchange order
                    ((ExchangePayPanel)payPanel).submit(product, address);
                    break;

                default:
                    break;
            }
        }
    }

    //选择收货地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.Agreement eventAgreement) {
        // The agreed flag is always forwarded to the pay panel. The address is read from
        // userInfoPanel only when agreed is true, so an unchecking event keeps any address
        // captured earlier.
        if (eventAgreement != null && payPanel != null) {
            payPanel.setAgreed(eventAgreement.agreed);
            if (eventAgreement.agreed && userInfoPanel != null) {
                address = userInfoPanel.getAddress();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.Coupon eventCoupon) {
        // Coupon events are ignored unless the current product is a rebate product.
        if (eventCoupon != null && product != null && product.isRebateBuyChannel()) {
            coupon = eventCoupon.coupon;

            if (payPanel != null && payPanel instanceof RebatePayPanel) {
                ((RebatePayPanel)payPanel).setCoupon(product, coupon);
            }

            if (extraPanels != null && !extraPanels.isEmpty()) {
                ItemPanel couponPanel = extraPanels.get(String.valueOf(7));
                if (couponPanel != null) {
                    // Row 7 is updated from the promotion label to the discounted price, which
                    // PayDialogUtils.calcDiscountPrice computes from the product and the coupon.
                    couponPanel.update(new ItemPanel.Info(7, null,
                            String.format(getString(R.string.fmt_price_discount), PayDialogUtils.calcDiscountPrice(product, coupon))));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.Product eventProduct) {
        if (eventProduct != null && eventProduct.product != null) {
            // The product field is replaced for any action, but the panels are rebuilt only for
            // action 1.
            product = eventProduct.product;
            switch (eventProduct.action) {
                case 1:
                    buildPanels();
                    break;

                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.FreeBuy eventFreeBuy) {
        // Only an InvestPayPanel reacts; the event's freeBuy flag decides whether its agreement is
        // shown.
        if (eventFreeBuy != null && payPanel != null && payPanel instanceof InvestPayPanel) {
            ((InvestPayPanel)payPanel).setShowAgreement(eventFreeBuy.freeBuy);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is written before super.onSaveInstanceState. finance is saved only when a product
        // is also saved.
        if (product != null) {
            outState.remove("key.product.entity");
            if (product != null) {
                outState.putSerializable("key.product.entity", product);
            }
            if (finance != null) {
                outState.putSerializable("key.finance.entity", finance);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation first. The screen finishes only in onConfirm, using
        // finishAfterTransition on Lollipop and later so an exit transition can run.
        PayDialogUtils.showExitDialog(this, new ExitCallback() {
            @Override
            public void onConfirm(Context ctx) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    OrderFillActivity.this.finishAfterTransition();
                } else {
                    OrderFillActivity.this.finish();
                }
            }
        });
    }
}
