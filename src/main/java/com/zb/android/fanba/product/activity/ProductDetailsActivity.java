/*
 * Shows one product's detail page: an info view and a details view paged inside a
 * ScrollViewContainer, plus a pay toolbar. initDataBundle chooses the product source from the
 * bundle. initView fills the info view with a placeholder built from those fields and asks the
 * presenter for the real detail. afterLoadProductDetail then fills all three views. Selections
 * from the child views return through onSelectionChanged. FinanceEvent posts on the EventBus
 * update the chosen finance option. Page changes switch the title bar between transparent and
 * opaque.
 */
package com.zb.android.fanba.product.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.activity.InviteActivity;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.fanba.product.widget.PayToolBarView;
import com.zb.android.fanba.product.widget.ProductDetailsInfoView;
import com.zb.android.fanba.product.widget.ProductDetailsView;
import com.zb.android.fanba.product.widget.ScrollViewContainer;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppNavigator;
import unnamed.BundleField;
import unnamed.DateUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import org.greenrobot.eventbus.Subscribe;
import unnamed.IntentNavigator;
import unnamed.ProductDetailContract;
import unnamed.ProductDetailPresenterImpl;
import unnamed.SelectionListener;
import unnamed.UserPrefs;

/**
 * 产品详情
 */

public class ProductDetailsActivity extends BaseFragmentActivity<ProductDetailContract.ProductDetailPresenter>
        implements ProductDetailContract.ProductDetailView,
        SelectionListener<BaseEntity>, ScrollViewContainer.OnPageChangeListener {

    @BindView(R.id.sdk_title_bar)
    SDKTitleBar sdkTitleBar;

    @BindView(R.id.v_scroll_container)
    ScrollViewContainer vScrollContainer;
    @BindView(R.id.product_detail_info_view)
    ProductDetailsInfoView productDetailInfoView;
    @BindView(R.id.product_detail_view)
    ProductDetailsView productDetailView;
    @BindView(R.id.pay_tool_bar_view)
    PayToolBarView payToolBarView;

    /**
     * Filled by initDataBundle from one of three bundle shapes. Which of these fields are set
     * depends on the shape found.
     */
    @BundleField
    private String channelId;
    @BundleField
    private String productId;
    @BundleField
    private double price;
    @BundleField
    private StoreDao store;
    @BundleField
    private ProductDao product;
    @BundleField
    private FinanceDao finance;

    /**
     * Set only in afterLoadProductDetail and null until a non-null detail arrives. The share
     * action and the buy action pass it on.
     */
    private ProductDetailDao productDetail;


    @Override
    public void setPresenter() {
        this.mPresenter = new ProductDetailPresenterImpl(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_product_details;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        EventBusHelper.registerIfNeeded(this);

        initTitleBar();
        productDetailInfoView.setSelectionListener(this);
        payToolBarView.setSelectionListener(this);

        vScrollContainer.setOnMoveListener(new ScrollViewContainer.OnMoveListener() {
            @Override
            public void onPullDown() {

            }

            @Override
            public void onPullUp() {

            }
        });

        vScrollContainer.setOnPageChangeListener(this);

        // Placeholder built from the bundle fields so the info view has a title and price before
        // the presenter returns.
        productDetailInfoView.populate(buildProductDetail(null));
        // 渠道 "7"：商家门店产品
        if ("7".equals(channelId)) {
            // store.storeId relies on the store parcelable that initDataBundle reads in the same
            // branch that sets channel "7".
            mPresenter.loadProductDetail(price, store.storeId);
        } else {
            mPresenter.loadProductDetailById(channelId, productId);
        }
    }

    private void initTitleBar() {
        sdkTitleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        sdkTitleBar.setStyle(true, false, false, true, true, false, true);
        sdkTitleBar.getTitle().setText(R.string.fb_cap_detail_img);
        sdkTitleBar.getTitle().setVisibility(View.GONE);
        sdkTitleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        sdkTitleBar.getRightIcon().setImageResource(R.mipmap.ic_share);
        // mutate gives this bar's background its own drawable state, so alpha 0 here and 255 in
        // onPageSelected do not change other users of the same drawable.
        sdkTitleBar.getBackground().mutate().setAlpha(0);
        sdkTitleBar.getLine().setVisibility(View.GONE);

        sdkTitleBar.setTitleBarClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.lib_ui_iv_stb_left:
                        finish();
                        break;
                    // After sharing, the sub-right badge is hidden. For channel "2" the current
                    // time is stored so that initTitleBar keeps the badge hidden for the rest of
                    // that day.
                    case R.id.lib_ui_iv_stb_right:
                        mPresenter.shareProduct(ProductDetailsActivity.this, productDetail);
                        sdkTitleBar.getSubRightText().setVisibility(View.GONE);
                        if ("2".equals(channelId)) {
                            UserPrefs.setInviteShareSurpriseTime(
                                    ProductDetailsActivity.this,
                                    System.currentTimeMillis()
                            );
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The badge shows only for channel "2" when the stored share time is on a different day
        // from now. A share stored yesterday shows the badge again today, and a share stored
        // earlier today hides it.
        long currentTime = System.currentTimeMillis();
        long inviteShareSurpriseTime = UserPrefs.getInviteShareSurpriseTime(this);
        boolean isInviteShareSurpriseTime = DateUtils.isSameDay(new Date(currentTime), new Date(inviteShareSurpriseTime));

        if ("2".equals(channelId) && !isInviteShareSurpriseTime) {
            sdkTitleBar.getSubRightText().setText("分享有惊喜");
            sdkTitleBar.getSubRightText().setTextColor(Color.parseColor("#ffffff"));
            sdkTitleBar.getSubRightText().setBackgroundResource(R.drawable.share_surprise);
        } else {
            sdkTitleBar.getSubRightText().setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        vScrollContainer.onPause();
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            // The shapes are checked in order and the first match wins, so a bundle with both id
            // keys and store keys is treated as an id lookup. An entity that is not a ProductDao
            // leaves every field unset.
            if (bundle.containsKey("key.channel.id") && bundle.containsKey("key.product.id")) {
                channelId = bundle.getString("key.channel.id");
                productId = bundle.getString("key.product.id");
            } else if (bundle.containsKey("key.store.product.price") && bundle.containsKey("key.store.product.info")) {
                // price falls back to 0.0 when the key is present but holds no double.
                price = bundle.getDouble("key.store.product.price", 0.0);
                store = bundle.getParcelable("key.store.product.info");
                channelId = "7";
            } else if (bundle.containsKey("key.product.entity")) {
                Serializable serializable = bundle.getSerializable("key.product.entity");
                if (serializable != null && serializable instanceof ProductDao) {
                    this.product = (ProductDao) serializable;
                    channelId = product.channelId;
                    productId = product.id;
                }
            }
        }
    }

    @Override
    public void onSelectionChanged(BaseEntity data, boolean isSelected, int subType) {
        // Codes arrive from the info view and the pay toolbar, both registered in initView. Any
        // code other than 29, 30 or 31 is ignored.
        switch (subType) {
            case 29:
                IntentNavigator.openServiceInfo(this);
                break;
            case 30:

                // InviteActivity opens from onLoginResult, so it waits for the navigator's login
                // result.
                AppNavigator.getInstance().gotoWithCallback(
                        this,
                        new AppNavigator.LoginResultCallback() {
                            @Override
                            public void onLoginResult(UserEntity userEntity) {
                                InviteActivity.newInstance(ProductDetailsActivity.this);
                            }
                        }
                );
                break;
            case 31:
                // Passes the loaded detail, the finance option last received through FinanceEvent
                // and the store. finance stays null until such an event arrives.
                AppNavigator.getInstance().goToProductBuy(
                        ProductDetailsActivity.this,
                        productDetail,
                        finance,
                        store
                );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // unregister runs before super.onDestroy. The container and detail view are torn down
        // after it.
        EventBusHelper.unregister(this);
        super.onDestroy();

        vScrollContainer.onDestroy();
        productDetailView.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        vScrollContainer.onResume();
    }

    /**
     * Delivered on the main thread because it updates payToolBarView. The finance value is kept
     * for the buy action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.FinanceEvent event) {
        if (event != null && payToolBarView != null) {
            this.finance = event.finance;
            payToolBarView.onSelectFinance(event.finance);
        }
    }

    /**
     * Fills fields on the given detail, or on a new one when null. For channel "7", title is
     * formatted from price and store name, saledNum is set to -1, and price and channelId are
     * overwritten even on a loaded detail. For other channels, values come from the ProductDao
     * when present. Without one, only channelId and id are set.
     */
    private ProductDetailDao buildProductDetail(ProductDetailDao productDetail) {
        if(productDetail == null) {
            productDetail = new ProductDetailDao();
        }
        if ("7".equals(channelId)) {
            productDetail.title = String.format(getString(R.string.fmt_store_title), price, store.name);
            productDetail.price = price;
            productDetail.saledNum = -1;
            productDetail.channelId = channelId;
        } else {
            if(product != null) {
                productDetail.title = product.title;
                productDetail.price = product.price;
                productDetail.channelId = product.channelId;
            } else {
                productDetail.channelId = channelId;
                productDetail.id = productId;
            }
        }
        return productDetail;
    }

    @Override
    public void afterLoadProductDetail(ProductDetailDao productDetail, boolean isFromStore) {
        if (productDetail != null) {
            vScrollContainer.setIsViewReady(true);
            // Store results go through buildProductDetail so title, price and channel match the
            // store bundle. Other results are used as returned. A null detail leaves all views
            // unchanged.
            this.productDetail = isFromStore ? buildProductDetail(productDetail) : productDetail;
            productDetailInfoView.populate(this.productDetail);
            productDetailView.populate(this.productDetail);
            payToolBarView.populate(this.productDetail);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 makes the bar opaque with its title and line and moves the check bar to the
        // details view. Any other position restores the transparent state set in initTitleBar.
        if (position == 1) {
            sdkTitleBar.getBackground().mutate().setAlpha(255);
            sdkTitleBar.getTitle().setVisibility(View.VISIBLE);
            sdkTitleBar.getLine().setVisibility(View.VISIBLE);
            productDetailInfoView.showCheckBar(false);
            productDetailView.showCheckBar(true);
        } else
        {
            sdkTitleBar.getTitle().setVisibility(View.GONE);
            sdkTitleBar.getBackground().mutate().setAlpha(0);
            sdkTitleBar.getLine().setVisibility(View.GONE);
            productDetailInfoView.showCheckBar(true);
            productDetailView.showCheckBar(false);
        }
    }

}
