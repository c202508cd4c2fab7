/*
 * Binds StoreNewFragment's annotated fields to views in a given root and wires its two click
 * handlers. The constructor looks up each required view by id, stores it in the fragment's field,
 * and attaches debouncing click listeners that both call onViewClicked. unbind clears the fields
 * and detaches the listeners.
 */
package com.zb.android.fanba.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.widget.StoreCityView;
import com.zb.android.library.ui.layout.FbCommonStatusFrameLayout;
import com.zb.android.library.ui.refresh.FbRefreshLayout;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class StoreNewFragment_ViewBinding implements Unbinder {
  private StoreNewFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners.
   */
  private View lbsCityView;

  private View searchView;

  @UiThread
  public StoreNewFragment_ViewBinding(final StoreNewFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_store_lbs_city, "field 'tvStoreLbsCity' and method 'onViewClicked'");
    target.tvStoreLbsCity = Utils.castView(view, R.id.tv_store_lbs_city, "field 'tvStoreLbsCity'", TextView.class);
    lbsCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click listeners call onViewClicked, which switches on the view id.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", FbRefreshLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FbCommonStatusFrameLayout.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", StoreCityView.class);
    view = Utils.findRequiredView(source, R.id.store_search_iv, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreNewFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreLbsCity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.flRoot = null;
    target.scv = null;

    // Listeners are detached before the view references are dropped.
    lbsCityView.setOnClickListener(null);
    lbsCityView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
