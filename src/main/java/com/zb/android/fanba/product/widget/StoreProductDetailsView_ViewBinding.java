/*
 * Fills the three bound fields of a StoreProductDetailsView by resource id, searching the view's
 * own hierarchy, and nulls them again in unbind. A missing id or a wrong view type throws at bind
 * time. A second unbind throws because the target reference has already been cleared.
 */
package com.zb.android.fanba.product.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreProductDetailsView_ViewBinding implements Unbinder {
  private StoreProductDetailsView target;

  @UiThread
  public StoreProductDetailsView_ViewBinding(StoreProductDetailsView target) {
    this(target, target);
  }

  @UiThread
  public StoreProductDetailsView_ViewBinding(StoreProductDetailsView target, View source) {
    this.target = target;

    // Each lookup must find a view of the named type, or binding fails with an error naming that
    // field.
    target.llProductDetailImages = Utils.findRequiredViewAsType(source, R.id.ll_product_detail_images, "field 'llProductDetailImages'", LinearLayout.class);
    target.tvProductTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_tips_title, "field 'tvProductTipsTitle'", TextView.class);
    target.tvProductTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_product_tips_content, "field 'tvProductTipsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreProductDetailsView target = this.target;
    // Releasing the target first marks the bindings as cleared, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llProductDetailImages = null;
    target.tvProductTipsTitle = null;
    target.tvProductTipsContent = null;
  }
}
