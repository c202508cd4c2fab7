/*
 * Fills LogisticsActivity's image, text and list fields from a source view, and clears them in
 * unbind.
 */
package com.zb.android.fanba.order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class LogisticsActivity_ViewBinding implements Unbinder {
  private LogisticsActivity target;

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id in the
    // content layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or its view has an unexpected type. Binding therefore
    // fails at once and not at first use.
    target.ivLogistics = Utils.findRequiredViewAsType(source, R.id.iv_logistics, "field 'ivLogistics'", ImageView.class);
    target.tvLogisticsNum = Utils.findRequiredViewAsType(source, R.id.tv_logistics_num, "field 'tvLogisticsNum'", TextView.class);
    target.tvLogisticsCarrier = Utils.findRequiredViewAsType(source, R.id.tv_logistics_carrier, "field 'tvLogisticsCarrier'", TextView.class);
    target.lvLogisticsNode = Utils.findRequiredViewAsType(source, R.id.lv_logistics_node, "field 'lvLogisticsNode'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. After unbind, the
    // activity's four view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogistics = null;
    target.tvLogisticsNum = null;
    target.tvLogisticsCarrier = null;
    target.lvLogisticsNode = null;
  }
}
