/*
 * A full-screen share sheet offering WeChat Moments, WeChat chat, a QR code view and a close
 * button. Each option picks its share content from the caller's map by platform key. Clicks go to
 * onViewClicked, which does one of three things: hands the matching UMWeb to ShareHelper, opens a
 * QrShareDialog built from the MORE entry's URL, or reports a cancel to the listener. It then
 * always dismisses. dismiss empties the caller's map and drops the activity and listener, so each
 * instance serves one share only.
 */
package com.zb.android.fanba.invite.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zb.android.fanba.R;

import java.util.Map;

import unnamed.BaseDialog;
import unnamed.DialogUtil;
import unnamed.ShareHelper;

public class ShareDialog extends BaseDialog {

    @BindView(R.id.share_qr_tv)
    TextView shareQrTv;

    @BindView(R.id.share_close_iv)
    ImageView shareCloseIv;

    @BindView(R.id.share_wechat_circle_tv)
    TextView shareWechatCircleTv;

    @BindView(R.id.share_wechat_friend_tv)
    TextView shareWechatFriendTv;

    private Activity activity;
    private Map<SHARE_MEDIA,UMWeb> shareMap;
    private UMShareListener shareListener;

    /**
     * The only constructor that sets activity, shareMap and shareListener, which onCreate and the
     * click handlers read; it also applies the ShareDialogStyle theme.
     */
    public ShareDialog(Activity activity, Map<SHARE_MEDIA,UMWeb> shareMap, UMShareListener shareListener) {
        this(activity, R.style.ShareDialogStyle);
        this.activity = activity;
        this.shareMap = shareMap;
        this.shareListener = shareListener;
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_dialog, null);
        setContentView(view);
        // Binding runs after setContentView so the four views and the click handler attach to the
        // inflated layout.
        ButterKnife.bind(this, view);

        //设置dialog大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height come from the activity's display metrics, so the window covers the
        // whole screen.
        params.width = activity.getResources().getDisplayMetrics().widthPixels;
        params.height = activity.getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        //沉浸式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @OnClick({R.id.share_wechat_circle_tv, R.id.share_wechat_friend_tv, R.id.share_qr_tv, R.id.share_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_wechat_circle_tv:
                //微信朋友圈
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_wechat_friend_tv:
                //微信朋友
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_qr_tv:
                // If the map or its MORE entry is missing, no QR dialog opens, but the share
                // dialog is still dismissed below.
                if (shareMap != null && shareMap.containsKey(SHARE_MEDIA.MORE)){
                    UMWeb umWeb = shareMap.get(SHARE_MEDIA.MORE);
                    SpannableStringBuilder input = new SpannableStringBuilder("");
                    new QrShareDialog(activity,umWeb.toUrl(),input.toString()).show();
                }
                break;
            case R.id.share_close_iv:
                if (shareListener != null){
                    // Closing is reported to the listener as a cancel with a null platform.
                    shareListener.onCancel(null);
                }
                break;
        }
        // Runs last for every button, after the branch has used activity, shareMap and
        // shareListener, because dismiss nulls all three.
        dismiss();
    }

    private void shareTo(SHARE_MEDIA platform){
        // Both callers pass WeChat targets, so availability is checked against WEIXIN; when it is
        // missing, a message dialog appears and nothing is shared.
        if (!ShareHelper.isPlatformAvailable(activity,SHARE_MEDIA.WEIXIN)){
            DialogUtil.showMessageWithTitle(activity,R.string.cap_wx_not_installed_share,R.string.dialog_confirm);
            return;
        }

        // If the map has no entry for the chosen platform, nothing is shared and no message is
        // shown.
        if (shareMap == null || !shareMap.containsKey(platform))
            return;

        ShareHelper.doShare(activity,platform,shareMap.get(platform),shareListener);
    }

    @Override
    public void dismiss() {
        activity = null;
        // This empties the map object the caller passed in, since the dialog holds that same
        // reference.
        if (shareMap != null){
            shareMap.clear();
            shareMap = null;
        }

        shareListener = null;
        super.dismiss();
    }
}
