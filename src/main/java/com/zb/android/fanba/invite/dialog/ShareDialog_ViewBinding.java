/*
 * Connects ShareDialog's four annotated view fields to the views with matching ids, and routes
 * clicks on each of them to ShareDialog.onViewClicked. The constructor finds, casts and stores
 * each view, then installs a click listener on it. unbind reverses this by nulling the dialog's
 * fields and removing the listeners, and it may run only once per binding.
 */
package com.zb.android.fanba.invite.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View viewShareQr;

  private View viewShareClose;

  private View viewShareWechatCircle;

  private View viewShareWechatFriend;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the id is absent from
    // the layout; castView fails the same way if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.share_qr_tv, "field 'shareQrTv' and method 'onViewClicked'");
    target.shareQrTv = Utils.castView(view, R.id.share_qr_tv, "field 'shareQrTv'", TextView.class);
    // The view is kept here so unbind can remove its listener after the dialog's field has been
    // nulled.
    viewShareQr = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a quick double tap does not run the share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_close_iv, "field 'shareCloseIv' and method 'onViewClicked'");
    target.shareCloseIv = Utils.castView(view, R.id.share_close_iv, "field 'shareCloseIv'", ImageView.class);
    viewShareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_circle_tv, "field 'shareWechatCircleTv' and method 'onViewClicked'");
    target.shareWechatCircleTv = Utils.castView(view, R.id.share_wechat_circle_tv, "field 'shareWechatCircleTv'", TextView.class);
    viewShareWechatCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_friend_tv, "field 'shareWechatFriendTv' and method 'onViewClicked'");
    target.shareWechatFriendTv = Utils.castView(view, R.id.share_wechat_friend_tv, "field 'shareWechatFriendTv'", TextView.class);
    viewShareWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareQrTv = null;
    target.shareCloseIv = null;
    target.shareWechatCircleTv = null;
    target.shareWechatFriendTv = null;

    // Listeners are removed through the stored views, because the dialog's own fields were already
    // cleared above.
    viewShareQr.setOnClickListener(null);
    viewShareQr = null;
    viewShareClose.setOnClickListener(null);
    viewShareClose = null;
    viewShareWechatCircle.setOnClickListener(null);
    viewShareWechatCircle = null;
    viewShareWechatFriend.setOnClickListener(null);
    viewShareWechatFriend = null;
  }
}
