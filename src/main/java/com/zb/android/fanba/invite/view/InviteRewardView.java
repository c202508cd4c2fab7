/*
 * Lists reward tiers by inflating each row from InviteRewardAdapter straight into a vertical
 * LinearLayout, so every row exists as a child view at once rather than being recycled.
 */
package com.zb.android.fanba.invite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.adapter.InviteRewardAdapter;
import com.zb.android.fanba.invite.model.InviteRewardDao;

import java.util.List;

import android.support.annotation.Nullable;

public class InviteRewardView extends LinearLayout {

    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    public InviteRewardView(Context context) {
        this(context, null);
    }

    public InviteRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InviteRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.inflate(getContext(), R.layout.fb_invite_reward_view, this);

        ButterKnife.bind(this);
    }

    public void setData(List<InviteRewardDao> data) {
        // Null or empty data returns before removeAllViews, so rows from an earlier call stay on
        // screen.
        if (data == null || data.isEmpty()) {
            return;
        }


        // Clearing first keeps repeated calls from stacking rows. getView receives a null
        // convertView, so no old row is offered for reuse.
        contentLl.removeAllViews();
        InviteRewardAdapter adapter = new InviteRewardAdapter(getContext(), data);

        for (int i = 0; i < adapter.getCount(); i++) {
            contentLl.addView(adapter.getView(i, null, contentLl));
        }


    }
}
