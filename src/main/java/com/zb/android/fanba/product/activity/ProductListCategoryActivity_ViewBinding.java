/*
 * Finds the FrameLayout with id fragment_container_fl and assigns it to the activity's
 * fragmentContainerFl field; unbind clears that field and throws if called a second time.
 */
package com.zb.android.fanba.product.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class ProductListCategoryActivity_ViewBinding implements Unbinder {
  private ProductListCategoryActivity target;

  @UiThread
  public ProductListCategoryActivity_ViewBinding(ProductListCategoryActivity target) {
    // Searching from the decor view requires the content view to be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListCategoryActivity_ViewBinding(ProductListCategoryActivity target, View source) {
    this.target = target;

    target.fragmentContainerFl = Utils.findRequiredViewAsType(source, R.id.fragment_container_fl, "field 'fragmentContainerFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListCategoryActivity target = this.target;
    // The nulled target makes repeated unbind calls fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerFl = null;
  }
}
