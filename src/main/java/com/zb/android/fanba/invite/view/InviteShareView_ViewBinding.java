/*
 * Binds the status frame, recycler and share button of InviteShareView by id, and releases them in
 * unbind. Utils.findRequiredViewAsType throws when a required id is absent or holds a different
 * view type, so a mismatched layout fails at bind time rather than later as a null field.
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

public class InviteShareView_ViewBinding implements Unbinder {
    private InviteShareView target;

    @UiThread
    public InviteShareView_ViewBinding(InviteShareView target) {
        // The view inflates its layout into itself, so it is also the source view.
        this(target, target);
    }

    @UiThread
    public InviteShareView_ViewBinding(InviteShareView target, View source) {
        this.target = target;

        target.rootFl = Utils.findRequiredViewAsType(source,
                R.id.root_fl, "field 'rootFl'", InviteStatusFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toShareTv = Utils.findRequiredViewAsType(source,
                R.id.to_share_tv, "field 'toShareTv'", ShapeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteShareView target = this.target;
        // unbind may run only once: the cleared target makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootFl = null;
        target.recyclerView = null;
        target.toShareTv = null;
    }
}
