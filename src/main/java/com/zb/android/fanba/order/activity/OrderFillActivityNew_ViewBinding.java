/*
 * Finds the four @BindView fields of OrderFillActivityNew by view id when constructed, and sets
 * them back to null on unbind.
 */
package com.zb.android.fanba.order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class OrderFillActivityNew_ViewBinding implements Unbinder {
  private OrderFillActivityNew target;

  @UiThread
  public OrderFillActivityNew_ViewBinding(OrderFillActivityNew target) {
    // With one argument, the window's decor view is used as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFillActivityNew_ViewBinding(OrderFillActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'mTitleBar'", SDKTitleBar.class);
    target.orderFillContainerLl = Utils.findRequiredViewAsType(source, R.id.order_fill_container_ll, "field 'orderFillContainerLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.payBarContainerLl = Utils.findRequiredViewAsType(source, R.id.pay_bar_container_ll, "field 'payBarContainerLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFillActivityNew target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.orderFillContainerLl = null;
    target.scrollView = null;
    target.payBarContainerLl = null;
  }
}
