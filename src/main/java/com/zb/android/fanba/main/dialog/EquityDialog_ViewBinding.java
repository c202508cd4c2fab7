/*
 * Binds EquityDialog's views: the constructor looks up close_iv and equity_content_ll in a source
 * view, writes them into the dialog's fields and routes close clicks to onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.zb.android.fanba.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

public class EquityDialog_ViewBinding implements Unbinder {
  private EquityDialog target;

  private View closeView;

  @UiThread
  public EquityDialog_ViewBinding(EquityDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquityDialog_ViewBinding(final EquityDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeated taps, so one quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.equityContentLl = Utils.findRequiredViewAsType(source, R.id.equity_content_ll, "field 'equityContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquityDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.equityContentLl = null;

    // Removing the listener drops the click path back to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
