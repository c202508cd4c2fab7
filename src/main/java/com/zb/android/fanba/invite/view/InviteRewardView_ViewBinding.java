/*
 * Binds the content container of InviteRewardView by id and nulls it on unbind.
 * findRequiredViewAsType throws if that id is missing or is not a LinearLayout.
 */
package com.zb.android.fanba.invite.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteRewardView_ViewBinding implements Unbinder {
    private InviteRewardView target;

    @UiThread
    public InviteRewardView_ViewBinding(InviteRewardView target) {
        this(target, target);
    }

    @UiThread
    public InviteRewardView_ViewBinding(InviteRewardView target, View source) {
        this.target = target;

        target.contentLl = Utils.findRequiredViewAsType(source,
                R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRewardView target = this.target;
        // The target is cleared before the field, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLl = null;
    }
}
