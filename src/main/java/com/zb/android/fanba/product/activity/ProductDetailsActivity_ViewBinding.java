/*
 * Looks up the five views of a ProductDetailsActivity by their layout ids and stores them in the
 * activity's fields, then clears those fields again in unbind. The one-argument constructor
 * searches the window's decor view, so it can only succeed after the activity's content view has
 * been set. Utils.findRequiredViewAsType throws if an id is absent or the view has another type,
 * naming the quoted field in the message.
 */
package com.zb.android.fanba.product.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.widget.PayToolBarView;
import com.zb.android.fanba.product.widget.ProductDetailsInfoView;
import com.zb.android.fanba.product.widget.ProductDetailsView;
import com.zb.android.fanba.product.widget.ScrollViewContainer;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // The decor view is the root of the whole window, so every view of the content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    target.vScrollContainer = Utils.findRequiredViewAsType(source, R.id.v_scroll_container, "field 'vScrollContainer'", ScrollViewContainer.class);
    target.sdkTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'sdkTitleBar'", SDKTitleBar.class);
    target.productDetailInfoView = Utils.findRequiredViewAsType(source, R.id.product_detail_info_view, "field 'productDetailInfoView'", ProductDetailsInfoView.class);
    target.productDetailView = Utils.findRequiredViewAsType(source, R.id.product_detail_view, "field 'productDetailView'", ProductDetailsView.class);
    target.payToolBarView = Utils.findRequiredViewAsType(source, R.id.pay_tool_bar_view, "field 'payToolBarView'", PayToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the view fields is what makes any later unbind call throw.
    this.target = null;

    target.vScrollContainer = null;
    target.sdkTitleBar = null;
    target.productDetailInfoView = null;
    target.productDetailView = null;
    target.payToolBarView = null;
  }
}
