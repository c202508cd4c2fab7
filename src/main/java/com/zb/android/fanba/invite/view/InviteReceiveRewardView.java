/*
 * Shows three reward figures from an InviteResDao: the coupon amount, the financial amount and the
 * number of registered invitees. Each TextView gets a two-line spannable. The first line is the
 * number with its unit, colored #FB733F, and the second line is the label.
 */
package com.zb.android.fanba.invite.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.model.InviteResDao;

import android.support.annotation.Nullable;

public class InviteReceiveRewardView extends LinearLayout {

    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.finance_tv)
    TextView financeTv;
    @BindView(R.id.friend_tv)
    TextView friendTv;

    public InviteReceiveRewardView(Context context) {
        this(context, null);
    }

    public InviteReceiveRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InviteReceiveRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.inflate(getContext(), R.layout.invite_receive_reward_view, this);
        ButterKnife.bind(this);
    }

    public void setData(InviteResDao data) {
        // A null result returns early and leaves whatever text the views already show.
        if (data == null) {
            return;
        }

        // 现金券
        if (data.couponAmount != null) {
            // longValue() drops any fractional part, so 25.8 becomes "25元". A null amount shows
            // "0元" instead.
            couponTv.setText(getSpannable(data.couponAmount.longValue() + "元", "\n现金券"));
        } else {
            couponTv.setText(getSpannable("0元", "\n现金券"));
        }

        // 福利金
        if (data.financialAmount != null) {
            financeTv.setText(getSpannable(data.financialAmount.longValue() + "元", "\n福利金"));
        } else {
            financeTv.setText(getSpannable("0元", "\n福利金"));
        }

        // 成功邀请
        friendTv.setText(getSpannable(data.registNum + "人", "\n成功邀请"));

    }

    /**
     * Only s1 is colored. For "25元" + "\n现金券" the span covers indices 0 to 3, and
     * EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. An empty s1 gets no
     * span at all.
     */
    private SpannableStringBuilder getSpannable(String s1, String s2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FB733F"));
        if (!(TextUtils.isEmpty(s1))) {
            builder.setSpan(span, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }
}
