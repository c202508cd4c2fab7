/*
 * Connects the four views of the order details layout to the activity's fields by resource id and
 * clears them again on unbind. The lookup fails if any of the ids is missing or has the wrong view
 * type.
 */
package com.zb.android.fanba.order.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class OrderDetailsActivityNew_ViewBinding implements Unbinder {
  private OrderDetailsActivityNew target;

  @UiThread
  public OrderDetailsActivityNew_ViewBinding(OrderDetailsActivityNew target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivityNew_ViewBinding(OrderDetailsActivityNew target, View source) {
    this.target = target;

    target.orderDetailContainerLl = Utils.findRequiredViewAsType(source, R.id.order_details_container_ll, "field 'orderDetailContainerLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.vgOrderOptBarPanel = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_opt_bar_container, "field 'vgOrderOptBarPanel'", ViewGroup.class);
    target.sdkTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'sdkTitleBar'", SDKTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivityNew target = this.target;
    // Unbinding twice throws, because target is set to null on the first call and the fields are
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailContainerLl = null;
    target.scrollView = null;
    target.vgOrderOptBarPanel = null;
    target.sdkTitleBar = null;
  }
}
