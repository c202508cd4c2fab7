/*
 * Screen showing the current user's invite campaign. initView binds the views and asks the
 * presenter for invite info, keyed by the user id. The presenter answers through
 * OnQueryInviteInfoSuccess or OnQueryInviteInfoFailed. Success caches the response, shows the
 * banner, and picks the reward layout or the plain invite layout from isExisted. Failure hides the
 * title, reward and share areas. The share buttons read the cached response, so they do nothing
 * until a successful reply with a popularize activity has arrived.
 */
package com.zb.android.fanba.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.dialog.InviteRuleDialog;
import com.zb.android.fanba.invite.model.InviteResDao;
import com.zb.android.fanba.invite.model.PopularizeActivityDao;
import com.zb.android.fanba.invite.view.InviteRewardView;
import com.zb.android.fanba.share.data.ShareContent;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.AppNavigator;
import unnamed.DeviceUtils;
import unnamed.FrescoImageHelper;
import unnamed.InviteContracts;
import unnamed.InviteInfoPresenter;
import unnamed.InviteTabHelper;
import unnamed.LoadingDialogManager;
import unnamed.ShareHelper;

public class InviteActivity extends BaseActivity<InviteContracts.InviteCodeListener>
        implements InviteContracts.InviteInfoListener {

    @BindView(R.id.invite_top_iv)
    SimpleDraweeView inviteTopIv;
    @BindView(R.id.top_title_iv)
    ImageView topTitleIv;
    @BindView(R.id.rule_tip_tv)
    TextView ruleTipTv;
    @BindView(R.id.invite_reward_view)
    InviteRewardView inviteRewardView;
    @BindView(R.id.invite_share_wechat_circle_tv)
    TextView inviteShareWechatCircleTv;
    @BindView(R.id.invite_share_friend_tv)
    TextView inviteShareFriendTv;
    @BindView(R.id.invite_share_qr_tv)
    TextView inviteShareQrTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.bottom_content_fl)
    FrameLayout bottomContentFl;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.top_title_rl)
    RelativeLayout topTitleRl;

    /**
     * Last successful response. It stays null until then, and onViewClicked returns early while it
     * is null.
     */
    private InviteResDao inviteInfo;
    /**
     * User id from AppNavigator, which is also the value handed to the presenter.
     */
    private String shareKey;

    public static void newInstance(Context context){
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    @Override
    public void initView() {
        // Views are bound before the request is made, because the presenter's callbacks touch
        // them.
        ButterKnife.bind(this);
        shareKey = AppNavigator.getInstance().getUserId(this);
        // mPresenter must already be assigned by setPresenter when this runs; otherwise the call
        // throws a NullPointerException.
        mPresenter.onInviteCodeReceived(shareKey);
    }

    @Override
    public void setPresenter() {
        mPresenter = new InviteInfoPresenter(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fb_user_activity_invite;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void OnQueryInviteInfoSuccess(InviteResDao res) {
        // A null response is ignored entirely: the layout stays as it was and inviteInfo keeps its
        // previous value.
        if (res != null) {
            inviteInfo = res;
            showActivityBanner(res.popularizeActivity);
            // true shows the rules link and the reward list; false hides both. Both paths then
            // show the share row and set up the same tabs.
            if (res.isExisted) {
                showRewardLayout(res);
            } else {
                showInviteLayout(res);
            }
        }
    }

    /**
     * 显示邀请的活动图
     */
    private void showActivityBanner(PopularizeActivityDao dao) {
        // With no popularize activity, the banner's visibility is left unchanged.
        if (dao != null) {
            inviteTopIv.setVisibility(View.VISIBLE);
            // The banner image is resized to the full screen width.
            FrescoImageHelper.displayImageResizedWidth(
                    inviteTopIv,
                    dao.activityBanner,
                    DeviceUtils.getScreenWidth());
        }
    }

    /**
     * 显示活动奖励layout
     */
    private void showRewardLayout(final InviteResDao res) {
        topTitleRl.setVisibility(View.VISIBLE);
        topTitleIv.setImageResource(R.mipmap.invite_reward);
        ruleTipTv.setVisibility(View.VISIBLE);
        ruleTipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on each click and filled from the response captured when
                // the layout was shown.
                InviteRuleDialog dialog = new InviteRuleDialog(InviteActivity.this);
                dialog.show();
                dialog.showRules(res);
            }
        });
        inviteRewardView.setVisibility(View.VISIBLE);
        inviteRewardView.setData(res.activityRewards);
        shareLl.setVisibility(View.VISIBLE);
        InviteTabHelper.setupTabs(InviteActivity.this, magicIndicator, bottomContentFl, res);
    }

    /**
     * 显示邀请layout
     */
    private void showInviteLayout(InviteResDao res) {
        topTitleRl.setVisibility(View.VISIBLE);
        topTitleIv.setImageResource(R.mipmap.invite_to_fb);
        ruleTipTv.setVisibility(View.GONE);
        inviteRewardView.setVisibility(View.GONE);
        shareLl.setVisibility(View.VISIBLE);
        InviteTabHelper.setupTabs(InviteActivity.this, magicIndicator, bottomContentFl, res);
    }

    @Override
    public void OnQueryInviteInfoFailed(MsgTO dto) {
        // INVISIBLE keeps the title's space in the layout, while GONE collapses the share and
        // reward areas.
        topTitleRl.setVisibility(View.INVISIBLE);
        shareLl.setVisibility(View.GONE);
        inviteRewardView.setVisibility(View.GONE);
    }

    @OnClick({R.id.invite_share_wechat_circle_tv, R.id.invite_share_friend_tv, R.id.invite_share_qr_tv})
    public void onViewClicked(View view) {
        if (inviteInfo == null || inviteInfo.popularizeActivity == null) {
            return;
        }
        PopularizeActivityDao share = inviteInfo.popularizeActivity;
        String shareTitle = share.shareTitle;
        // Each of the three buttons sets its own type value; -1 remains only for an id outside the
        // switch.
        int shareType = -1;
        switch (view.getId()) {
            case R.id.invite_share_wechat_circle_tv:
                shareType = 2;
                break;
            case R.id.invite_share_friend_tv:
                shareType = 1;
                break;
            case R.id.invite_share_qr_tv:
                shareType = 3;
                // QR sharing replaces the title with qrCodeTitle; content, link and image stay the
                // same as for the other buttons.
                shareTitle = inviteInfo.popularizeActivity.qrCodeTitle;
                break;
        }
        // A one-element array, so each click shares a single content item.
        ShareHelper.shareContents(this, new ShareContent[]{new ShareContent(
                shareTitle, share.shareContent, share.shareLink,
                share.shareImageUrl, shareType)});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, any showing loading dialog is dismissed.
        LoadingDialogManager.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can deliver its callbacks after an
        // external share screen returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
