/*
 * Wires AdrSelectNavigatorView's annotated fields. The constructor looks up llName and vNavigator
 * in the source view and loads the text color selector, and unbind clears the two view references.
 * ButterKnife.bind(this) in the navigator reaches this class with the view as both target and
 * source.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class AdrSelectNavigatorView_ViewBinding implements Unbinder {
  private AdrSelectNavigatorView target;

  @UiThread
  public AdrSelectNavigatorView_ViewBinding(AdrSelectNavigatorView target) {
    this(target, target);
  }

  @UiThread
  public AdrSelectNavigatorView_ViewBinding(AdrSelectNavigatorView target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing, so the fb_adr_navigator layout must contain
    // both ids.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.vNavigator = Utils.findRequiredView(source, R.id.v_navigator, "field 'vNavigator'");
    Context context = source.getContext();
    target.colorStateList = ContextCompat.getColorStateList(context, R.color.color_primary_text_selector);
  }

  @CallSuper
  @Override
  public void unbind() {
    AdrSelectNavigatorView target = this.target;
    // A second unbind throws because target is nulled by the first; colorStateList is left in
    // place.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llName = null;
    target.vNavigator = null;
  }
}
