/*
 * Connects ProductCategorySubView's two view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the target's own view hierarchy. unbind works
 * once: it releases the target, so a second call throws IllegalStateException.
 */
package com.zb.android.fanba.product.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ProductCategorySubView_ViewBinding implements Unbinder {
    private ProductCategorySubView target;

    @UiThread
    public ProductCategorySubView_ViewBinding(ProductCategorySubView target) {
        this(target, target);
    }

    @UiThread
    public ProductCategorySubView_ViewBinding(ProductCategorySubView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is missing
        // from the source or the view found has another type.
        target.categoryIv = Utils.findRequiredViewAsType(source, R.id.category_iv, "field 'categoryIv'", SimpleDraweeView.class);
        target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCategorySubView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so a repeated unbind is caught by
        // the check above.
        this.target = null;

        target.categoryIv = null;
        target.categoryTv = null;
    }
}
