/*
 * Connects QrShareDialog's annotated fields to views from the source view. Each lookup fails if
 * the id is missing or the view has the wrong type. The close icon gets a debounced listener that
 * calls onViewClicked, and the QR and background views are bound after it. unbind clears all five
 * fields and the close listener, and throws if it is called a second time.
 */
package com.zb.android.fanba.invite.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class QrShareDialog_ViewBinding implements Unbinder {
    private QrShareDialog target;

    private View closeIvView;

    @UiThread
    public QrShareDialog_ViewBinding(QrShareDialog target) {
        // The one-argument form searches the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QrShareDialog_ViewBinding(final QrShareDialog target, View source) {
        this.target = target;

        View view;
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.contentRootLl = Utils.findRequiredViewAsType(source, R.id.content_root_ll, "field 'contentRootLl'", LinearLayout.class);
        // One lookup serves both the closeIv field and the click binding.
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        // The view is kept separately so unbind can remove its listener after target.closeIv is
        // set to null.
        closeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrIv'", ImageView.class);
        target.qrbgIv = Utils.findRequiredViewAsType(source, R.id.qrbg_iv, "field 'qrbgIv'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrShareDialog target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipTv = null;
        target.contentRootLl = null;
        target.closeIv = null;
        target.qrIv = null;
        target.qrbgIv = null;

        // Removing the listener keeps a later click from calling into a dialog whose views are
        // gone.
        closeIvView.setOnClickListener(null);
        closeIvView = null;
    }
}
