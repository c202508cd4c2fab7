/*
 * Looks up each view of an equity card row in the inflated source view and stores it in the
 * matching field of the holder, then clears those fields again on unbind. The constructor fills
 * all eight fields in one pass, and a missing id or a view of another class makes the lookup fail,
 * so the layout and the holder's fields must agree. Each binding can be unbound only once.
 */
package com.zb.android.fanba.main.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class EquityHorizontalItem$EquityHorizontalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private EquityHorizontalItem.EquityHorizontalViewHolder target;

  @UiThread
  public EquityHorizontalItem$EquityHorizontalViewHolder_ViewBinding(EquityHorizontalItem.EquityHorizontalViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description ends up in the lookup's error message when the id is absent or
    // the view is not a TextView.
    target.equityPriceUnitTv = Utils.findRequiredViewAsType(source, R.id.equity_price_unit_tv, "field 'equityPriceUnitTv'", TextView.class);
    target.equityPriceTv = Utils.findRequiredViewAsType(source, R.id.equity_price_tv, "field 'equityPriceTv'", TextView.class);
    target.equityPriceTipTv = Utils.findRequiredViewAsType(source, R.id.equity_price_tip_tv, "field 'equityPriceTipTv'", TextView.class);
    target.equityTypeTv = Utils.findRequiredViewAsType(source, R.id.equity_type_tv, "field 'equityTypeTv'", TextView.class);
    target.equityTypeTipTv = Utils.findRequiredViewAsType(source, R.id.equity_type_tip_tv, "field 'equityTypeTipTv'", TextView.class);
    target.equityDateTv = Utils.findRequiredViewAsType(source, R.id.equity_date_tv, "field 'equityDateTv'", TextView.class);
    target.toUseTv = Utils.findRequiredViewAsType(source, R.id.to_use_tv, "field 'toUseTv'", TextView.class);
    target.toUseFl = Utils.findRequiredViewAsType(source, R.id.to_use_fl, "field 'toUseFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityHorizontalItem.EquityHorizontalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the guard above and
    // throws instead of running twice.
    this.target = null;

    target.equityPriceUnitTv = null;
    target.equityPriceTv = null;
    target.equityPriceTipTv = null;
    target.equityTypeTv = null;
    target.equityTypeTipTv = null;
    target.equityDateTv = null;
    target.toUseTv = null;
    target.toUseFl = null;
  }
}
