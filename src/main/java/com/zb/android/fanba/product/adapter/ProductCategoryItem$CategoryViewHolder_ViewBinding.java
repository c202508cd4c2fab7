/*
 * Butter Knife view binding for ProductCategoryItem's holder. The constructor finds the eight
 * category cells, the two row containers and the divider space in the inflated view and stores
 * each on the holder; unbind clears every one of these fields. The holder builds its list of cells
 * from these fields, so this binding must finish before that list is filled.
 */
package com.zb.android.fanba.product.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.view.ProductCategorySubView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class ProductCategoryItem$CategoryViewHolder_ViewBinding implements Unbinder {
  private ProductCategoryItem.CategoryViewHolder target;

  @UiThread
  public ProductCategoryItem$CategoryViewHolder_ViewBinding(
      ProductCategoryItem.CategoryViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a ProductCategorySubView, so the
    // layout has to define all eight cells.
    target.categoryView1 = Utils
        .findRequiredViewAsType(source, R.id.category_view1, "field 'categoryView1'",
            ProductCategorySubView.class);
    target.categoryView2 = Utils
        .findRequiredViewAsType(source, R.id.category_view2, "field 'categoryView2'",
            ProductCategorySubView.class);
    target.categoryView3 = Utils
        .findRequiredViewAsType(source, R.id.category_view3, "field 'categoryView3'",
            ProductCategorySubView.class);
    target.categoryView4 = Utils
        .findRequiredViewAsType(source, R.id.category_view4, "field 'categoryView4'",
            ProductCategorySubView.class);
    // First row container; line2Ll holds the second row, which bind shows only when there are more
    // than four categories.
    target.line1Ll = Utils.findRequiredViewAsType(source, R.id.line1_ll, "field 'line1Ll'", LinearLayout.class);
    target.categoryView5 = Utils
        .findRequiredViewAsType(source, R.id.category_view5, "field 'categoryView5'",
            ProductCategorySubView.class);
    target.categoryView6 = Utils
        .findRequiredViewAsType(source, R.id.category_view6, "field 'categoryView6'",
            ProductCategorySubView.class);
    target.categoryView7 = Utils
        .findRequiredViewAsType(source, R.id.category_view7, "field 'categoryView7'",
            ProductCategorySubView.class);
    target.categoryView8 = Utils
        .findRequiredViewAsType(source, R.id.category_view8, "field 'categoryView8'",
            ProductCategorySubView.class);
    target.line2Ll = Utils.findRequiredViewAsType(source, R.id.line2_ll, "field 'line2Ll'", LinearLayout.class);
    // The Space that bind shows only for channel "1".
    target.dividerSpace = Utils.findRequiredViewAsType(source, R.id.divider_space, "field 'dividerSpace'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCategoryItem.CategoryViewHolder target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound.
    target.categoryView1 = null;
    target.categoryView2 = null;
    target.categoryView3 = null;
    target.categoryView4 = null;
    target.line1Ll = null;
    target.categoryView5 = null;
    target.categoryView6 = null;
    target.categoryView7 = null;
    target.categoryView8 = null;
    target.line2Ll = null;
    target.dividerSpace = null;
  }
}
