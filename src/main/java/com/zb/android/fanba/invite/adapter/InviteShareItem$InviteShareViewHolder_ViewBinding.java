/*
 * Links the rank, mobile and amount views of a share-ranking row to an InviteShareViewHolder and
 * releases them. The constructor resolves each view by id in the row and assigns it, throwing with
 * the quoted field name if a view is absent or of the wrong type. unbind clears the three fields
 * and the holder reference, and throws if called again.
 */
package com.zb.android.fanba.invite.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteShareItem$InviteShareViewHolder_ViewBinding implements Unbinder {
  private InviteShareItem.InviteShareViewHolder target;

  @UiThread
  public InviteShareItem$InviteShareViewHolder_ViewBinding(InviteShareItem.InviteShareViewHolder target,
      View source) {
    this.target = target;

    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteShareItem.InviteShareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent.
    this.target = null;

    target.rankTv = null;
    target.mobileTv = null;
    target.amountTv = null;
  }
}
