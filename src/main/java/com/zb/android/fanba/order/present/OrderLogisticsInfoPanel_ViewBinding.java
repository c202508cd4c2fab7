/*
 * Connects OrderLogisticsInfoPanel's two text fields to views in the panel's inflated layout, and
 * disconnects them again on unbind.
 */
package com.zb.android.fanba.order.present;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class OrderLogisticsInfoPanel_ViewBinding implements Unbinder {
  private OrderLogisticsInfoPanel target;

  @UiThread
  public OrderLogisticsInfoPanel_ViewBinding(OrderLogisticsInfoPanel target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or is not a TextView, so the layout must
    // hold both ids.
    target.tvOrderLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_num, "field 'tvOrderLogisticsNum'", TextView.class);
    target.tvOrderLogisticsState = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_state, "field 'tvOrderLogisticsState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLogisticsInfoPanel target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderLogisticsNum = null;
    target.tvOrderLogisticsState = null;
  }
}
