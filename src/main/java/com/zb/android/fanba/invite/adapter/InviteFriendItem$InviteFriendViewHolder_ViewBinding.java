/*
 * Wires the views of an invited-friend row into an InviteFriendViewHolder and later clears them.
 * The constructor looks up the avatar, phone, status and notify views in the given row view by id
 * and assigns them to the holder's fields. unbind nulls those same fields and drops the holder
 * reference, so a binding can be cleared only once.
 */
package com.zb.android.fanba.invite.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.library.ui.textview.ShapeTextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteFriendItem$InviteFriendViewHolder_ViewBinding implements Unbinder {
  private InviteFriendItem.InviteFriendViewHolder target;

  @UiThread
  public InviteFriendItem$InviteFriendViewHolder_ViewBinding(InviteFriendItem.InviteFriendViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view found is of another type.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", SimpleDraweeView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notify_tv, "field 'notifyTv'", ShapeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendItem.InviteFriendViewHolder target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.phoneTv = null;
    target.statusTv = null;
    target.notifyTv = null;
  }
}
