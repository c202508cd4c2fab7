/*
 * Assigns ProductDetailCompareItem's name, price and icon fields from views found by id in the
 * given source, and nulls them on unbind. The one-argument constructor uses the item itself as the
 * source. unbind works once, and a repeat throws IllegalStateException.
 */
package com.zb.android.fanba.product.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ProductDetailCompareItem_ViewBinding implements Unbinder {
    private ProductDetailCompareItem target;

    @UiThread
    public ProductDetailCompareItem_ViewBinding(ProductDetailCompareItem target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailCompareItem_ViewBinding(ProductDetailCompareItem target, View source) {
        this.target = target;

        // Each lookup fails with the quoted description if the id is absent or the view has an
        // unexpected type.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.vValue = Utils.findRequiredViewAsType(source, R.id.v_value, "field 'vValue'", TextView.class);
        target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailCompareItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before its fields are cleared, which is what makes the repeat
        // check above fire.
        this.target = null;

        target.name = null;
        target.vValue = null;
        target.sdvImage = null;
    }
}
