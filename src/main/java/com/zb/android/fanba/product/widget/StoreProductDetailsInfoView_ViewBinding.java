/*
 * Fills the view fields of a StoreProductDetailsInfoView by looking each one up by resource id
 * under a source view, and sends clicks from the coupon row and the slogan bar to the view's
 * onViewClicked. The binder keeps the target and both clickable views so that unbind can later
 * null every field and detach both listeners. It is meant to be built once on the UI thread and
 * unbound once: a second unbind throws because the target reference is already gone.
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

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreProductDetailsInfoView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value here also marks the bindings as already released.
   */
  private StoreProductDetailsInfoView target;

  /**
   * Kept only so unbind can remove its click listener; the target field for this view is nulled
   * separately.
   */
  private View viewReceiveCoupon;

  /**
   * The slogan bar has no field on the target, so this reference is the only handle unbind has to
   * detach its listener.
   */
  private View viewSloganBar;

  @UiThread
  public StoreProductDetailsInfoView_ViewBinding(StoreProductDetailsInfoView target) {
    // The view acts as its own source, so every id is searched for inside the view's own inflated
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public StoreProductDetailsInfoView_ViewBinding(final StoreProductDetailsInfoView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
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
    // The view is fetched untyped first so the same reference can both be cast into the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.rl_receive_coupon, "field 'rlReceiveCoupon' and method 'onViewClicked'");
    target.rlReceiveCoupon = Utils.castView(view, R.id.rl_receive_coupon, "field 'rlReceiveCoupon'", RelativeLayout.class);
    viewReceiveCoupon = view;
    // DebouncingOnClickListener lets a burst of rapid taps through as a single click, so
    // onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); }
    });
    // Bound for its click only; onViewClicked tells the two sources apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.slogan_bar, "method 'onViewClicked'");
    viewSloganBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreProductDetailsInfoView target = this.target;
    // Checking before clearing makes a repeated unbind fail loudly instead of dereferencing views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listener drops the anonymous class's reference to the target, so a surviving
    // view no longer keeps the target reachable.
    viewReceiveCoupon.setOnClickListener(null);
    viewReceiveCoupon = null;
    viewSloganBar.setOnClickListener(null);
    viewSloganBar = null;
  }
}
