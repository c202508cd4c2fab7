/*
 * Runs the personal tab: it shows the stored user's name and avatar or a login prompt, the coupon
 * and order counts, and an invite reminder dot, and it routes each tapped row to another screen.
 * refresh runs on resume while the fragment is marked user-visible, and again when it becomes
 * visible. updateUserInfo reads the stored user into currentUser, and for a logged-in user
 * fetchProfile then requests a summary whose first entry goes to showProfile. Without a login,
 * showProfile(null) blanks the counts and hides the order dot.
 */
package com.zb.android.fanba.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BaseFragment;
import com.zb.android.fanba.invite.activity.InviteActivity;
import com.zb.android.fanba.usercenter.activity.DebugActivity;
import com.zb.android.fanba.usercenter.activity.LoginActivity;
import com.zb.android.fanba.usercenter.activity.SettingActivity;
import com.zb.android.fanba.usercenter.entity.ProfileDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.fanba.usercenter.service.IUserProfile;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.AppNavigator;
import unnamed.EnvConfig;
import unnamed.FrescoImageHelper;
import unnamed.IntentNavigator;
import unnamed.UserPrefs;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    View infoView;
    private TextView profileText;
    View perksView;
    View ordersView;
    private TextView perksInfoText;
    private TextView ordersInfoText;
    SimpleDraweeView avatarView;
    ImageView orderRemindView;

    View inviteView;
    ImageView inviteRemindView;

    /**
     * Holds the user last read from UserPrefs, whether or not that user is logged in; fetchProfile
     * and showProfile read it.
     */
    UserEntity currentUser;
    /**
     * Holds the last summary shown, or null after the counts were cleared.
     */
    ProfileDao profile;

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View rootView) {
        setupTitleBar(rootView);
        profileText = (TextView) rootView.findViewById(R.id.profile);
        infoView = rootView.findViewById(R.id.info);
        inviteView = rootView.findViewById(R.id.rl_invite);
        inviteRemindView = (ImageView) rootView.findViewById(R.id.iv_invite_remind);
        // Only the info and invite rows are kept in fields, and the other clickable rows get the
        // same listener without a field.
        infoView.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        perksInfoText = (TextView) rootView.findViewById(R.id.perks_info);
        ordersInfoText = (TextView) rootView.findViewById(R.id.orders_info);
        avatarView = (SimpleDraweeView) rootView.findViewById(R.id.avatar);
        orderRemindView = (ImageView) rootView.findViewById(R.id.my_order_remind);
        rootView.findViewById(R.id.perks).setOnClickListener(this);
        rootView.findViewById(R.id.orders).setOnClickListener(this);
        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.store_order_list).setOnClickListener(this);
        rootView.findViewById(R.id.finance_account).setOnClickListener(this);
        rootView.findViewById(R.id.about_fanba).setOnClickListener(this);
        // The invite dot is set from the stored flag only here, and after that the invite callback
        // hides it.
        updateInviteRemind();
    }

    private void updateInviteRemind() {
        boolean hasReadInvite = UserPrefs.isInviteHasRead(getContext());
        inviteRemindView.setVisibility(hasReadInvite ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only while the fragment is marked as visible to the user.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The isVisible and activity checks make sure the views and context that refresh uses
        // exist before it runs.
        if (isVisibleToUser && isVisible() && getActivity() != null) {
            refresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void refresh() {
        // updateUserInfo must run first, because it sets currentUser, which fetchProfile and the
        // login check below read.
        updateUserInfo();
        // With no logged-in user, no summary request is sent, so the counts are cleared here
        // directly.
        if (UserEntity.isLogin(currentUser)) {
            fetchProfile(this.currentUser);
        } else {
            showProfile(null);
        }
    }

    //获取用户相关数据，包括：优惠券数量，订单数量
    private void fetchProfile(UserEntity user) {
        // A null user sends no request, and the counts then keep their old text.
        if (user != null) {
            IUserProfile.UserProfileRequests
                    .loadSummary(new ApiCallback<BaseResp<List<ProfileDao>>>() {
                        @Override
                        public void onResult(BaseResp<List<ProfileDao>> resp) {
                            super.onResult(resp);
                            // Only the first summary entry is used, and an unsuccessful or empty
                            // response changes nothing.
                            if (BaseResp.isSuccessWithListData(resp))
                                showProfile(resp.data.get(0));
                        }
                    }, user.userId);
        }
    }

    private void updateUserInfo() {
        // Without an activity it returns before setting currentUser, so the previous value stays.
        if (getActivity() == null) return;
        UserEntity user = UserPrefs.getUser(getActivity());
        if (UserEntity.isLogin(user)) {
            // An empty nickname falls back to telShow.
            profileText.setText(TextUtils.isEmpty(user.nickName) ? user.telShow : user.nickName);
            profileText.setCompoundDrawables(null, null, null, null);
            // A logged-in user gets a disabled info row, so tapping it no longer opens login, and
            // logging out enables it again.
            infoView.setEnabled(false);
            FrescoImageHelper.displayAnimatedImage(avatarView, user.userImage, "");
        } else {
            profileText.setText(R.string.cap_login_remind);
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_arrow_right, null);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // arrow would have empty bounds and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            profileText.setCompoundDrawables(null, null, drawable, null);
            infoView.setEnabled(true);
            FrescoImageHelper.displayResource(avatarView, R.mipmap.ic_default_avatar);
        }
        currentUser = user;
    }

    private void showProfile(ProfileDao profile) {
        if (profile != null) {
            // Attaches the current user to the summary before it is kept in the profile field.
            profile.user = this.currentUser;
        }
        // A coupon count of null, "" or "0" shows blank, and "3" shows as "3".
        perksInfoText.setText(profile == null
                || "0".equals(profile.couponNumber) || TextUtils.isEmpty(profile.couponNumber)
                ? "" : profile.couponNumber);
        // An order count of "2" goes into the order format string, and null, "" or "0" leaves the
        // text blank.
        ordersInfoText.setText(profile == null
                || "0".equals(profile.orderNumber) || TextUtils.isEmpty(profile.orderNumber)
                ? ""
                : String.format(getString(R.string.fmt_order_ready_to_handle), profile.orderNumber));

        // The order dot follows the same test as the order text, so it is visible only when that
        // text is non-blank.
        orderRemindView.setVisibility(profile == null || "0".equals(profile.orderNumber)
                || TextUtils.isEmpty(profile.orderNumber) ? View.GONE : View.VISIBLE);
        this.profile = profile;
    }

    private void setupTitleBar(View view) {
        SDKTitleBar titleBar = (SDKTitleBar) view.findViewById(R.id.sdk_title_bar);
        // Tapping the title bar opens DebugActivity only in the test environment, and in any other
        // environment it does nothing.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //region Debug
                if (EnvConfig.isTestEnv()) {
                    startActivity(new Intent(getActivity(), DebugActivity.class));
                }
                //endregion
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info:
                LoginActivity.newInstance(getContext(), null);
                break;

            case R.id.orders:
                AppNavigator.getInstance().goToOrderList(getContext());
                break;

            case R.id.store_order_list:
                AppNavigator.getInstance().goToStoreOrderList(getContext());
                break;

            case R.id.finance_account:
                AppNavigator.getInstance().goToIntegralHome(getContext());
                break;
            case R.id.perks:
                AppNavigator.getInstance().goToCouponList(getContext());
                break;
            case R.id.rl_invite:
                // Invite goes through gotoWithCallback, and its result callback opens
                // InviteActivity, hides the dot and stores the read flag so the next initView
                // keeps the dot hidden.
                AppNavigator.getInstance().gotoWithCallback(getContext(), new AppNavigator.LoginResultCallback() {
                    @Override
                    public void onLoginResult(UserEntity userEntity) {
                        InviteActivity.newInstance(getContext());
                        inviteRemindView.setVisibility(View.GONE);
                        UserPrefs.setInviteHasRead(getContext(), true);
                    }
                });
                break;
            case R.id.about_fanba:
                // Opens a web page with the about title and a relative page path.
                IntentNavigator.openAltWebPage(getContext(),
                        R.string.cap_about_fanba, "about/about-app.html");
                break;
            case R.id.setting:
                SettingActivity.newInstance(getContext());
                break;
            default:
                break;
        }
    }
}
