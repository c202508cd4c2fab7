/*
 * Binds the RecyclerView field of EquityMoreView by id and clears it on unbind. The one-argument
 * constructor searches the view itself. A second unbind throws IllegalStateException, because
 * target is nulled on the first call.
 */
package com.zb.android.fanba.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class EquityMoreView_ViewBinding implements Unbinder {
  private EquityMoreView target;

  @UiThread
  public EquityMoreView_ViewBinding(EquityMoreView target) {
    this(target, target);
  }

  @UiThread
  public EquityMoreView_ViewBinding(EquityMoreView target, View source) {
    this.target = target;

    // Throws if the layout lacks recycler_view or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityMoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
