/*
 * Connects MyCouponItemViewNew's annotated fields and click method to views in its inflated
 * layout. The constructor looks up each id in source, stores the view in the matching target
 * field, and gives the FAQ icon and use-now button debouncing listeners that call onViewClicked.
 * It also keeps its own references to those two views. unbind undoes all of this once and throws
 * on any later call.
 */
package com.zb.android.fanba.usercenter.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class MyCouponItemViewNew_ViewBinding implements Unbinder {
  private MyCouponItemViewNew target;

  private View ivCouponFaqView;
  private View tvCouponUseNowView;

  /**
   * Searches the target's own view tree, which works because initView inflates the layout into the
   * target itself.
   */
  @UiThread
  public MyCouponItemViewNew_ViewBinding(MyCouponItemViewNew target) {
    this(target, target);
  }

  @UiThread
  public MyCouponItemViewNew_ViewBinding(final MyCouponItemViewNew target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view has another type, so a layout
    // lacking any of these ids fails here rather than at first use.
    target.ivCouponTip = Utils.findRequiredViewAsType(source, R.id.iv_coupon_tip, "field 'ivCouponTip'", ImageView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvFullPrice = Utils.findRequiredViewAsType(source, R.id.tv_full_price, "field 'tvFullPrice'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.ivCouponStatus = Utils.findRequiredViewAsType(source, R.id.iv_coupon_status, "field 'ivCouponStatus'", ImageView.class);
    View view;
    // Clickable views are found, cast and also kept in this object so unbind can detach their
    // listeners after the target's fields are nulled.
    view = Utils.findRequiredView(source, R.id.iv_coupon_faq, "field 'ivCouponFaq' and method 'onViewClicked'");
    target.ivCouponFaq = Utils.castView(view, R.id.iv_coupon_faq, "field 'ivCouponFaq'", ImageView.class);
    ivCouponFaqView = view;
    // The debouncing listener filters rapid repeated clicks before delegating to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon_use_now, "field 'tvCouponUseNow' and method 'onViewClicked'");
    target.tvCouponUseNow = Utils.castView(view, R.id.tv_coupon_use_now, "field 'tvCouponUseNow'", TextView.class);
    tvCouponUseNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.ivCouponSelectedStatus = Utils.findRequiredViewAsType(source, R.id.iv_coupon_selected_status, "field 'ivCouponSelectedStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponItemViewNew target = this.target;
    // The nulled target doubles as the already-unbound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCouponTip = null;
    target.tvCouponPrice = null;
    target.tvFullPrice = null;
    target.rlLeft = null;
    target.ivCouponStatus = null;
    target.ivCouponFaq = null;
    target.tvCouponTitle = null;
    target.tvCouponTime = null;
    target.tvCouponUseNow = null;
    target.llCoupon = null;
    target.ivCouponSelectedStatus = null;

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the item view reachable through them.
    ivCouponFaqView.setOnClickListener(null);
    ivCouponFaqView = null;
    tvCouponUseNowView.setOnClickListener(null);
    tvCouponUseNowView = null;
  }
}
