/*
 * Finds the pay bar and its two buttons in the activity's view tree and assigns them to the
 * matching fields; unbind clears them again.
 */
package com.zb.android.fanba.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // Each view is required, so a missing ID or a wrong type fails here.
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
    target.tvWantFree = Utils.findRequiredViewAsType(source, R.id.tv_want_free, "field 'tvWantFree'", TextView.class);
    target.llStorePay = Utils.findRequiredViewAsType(source, R.id.ll_store_pay, "field 'llStorePay'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayNow = null;
    target.tvWantFree = null;
    target.llStorePay = null;
  }
}
