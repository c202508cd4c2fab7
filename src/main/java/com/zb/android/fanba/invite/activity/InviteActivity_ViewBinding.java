/*
 * Binds InviteActivity's annotated fields to views found by id in a source view, and wires the
 * three share buttons to onViewClicked. Each lookup is required, so a layout missing any of these
 * ids fails in the constructor. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears the activity's fields and can run only once.
 */
package com.zb.android.fanba.invite.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.view.InviteRewardView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which also marks the bindings as cleared.
   */
  private InviteActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View shareWechatCircleView;

  private View shareFriendView;

  private View shareQrView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // The activity variant searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    // The description string is used in the error message when the view is missing or has the
    // wrong type.
    target.inviteTopIv = Utils.findRequiredViewAsType(source, R.id.invite_top_iv, "field 'inviteTopIv'", SimpleDraweeView.class);
    target.topTitleIv = Utils.findRequiredViewAsType(source, R.id.top_title_iv, "field 'topTitleIv'", ImageView.class);
    target.ruleTipTv = Utils.findRequiredViewAsType(source, R.id.rule_tip_tv, "field 'ruleTipTv'", TextView.class);
    target.inviteRewardView = Utils.findRequiredViewAsType(source, R.id.invite_reward_view, "field 'inviteRewardView'", InviteRewardView.class);
    View view;
    // The clickable view is first found untyped, so the same reference serves the listener, the
    // cast field and the unbind field.
    view = Utils.findRequiredView(source, R.id.invite_share_wechat_circle_tv, "field 'inviteShareWechatCircleTv' and method 'onViewClicked'");
    target.inviteShareWechatCircleTv = Utils.castView(view, R.id.invite_share_wechat_circle_tv, "field 'inviteShareWechatCircleTv'", TextView.class);
    shareWechatCircleView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_share_friend_tv, "field 'inviteShareFriendTv' and method 'onViewClicked'");
    target.inviteShareFriendTv = Utils.castView(view, R.id.invite_share_friend_tv, "field 'inviteShareFriendTv'", TextView.class);
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_share_qr_tv, "field 'inviteShareQrTv' and method 'onViewClicked'");
    target.inviteShareQrTv = Utils.castView(view, R.id.invite_share_qr_tv, "field 'inviteShareQrTv'", TextView.class);
    shareQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.bottomContentFl = Utils.findRequiredViewAsType(source, R.id.bottom_content_fl, "field 'bottomContentFl'", FrameLayout.class);
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.share_ll, "field 'shareLl'", LinearLayout.class);
    target.topTitleRl = Utils.findRequiredViewAsType(source, R.id.top_title_rl, "field 'topTitleRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteTopIv = null;
    target.topTitleIv = null;
    target.ruleTipTv = null;
    target.inviteRewardView = null;
    target.inviteShareWechatCircleTv = null;
    target.inviteShareFriendTv = null;
    target.inviteShareQrTv = null;
    target.magicIndicator = null;
    target.bottomContentFl = null;
    target.shareLl = null;
    target.topTitleRl = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    shareWechatCircleView.setOnClickListener(null);
    shareWechatCircleView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareQrView.setOnClickListener(null);
    shareQrView = null;
  }
}
