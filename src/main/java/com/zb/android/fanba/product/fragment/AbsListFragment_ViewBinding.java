/*
 * Binds AbsListFragment's four required views from the inflated fragment layout into its public
 * fields, and clears them again on unbind().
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

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class AbsListFragment_ViewBinding implements Unbinder {
  private AbsListFragment target;

  @UiThread
  public AbsListFragment_ViewBinding(AbsListFragment target, View source) {
    this.target = target;

    // A missing view or a view of another type raises an error naming the field, so layout and
    // field declarations must stay in sync.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'mTitleBar'", SDKTitleBar.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FbCommonStatusFrameLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", FbRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsListFragment target = this.target;
    // Clearing target first makes a second call fail here instead of nulling fields that may have
    // been rebound since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.flRoot = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
