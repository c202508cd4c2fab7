/*
 * Binds the eight child views of EquitySingleView by id and clears them on unbind, under
 * ButterKnife's Unbinder contract. The one-argument constructor searches the view itself, which is
 * where init inflates the card layout. Each lookup throws if its id is missing or holds another
 * view type, so the layout and these fields must stay in step. unbind may run once: afterwards the
 * fields are null, and a second call throws IllegalStateException.
 */
package com.zb.android.fanba.main.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class EquitySingleView_ViewBinding implements Unbinder {
  private EquitySingleView target;

  @UiThread
  public EquitySingleView_ViewBinding(EquitySingleView target) {
    this(target, target);
  }

  @UiThread
  public EquitySingleView_ViewBinding(EquitySingleView target, View source) {
    this.target = target;

    target.equityPriceUnitTv = Utils.findRequiredViewAsType(source, R.id.equity_price_unit_tv, "field 'equityPriceUnitTv'", TextView.class);
    target.equityPriceTv = Utils.findRequiredViewAsType(source, R.id.equity_price_tv, "field 'equityPriceTv'", TextView.class);
    target.equityTypeTv = Utils.findRequiredViewAsType(source, R.id.equity_type_tv, "field 'equityTypeTv'", TextView.class);
    target.equityPriceTipTv = Utils.findRequiredViewAsType(source, R.id.equity_price_tip_tv, "field 'equityPriceTipTv'", TextView.class);
    target.equityTypeTipTv = Utils.findRequiredViewAsType(source, R.id.equity_type_tip_tv, "field 'equityTypeTipTv'", TextView.class);
    target.equityDateTv = Utils.findRequiredViewAsType(source, R.id.equity_date_tv, "field 'equityDateTv'", TextView.class);
    target.toUseTv = Utils.findRequiredViewAsType(source, R.id.to_use_tv, "field 'toUseTv'", TextView.class);
    // to_use_fl must be a FrameLayout, and any other container type in the layout fails here.
    target.toUseFl = Utils.findRequiredViewAsType(source, R.id.to_use_fl, "field 'toUseFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquitySingleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at once instead of clearing the fields
    // twice.
    this.target = null;

    target.equityPriceUnitTv = null;
    target.equityPriceTv = null;
    target.equityTypeTv = null;
    target.equityPriceTipTv = null;
    target.equityTypeTipTv = null;
    target.equityDateTv = null;
    target.toUseTv = null;
    target.toUseFl = null;
  }
}
