/*
 * Binds StoreCityActivity's title bar and city view from a root view, and unbind clears both
 * fields. The single-argument constructor looks them up under the window's decor view, so the
 * content layout must be set first. A missing or wrongly typed view makes findRequiredViewAsType
 * throw.
 */
package com.zb.android.fanba.store.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.widget.StoreCityView;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreCityActivity_ViewBinding implements Unbinder {
  private StoreCityActivity target;

  @UiThread
  public StoreCityActivity_ViewBinding(StoreCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCityActivity_ViewBinding(StoreCityActivity target, View source) {
    this.target = target;

    target.sdkTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'sdkTitleBar'", SDKTitleBar.class);
    target.scv = Utils.findRequiredViewAsType(source, R.id.scv, "field 'scv'", StoreCityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCityActivity target = this.target;
    // Calling unbind twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdkTitleBar = null;
    target.scv = null;
  }
}
