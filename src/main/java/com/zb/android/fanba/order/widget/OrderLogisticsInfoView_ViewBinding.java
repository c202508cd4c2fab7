/*
 * Fills and clears the two @BindView text fields of OrderLogisticsInfoView. The constructor looks
 * up each id in the source view and casts it to TextView, failing if either view is missing.
 * unbind sets both fields to null and may run only once.
 */
package com.zb.android.fanba.order.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class OrderLogisticsInfoView_ViewBinding implements Unbinder {
  private OrderLogisticsInfoView target;

  @UiThread
  public OrderLogisticsInfoView_ViewBinding(OrderLogisticsInfoView target) {
    // With one argument the view is its own source, so the ids are looked up in its own hierarchy.
    this(target, target);
  }

  @UiThread
  public OrderLogisticsInfoView_ViewBinding(OrderLogisticsInfoView target, View source) {
    this.target = target;

    target.tvOrderLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_num, "field 'tvOrderLogisticsNum'", TextView.class);
    target.tvOrderLogisticsState = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_state, "field 'tvOrderLogisticsState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogisticsInfoView target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderLogisticsNum = null;
    target.tvOrderLogisticsState = null;
  }
}
