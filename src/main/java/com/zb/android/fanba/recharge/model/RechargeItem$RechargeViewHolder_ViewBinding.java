/*
 * Binds the four RechargeViewHolder fields to the views with matching ids in a row's view, and
 * fails if any is missing or has another type. unbind sets them back to null and may be called
 * only once.
 */
package com.zb.android.fanba.recharge.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class RechargeItem$RechargeViewHolder_ViewBinding implements Unbinder {
  private RechargeItem.RechargeViewHolder target;

  @UiThread
  public RechargeItem$RechargeViewHolder_ViewBinding(RechargeItem.RechargeViewHolder target,
      View source) {
    this.target = target;

    // rlRoot is the row container that RechargeItem.bind highlights and makes clickable.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeItem.RechargeViewHolder target = this.target;
    // A second unbind finds target null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvName = null;
    target.tvPriceTip = null;
    target.ivGift = null;
  }
}
