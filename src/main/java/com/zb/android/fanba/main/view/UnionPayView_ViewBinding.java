/*
 * Binds the QR and scan layouts of UnionPayView by id and clears them on unbind. The one-argument
 * constructor searches the view itself, which matches where init inflates its layout. The click
 * listeners in init can only be attached after this binding, since both fields are null before it.
 */
package com.zb.android.fanba.main.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class UnionPayView_ViewBinding implements Unbinder {
  private UnionPayView target;

  @UiThread
  public UnionPayView_ViewBinding(UnionPayView target) {
    this(target, target);
  }

  @UiThread
  public UnionPayView_ViewBinding(UnionPayView target, View source) {
    this.target = target;

    target.unionPayQrLl = Utils.findRequiredViewAsType(source, R.id.union_pay_qr_ll, "field 'unionPayQrLl'", LinearLayout.class);
    // Throws if either id is missing from the layout or is not a LinearLayout.
    target.unionPayScanLl = Utils.findRequiredViewAsType(source, R.id.union_pay_scan_ll, "field 'unionPayScanLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionPayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.unionPayQrLl = null;
    target.unionPayScanLl = null;
  }
}
