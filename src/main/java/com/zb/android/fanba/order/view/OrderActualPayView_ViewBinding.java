/*
 * Connects OrderActualPayView's label and amount fields to the views inside it, and clears them on
 * unbind.
 */
package com.zb.android.fanba.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class OrderActualPayView_ViewBinding implements Unbinder {
  private OrderActualPayView target;

  @UiThread
  public OrderActualPayView_ViewBinding(OrderActualPayView target) {
    // The view is its own root, so it serves both as the object to fill and as the place searched
    // for ids.
    this(target, target);
  }

  @UiThread
  public OrderActualPayView_ViewBinding(OrderActualPayView target, View source) {
    this.target = target;

    // A missing id, or a view there that is not a TextView, makes the lookup throw.
    target.payTipTv = Utils.findRequiredViewAsType(source, R.id.pay_tip_tv, "field 'payTipTv'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActualPayView target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTipTv = null;
    target.payTv = null;
  }
}
