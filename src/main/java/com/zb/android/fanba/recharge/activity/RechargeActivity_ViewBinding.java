/*
 * Binds the RechargeActivity fields by resource id, using the activity window's decor view as the
 * root of the lookups. It sends clicks on the delete icon, the contact icon and the recharge
 * button to onViewClicked through debounced listeners. It keeps those three views so unbind can
 * null every field and detach each listener, and a repeated unbind throws.
 */
package com.zb.android.fanba.recharge.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already released.
   */
  private RechargeActivity target;

  /**
   * The three stored views are the ones carrying click listeners, kept so unbind can detach them
   * after clearing the target's fields.
   */
  private View viewDel;

  private View viewContact;

  private View viewRecharge;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view covers the whole window, so ids set by the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.sdkTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'sdkTitleBar'", SDKTitleBar.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // Fetching the view untyped lets one reference fill the field and receive the listener, and
    // the message names both uses for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    viewDel = view;
    // Debouncing collapses rapid repeat taps into one, so the clear, contact pick or order submit
    // in onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'onViewClicked'");
    target.ivContact = Utils.castView(view, R.id.iv_contact, "field 'ivContact'", ImageView.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); }
    });
    target.tvMobileOperator = Utils.findRequiredViewAsType(source, R.id.tv_mobile_operator, "field 'tvMobileOperator'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); }
    });
    // Lookup order does not matter because every view is found independently under the same root.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // This check makes a second unbind fail loudly instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdkTitleBar = null;
    target.etMobile = null;
    target.ivDel = null;
    target.ivContact = null;
    target.tvMobileOperator = null;
    target.viewPager = null;
    target.tvRecharge = null;
    target.magicIndicator = null;

    // Detaching the listeners removes the anonymous classes' references to the activity, so views
    // that outlive it no longer keep it reachable.
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
