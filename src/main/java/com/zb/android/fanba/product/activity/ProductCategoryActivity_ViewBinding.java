/*
 * ButterKnife binding for ProductCategoryActivity. The constructor looks up recycler_view under
 * the given root, which defaults to the window's decor view, and assigns it to the activity's
 * field. unbind clears that field.
 */
package com.zb.android.fanba.product.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class ProductCategoryActivity_ViewBinding implements Unbinder {
    private ProductCategoryActivity target;

    @UiThread
    public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProductCategoryActivity_ViewBinding(ProductCategoryActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCategoryActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
