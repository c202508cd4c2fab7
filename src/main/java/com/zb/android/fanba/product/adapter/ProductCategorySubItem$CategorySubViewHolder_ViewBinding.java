/*
 * Butter Knife view binding for ProductCategorySubItem's holder: the constructor finds the
 * required image drawee and name TextView in the inflated view and stores them on the holder, and
 * unbind nulls both and the target, so calling it twice throws.
 */
package com.zb.android.fanba.product.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class ProductCategorySubItem$CategorySubViewHolder_ViewBinding implements Unbinder {
  private ProductCategorySubItem.CategorySubViewHolder target;

  @UiThread
  public ProductCategorySubItem$CategorySubViewHolder_ViewBinding(
      ProductCategorySubItem.CategorySubViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a SimpleDraweeView.
    target.categoryIv = Utils
        .findRequiredViewAsType(source, R.id.category_iv, "field 'categoryIv'",
            SimpleDraweeView.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCategorySubItem.CategorySubViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryIv = null;
    target.categoryTv = null;
  }
}
