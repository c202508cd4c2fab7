/*
 * Fills HotSaleNewFragment's title bar, status frame, refresh layout and recycler view from the
 * given root view by id. unbind nulls those four fields again, and a second unbind throws.
 */
package com.zb.android.fanba.main.fragment;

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

public class HotSaleNewFragment_ViewBinding implements Unbinder {
  private HotSaleNewFragment target;

  @UiThread
  public HotSaleNewFragment_ViewBinding(HotSaleNewFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if its id is missing or the view has
    // another type, so the layout must contain all four views.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'mTitleBar'", SDKTitleBar.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FbCommonStatusFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", FbRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSaleNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.flRoot = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
