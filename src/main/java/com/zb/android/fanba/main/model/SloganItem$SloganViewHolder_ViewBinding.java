/*
 * Binds and clears the two image views of a SloganItem holder under ButterKnife's Unbinder
 * contract. The constructor looks each view up by id in the row view, and unbind nulls them again.
 */
package com.zb.android.fanba.main.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class SloganItem$SloganViewHolder_ViewBinding implements Unbinder {
  private SloganItem.SloganViewHolder target;

  @UiThread
  public SloganItem$SloganViewHolder_ViewBinding(SloganItem.SloganViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or is not a
    // SimpleDraweeView.
    target.ivPanicBuy = Utils.findRequiredViewAsType(source, R.id.iv_panic_buy, "field 'ivPanicBuy'", SimpleDraweeView.class);
    target.ivInvestWelfare = Utils.findRequiredViewAsType(source, R.id.iv_invest_welfare, "field 'ivInvestWelfare'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SloganItem.SloganViewHolder target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPanicBuy = null;
    target.ivInvestWelfare = null;
  }
}
