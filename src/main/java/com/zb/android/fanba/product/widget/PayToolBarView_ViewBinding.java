/*
 * Wires PayToolBarView's four view fields to views found by id and routes clicks on the pay button
 * to onViewClicked. unbind undoes all of it. The button view is kept in btnPayView so that unbind
 * can still remove the click listener after the target has been released.
 */
package com.zb.android.fanba.product.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class PayToolBarView_ViewBinding implements Unbinder {
    private PayToolBarView target;

    private View btnPayView;

    @UiThread
    public PayToolBarView_ViewBinding(PayToolBarView target) {
        this(target, target);
    }

    @UiThread
    public PayToolBarView_ViewBinding(final PayToolBarView target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so its description names both.
        // It fails with that text if the id is absent.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayToolBarView target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPay = null;
        target.split = null;
        target.tvDesc = null;
        target.tvPrice = null;

        // Removing the listener stops later clicks from reaching a target whose fields are already
        // null.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
