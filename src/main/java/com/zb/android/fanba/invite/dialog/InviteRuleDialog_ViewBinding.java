/*
 * Connects InviteRuleDialog's annotated fields to views. The constructor looks up each id in the
 * source view and fails if a view is missing or has the wrong type. It also puts a debounced click
 * listener on the close icon that calls onViewClicked. unbind clears those fields and the
 * listener, and a second call throws because the target is already null.
 */
package com.zb.android.fanba.invite.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteRuleDialog_ViewBinding implements Unbinder {
    private InviteRuleDialog target;

    private View closeIvView;

    @UiThread
    public InviteRuleDialog_ViewBinding(InviteRuleDialog target) {
        // The one-argument form searches the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteRuleDialog_ViewBinding(final InviteRuleDialog target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.validTv = Utils.findRequiredViewAsType(source, R.id.valid_tv, "field 'validTv'", TextView.class);
        target.contentRootLl = Utils.findRequiredViewAsType(source, R.id.content_root_ll, "field 'contentRootLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        // The view is kept so unbind can still remove its listener after the dialog's field has
        // been set to null.
        closeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRuleDialog target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.contentTv = null;
        target.validTv = null;
        target.contentRootLl = null;
        target.closeIv = null;

        // Removing the listener stops a click that arrives later from reaching a dialog whose
        // fields are cleared.
        closeIvView.setOnClickListener(null);
        closeIvView = null;
    }
}
