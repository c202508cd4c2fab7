/*
 * Shows the invite activity's rules in a dialog. onCreate inflates the layout at screen width
 * minus 70dp and binds the views with ButterKnife. showRules then writes a numbered list of reward
 * descriptions and a validity range built from the activity's start and end times. showRules
 * writes to the bound text views, so it must run after onCreate; before that those fields are
 * null. The close icon dismisses the dialog.
 */
package com.zb.android.fanba.invite.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.model.InviteResDao;
import com.zb.android.fanba.invite.model.InviteRewardDao;
import com.zb.android.fanba.invite.model.PopularizeActivityDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BaseDialog;
import unnamed.DeviceUtils;

public class InviteRuleDialog extends BaseDialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.valid_tv)
    TextView validTv;
    @BindView(R.id.content_root_ll)
    LinearLayout contentRootLl;
    @BindView(R.id.close_iv)
    ImageView closeIv;

    public InviteRuleDialog(Context context) {
        this(context, R.style.base_dialog);
    }

    public InviteRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InviteRuleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.invite_rule_dialog, null);

        // Leaves a 35dp margin on each side. For example, a 1080px-wide screen at density 3 gives
        // 1080 - 210 = 870px.
        int width = DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(70);
        setContentView(contentView, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding happens after setContentView on the same inflated view, so every @BindView field
        // is filled before any later call uses it.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        dismiss();
    }

    public void showRules(InviteResDao resDao) {
        // If the response or its activity is null, the method returns without touching any view.
        if (resDao != null && resDao.popularizeActivity != null) {
            PopularizeActivityDao popularizeActivityDao = resDao.popularizeActivity;
            List<InviteRewardDao> rewardDaoList = resDao.activityRewards;
            // If the reward list is empty, contentTv keeps its layout text, but the validity line
            // below is still set.
            if (rewardDaoList != null && !rewardDaoList.isEmpty()) {
                StringBuilder descBuilder = new StringBuilder();

                for (int i = 0; i < resDao.activityRewards.size(); i++) {
                    InviteRewardDao rewardDao = resDao.activityRewards.get(i);
                    // Numbering starts at 1 by list position, so rewards "A" and "B" produce
                    // "1、A\n2、B\n".
                    descBuilder.append("" + (i + 1)).append("、").append(rewardDao.rewardDesc).append("\n");
                }

                contentTv.setText(descBuilder.toString());
            }

            // Both times go through formatDate, so a null or non-numeric time throws here and the
            // validity text is not set.
            validTv.setText("*有效期：" + formatDate(popularizeActivityDao.startTime) + "—" + formatDate(popularizeActivityDao.endTime));
        }
    }

    /**
     * Reads the string as epoch milliseconds and formats it as year.month.day in the default zone.
     * For example, "0" gives 1970.01.01 in a UTC zone, while null or non-digit text throws
     * NumberFormatException.
     */
    private String formatDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Long time = new Long(date);
        return simpleDateFormat.format(new Date(time));
    }
}
