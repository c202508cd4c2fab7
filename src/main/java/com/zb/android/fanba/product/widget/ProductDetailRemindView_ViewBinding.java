/*
 * Looks up ProductDetailRemindView's title, content and remark text views by id and stores them in
 * its fields. unbind nulls those fields and releases the target. The single-argument form searches
 * the view itself, and a second unbind throws IllegalStateException because the target is already
 * gone.
 */
package com.zb.android.fanba.product.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ProductDetailRemindView_ViewBinding implements Unbinder {
    private ProductDetailRemindView target;

    @UiThread
    public ProductDetailRemindView_ViewBinding(ProductDetailRemindView target) {
        this(target, target);
    }

    @UiThread
    public ProductDetailRemindView_ViewBinding(ProductDetailRemindView target, View source) {
        this.target = target;

        // findRequiredViewAsType reports the quoted field name when the id is missing or the view
        // found is not a TextView.
        target.tvProductTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_tips_title, "field 'tvProductTipsTitle'", TextView.class);
        target.tvProductTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_product_tips_content, "field 'tvProductTipsContent'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailRemindView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns any further unbind call into the exception above instead of
        // a silent repeat.
        this.target = null;

        target.tvProductTipsTitle = null;
        target.tvProductTipsContent = null;
        target.tvRemark = null;
    }
}
