/*
 * Connects OrderDetailStateView's status and deadline fields to views inside it, and clears them
 * on unbind.
 */
package com.zb.android.fanba.order.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class OrderDetailStateView_ViewBinding implements Unbinder {
  private OrderDetailStateView target;

  @UiThread
  public OrderDetailStateView_ViewBinding(OrderDetailStateView target) {
    // Used when the view binds itself: it is both the target and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public OrderDetailStateView_ViewBinding(OrderDetailStateView target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw, so the layout must
    // hold both.
    target.orderStateTv = Utils.findRequiredViewAsType(source, R.id.order_state_tv, "field 'orderStateTv'", TextView.class);
    target.orderDeadlineTv = Utils.findRequiredViewAsType(source, R.id.order_deadline_tv, "field 'orderDeadlineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the check above.
    this.target = null;

    target.orderStateTv = null;
    target.orderDeadlineTv = null;
  }
}
