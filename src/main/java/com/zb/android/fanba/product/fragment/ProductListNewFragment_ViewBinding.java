/*
 * Connects the product list fragment's four view fields to views found by id in its inflated
 * layout, and clears them again. The constructor fills the fields. unbind nulls them and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.zb.android.fanba.product.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.layout.FbCommonStatusFrameLayout;
import com.zb.android.library.ui.refresh.FbRefreshLayout;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ProductListNewFragment_ViewBinding implements Unbinder {
  private ProductListNewFragment target;

  @UiThread
  public ProductListNewFragment_ViewBinding(ProductListNewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'mTitleBar'", SDKTitleBar.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FbCommonStatusFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", FbRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListNewFragment target = this.target;
    // The target is nulled before the fields, so this binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.flRoot = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
