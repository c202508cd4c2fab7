/*
 * Attaches the five views of a reward-tier row to a RewardViewHolder and detaches them. The
 * constructor finds the node dot, the connector line, the level label and the two reward labels by
 * id in the row view. unbind nulls the same fields and drops its holder reference, after which any
 * further unbind throws.
 */
package com.zb.android.fanba.invite.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.textview.ShapeTextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class InviteRewardAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private InviteRewardAdapter.RewardViewHolder target;

  @UiThread
  public InviteRewardAdapter$RewardViewHolder_ViewBinding(InviteRewardAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    target.nodeView = Utils.findRequiredViewAsType(source, R.id.node_view, "field 'nodeView'", ShapeTextView.class);
    // The connector line is taken as a plain View because only its background color and layout
    // params are changed.
    target.nodeLineView = Utils.findRequiredView(source, R.id.node_line_view, "field 'nodeLineView'");
    target.inviteLevelTv = Utils.findRequiredViewAsType(source, R.id.invite_level_tv, "field 'inviteLevelTv'", ShapeTextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.financeTv = Utils.findRequiredViewAsType(source, R.id.finance_tv, "field 'financeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardAdapter.RewardViewHolder target = this.target;
    // target doubles as the bound flag: null means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeView = null;
    target.nodeLineView = null;
    target.inviteLevelTv = null;
    target.cashTv = null;
    target.financeTv = null;
  }
}
