/*
 * Binds ProductDetailsInfoView in the ButterKnife way. The constructor finds each required child
 * by id under source, checks its type and assigns it to the target's package-visible fields. It
 * also attaches debounced click listeners to the coupon row and the slogan bar, and both of them
 * call target.onViewClicked. unbind reverses all of this by nulling the fields and detaching the
 * listeners, and it may run only once.
 */
package com.zb.android.fanba.product.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.library.ui.NoScrollGridView;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ProductDetailsInfoView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private ProductDetailsInfoView target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View viewReceiveCoupon;

  private View viewSloganBar;

  @UiThread
  public ProductDetailsInfoView_ViewBinding(ProductDetailsInfoView target) {
    // Uses the target itself as the lookup root, which works because ProductDetailsInfoView
    // inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ProductDetailsInfoView_ViewBinding(final ProductDetailsInfoView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the quoted field if the id is
    // missing or the view has a different type. Every view here is therefore mandatory in the
    // layout.
    target.autoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_preview, "field 'autoScrollViewPager'", AutoScrollViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPriceFanba = Utils.findRequiredViewAsType(source, R.id.tv_product_price_fanba, "field 'tvProductPriceFanba'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvProductSalesCount = Utils.findRequiredViewAsType(source, R.id.tv_product_sales_count, "field 'tvProductSalesCount'", TextView.class);
    target.tvProductOrderRebate = Utils.findRequiredViewAsType(source, R.id.tv_product_order_rebate, "field 'tvProductOrderRebate'", TextView.class);
    target.llItemProductFinanceEmpty = Utils.findRequiredViewAsType(source, R.id.ll_item_product_finance_empty, "field 'llItemProductFinanceEmpty'", LinearLayout.class);
    target.gvFinanceGroup = Utils.findRequiredViewAsType(source, R.id.gv_item_product_detail_finance_group, "field 'gvFinanceGroup'", NoScrollGridView.class);
    target.tvItemProductDetailFinanceTips = Utils.findRequiredViewAsType(source, R.id.tv_item_product_detail_finance_tips, "field 'tvItemProductDetailFinanceTips'", TextView.class);
    target.llItemProductFinanceContent = Utils.findRequiredViewAsType(source, R.id.ll_item_product_finance_content, "field 'llItemProductFinanceContent'", LinearLayout.class);
    target.ivSloganOne = Utils.findRequiredViewAsType(source, R.id.iv_slogan_one, "field 'ivSloganOne'", ImageView.class);
    target.ivSloganTwo = Utils.findRequiredViewAsType(source, R.id.iv_slogan_two, "field 'ivSloganTwo'", ImageView.class);
    target.ivSloganThree = Utils.findRequiredViewAsType(source, R.id.iv_slogan_three, "field 'ivSloganThree'", ImageView.class);
    target.tvEmptyInfo = Utils.findRequiredViewAsType(source, R.id.empty_info, "field 'tvEmptyInfo'", TextView.class);
    // The coupon row is looked up once and serves both as the rlReceiveCoupon field and as the
    // click source, so its description names the field and the method.
    viewReceiveCoupon = Utils.findRequiredView(source, R.id.rl_receive_coupon, "field 'rlReceiveCoupon' and method 'onViewClicked'");
    target.rlReceiveCoupon = Utils.castView(viewReceiveCoupon, R.id.rl_receive_coupon, "field 'rlReceiveCoupon'", RelativeLayout.class);
    // The debouncing listener filters out rapid repeated clicks before calling onViewClicked, and
    // the view passed in lets onViewClicked tell the two sources apart by id.
    viewReceiveCoupon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.receiveCouponTv = Utils.findRequiredViewAsType(source, R.id.receive_coupon_tv, "field 'receiveCouponTv'", TextView.class);
    // The slogan bar has no field on the target and is looked up only to attach its click handler.
    viewSloganBar = Utils.findRequiredView(source, R.id.slogan_bar, "method 'onViewClicked'");
    viewSloganBar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsInfoView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared first, so that the guard above trips on any later call.
    this.target = null;

    target.autoScrollViewPager = null;
    target.circlePageIndicator = null;
    target.tvProductName = null;
    target.tvProductPriceFanba = null;
    target.tvMarketPrice = null;
    target.tvProductSalesCount = null;
    target.tvProductOrderRebate = null;
    target.llItemProductFinanceEmpty = null;
    target.gvFinanceGroup = null;
    target.tvItemProductDetailFinanceTips = null;
    target.llItemProductFinanceContent = null;
    target.ivSloganOne = null;
    target.ivSloganTwo = null;
    target.ivSloganThree = null;
    target.tvEmptyInfo = null;
    target.rlReceiveCoupon = null;
    target.receiveCouponTv = null;

    // Detaching the listeners drops the anonymous classes' references to the target, so the views
    // no longer call back into it.
    viewReceiveCoupon.setOnClickListener(null);
    viewReceiveCoupon = null;
    viewSloganBar.setOnClickListener(null);
    viewSloganBar = null;
  }
}
