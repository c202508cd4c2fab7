/*
 * Binds the three @BindView fields of InviteFriendView to views found by id under a source view,
 * and clears them on unbind. Utils.findRequiredViewAsType throws when an id is missing or holds
 * another view type, so a layout that lacks any of these ids fails at bind time.
 */
package com.zb.android.fanba.invite.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.widget.InviteStatusFrameLayout;
import com.zb.android.library.ui.textview.ShapeTextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteFriendView_ViewBinding implements Unbinder {
    private InviteFriendView target;

    @UiThread
    public InviteFriendView_ViewBinding(InviteFriendView target) {
        // The view inflates its layout into itself, so it is also the source searched for the ids.
        this(target, target);
    }

    @UiThread
    public InviteFriendView_ViewBinding(InviteFriendView target, View source) {
        this.target = target;

        target.rootFl = Utils.findRequiredViewAsType(source,
                R.id.root_fl, "field 'rootFl'", InviteStatusFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.patchNotifyTv = Utils.findRequiredViewAsType(source,
                R.id.patch_notify_tv, "field 'patchNotifyTv'", ShapeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendView target = this.target;
        // unbind works only once: target is nulled before the fields, so a second call hits this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootFl = null;
        target.recyclerView = null;
        target.patchNotifyTv = null;
    }
}
