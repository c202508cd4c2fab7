/*
 * Binds the three reward TextViews of InviteReceiveRewardView by id and clears them on unbind.
 * findRequiredViewAsType throws if the layout lacks one of these ids or holds a view of another
 * type there.
 */
package com.zb.android.fanba.invite.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteReceiveRewardView_ViewBinding implements Unbinder {
    private InviteReceiveRewardView target;

    @UiThread
    public InviteReceiveRewardView_ViewBinding(InviteReceiveRewardView target) {
        // The view inflates its layout into itself, so it serves as both target and source.
        this(target, target);
    }

    @UiThread
    public InviteReceiveRewardView_ViewBinding(InviteReceiveRewardView target, View source) {
        this.target = target;

        target.couponTv = Utils.findRequiredViewAsType(source,
                R.id.coupon_tv, "field 'couponTv'", TextView.class);
        target.financeTv = Utils.findRequiredViewAsType(source,
                R.id.finance_tv, "field 'financeTv'", TextView.class);
        target.friendTv = Utils.findRequiredViewAsType(source,
                R.id.friend_tv, "field 'friendTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteReceiveRewardView target = this.target;
        // Only the first unbind succeeds: target is nulled before the fields, so a repeat call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.couponTv = null;
        target.financeTv = null;
        target.friendTv = null;
    }
}
