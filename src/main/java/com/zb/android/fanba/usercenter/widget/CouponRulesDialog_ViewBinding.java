/*
 * Connects CouponRulesDialog's five text fields to their views by id, and routes clicks on the
 * close icon through a debouncing listener to onViewClicked. unbind reverses both steps. The
 * one-argument constructor searches the window's decor view, so it must run after the content view
 * is set. Unbinding a second time throws.
 */
package com.zb.android.fanba.usercenter.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

public class CouponRulesDialog_ViewBinding implements Unbinder {
  private CouponRulesDialog dialog;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View closeView;

  @UiThread
  public CouponRulesDialog_ViewBinding(final CouponRulesDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public CouponRulesDialog_ViewBinding(final CouponRulesDialog dialog, View source) {
    this.dialog = dialog;

    View view;
    dialog.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    dialog.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    dialog.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    dialog.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    dialog.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    // A required lookup: a missing view fails here, with the member name in the message.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final CouponRulesDialog dialog = this.dialog;
    if (null == dialog) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so a second unbind call hits the check above.
    this.dialog = null;

    dialog.tvTitle = null;
    dialog.tvDate = null;
    dialog.tvRemark = null;
    dialog.tvRange = null;
    dialog.tvPower = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
