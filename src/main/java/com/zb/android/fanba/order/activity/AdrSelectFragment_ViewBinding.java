/*
 * Fills AdrSelectFragment's list, navigator and progress fields from a source view, and routes
 * taps on the close view to the fragment's onClick. unbind reverses both steps.
 */
package com.zb.android.fanba.order.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.widget.AdrSelectNavigatorView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class AdrSelectFragment_ViewBinding implements Unbinder {
  private AdrSelectFragment target;

  /**
   * The close view is kept only so unbind can remove the listener it was given.
   */
  private View tvCloseView;

  @UiThread
  public AdrSelectFragment_ViewBinding(final AdrSelectFragment target, View source) {
    this.target = target;

    View view;
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", ListView.class);
    target.rootNavigator = Utils.findRequiredViewAsType(source, R.id.root_navigator, "field 'rootNavigator'", AdrSelectNavigatorView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
    // being dispatched, and forwards the accepted tap to onClick, which dismisses the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdrSelectFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
    target.rootNavigator = null;
    target.progress = null;

    // Detaching the listener stops a later tap from calling into a fragment whose fields are
    // already null.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
