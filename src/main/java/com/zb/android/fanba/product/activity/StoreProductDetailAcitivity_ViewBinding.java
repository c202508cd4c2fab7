/*
 * Looks up the five views of a StoreProductDetailAcitivity by their layout ids and assigns them to
 * the activity's fields; unbind clears the fields and refuses a second call. Each lookup throws if
 * the id is missing or the view is of another type, with the quoted field name in the error text.
 * The one-argument constructor needs the content view set beforehand, since it searches from the
 * window's decor view.
 */
package com.zb.android.fanba.product.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.widget.PayToolBarView;
import com.zb.android.fanba.product.widget.StoreProductDetailsInfoView;
import com.zb.android.fanba.product.widget.StoreProductDetailsView;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreProductDetailAcitivity_ViewBinding implements Unbinder {
  private StoreProductDetailAcitivity target;

  @UiThread
  public StoreProductDetailAcitivity_ViewBinding(StoreProductDetailAcitivity target) {
    // The decor view holds the whole window hierarchy, including the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreProductDetailAcitivity_ViewBinding(StoreProductDetailAcitivity target, View source) {
    this.target = target;

    target.productDetailInfoView = Utils.findRequiredViewAsType(source, R.id.product_detail_info_view, "field 'productDetailInfoView'", StoreProductDetailsInfoView.class);
    target.productDetailView = Utils.findRequiredViewAsType(source, R.id.product_detail_view, "field 'productDetailView'", StoreProductDetailsView.class);
    // This scroll view's scroll position drives the title bar fading in the activity.
    target.ptrScrollView = Utils.findRequiredViewAsType(source, R.id.ptr_scroll_view, "field 'ptrScrollView'", ScrollView.class);
    target.sdkTitleBar = Utils.findRequiredViewAsType(source, R.id.sdk_title_bar, "field 'sdkTitleBar'", SDKTitleBar.class);
    target.payToolBarView = Utils.findRequiredViewAsType(source, R.id.pay_tool_bar_view, "field 'payToolBarView'", PayToolBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreProductDetailAcitivity target = this.target;
    // target is nulled on the first unbind, so this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productDetailInfoView = null;
    target.productDetailView = null;
    target.ptrScrollView = null;
    target.sdkTitleBar = null;
    target.payToolBarView = null;
  }
}
