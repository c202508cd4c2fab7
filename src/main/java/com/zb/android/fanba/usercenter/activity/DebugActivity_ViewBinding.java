/*
 * Wires DebugActivity's views for ButterKnife. It finds the URL field and the environment list
 * under a root view and sends clicks on the save button to onViewClicked through a debouncing
 * listener. unbind undoes all of this and may run only once.
 */
package com.zb.android.fanba.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity activity;

  private View saveUrlView;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity activity) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.activity = target;

    target.customUrlEt = Utils.findRequiredViewAsType(source, R.id.custom_url_et, "field 'customUrlEt'", EditText.class);
    target.lvEnv = Utils.findRequiredViewAsType(source, R.id.lv_env, "field 'lvEnv'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_custom_url_tv, "method 'onViewClicked'");
    saveUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.activity;
    // activity is set to null just below, so a second unbind fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.customUrlEt = null;
    target.lvEnv = null;

    // Removing the listener drops the listener's reference to the activity along with the stored
    // view.
    this.saveUrlView.setOnClickListener(null);
    this.saveUrlView = null;
  }
}
