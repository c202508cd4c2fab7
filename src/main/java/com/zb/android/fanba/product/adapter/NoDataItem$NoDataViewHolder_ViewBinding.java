/*
 * Butter Knife view binding for NoDataItem's holder: the constructor finds the required tip
 * TextView in the inflated view, and unbind nulls it and the target, throwing if it has already
 * run.
 */
package com.zb.android.fanba.product.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class NoDataItem$NoDataViewHolder_ViewBinding implements Unbinder {
  private NoDataItem.NoDataViewHolder target;

  @UiThread
  public NoDataItem$NoDataViewHolder_ViewBinding(NoDataItem.NoDataViewHolder target, View source) {
    this.target = target;

    // Throws if no TextView with this id is in the layout.
    target.noDataTipTv = Utils.findRequiredViewAsType(source, R.id.no_data_tip_tv, "field 'noDataTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDataItem.NoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataTipTv = null;
  }
}
