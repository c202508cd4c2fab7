/*
 * Finds the union pay row's single UnionPayView in the source view, checks its class and stores it
 * in the holder; unbind clears that field and the target, throwing if called again.
 */
package com.zb.android.fanba.main.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.view.UnionPayView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class UnionPayItem$UnionPayViewHolder_ViewBinding implements Unbinder {
  private UnionPayItem.UnionPayViewHolder target;

  @UiThread
  public UnionPayItem$UnionPayViewHolder_ViewBinding(UnionPayItem.UnionPayViewHolder target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a UnionPayView.
    target.unionPayView = Utils.findRequiredViewAsType(source, R.id.union_pay_view, "field 'unionPayView'", UnionPayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionPayItem.UnionPayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unionPayView = null;
  }
}
