/*
 * Lists invitation reward tiers as a vertical timeline. The base adapter asks for the single row
 * layout, builds one RewardViewHolder per row, and passes each row's item type and record to
 * bindViewHolder, which hands them to bindData. bindData colors the node and connector from a
 * fixed palette and shows up to two reward labels, for coupon and finance amounts. It switches
 * label styles on whether the tier is reached and resizes the connector on the final row.
 */
package com.zb.android.fanba.invite.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.model.InviteRewardDao;
import com.zb.android.library.ui.textview.ShapeTextView;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.DeviceUtils;

public class InviteRewardAdapter extends BaseListAdapter<InviteRewardDao, BaseViewHolder> {
    /**
     * Palette indexed by the value bindData receives as position; indexes past the end reuse the
     * last entry.
     */
    private String[] itemColors = new String[]{
            "#FE9F8E", "#F77C5D", "#FF4C41", "#E62519", "#DE2D69", "#DE5FA4", "#C952C3", "#A758BF"
    };

    /**
     * SparseArray keys for the two reward kinds; because the coupon key is smaller, a coupon label
     * sorts before a finance label.
     */
    private Integer couponKey = 3;
    private Integer financeKey = 4;

    public InviteRewardAdapter(Context context, List<InviteRewardDao> lists) {
        super(context, lists);
    }

    @Override
    protected int getItemLayoutId(int itemType) {
        return R.layout.invite_reward_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(int itemType, View view, ViewGroup parent) {
        // Every row uses the same holder type, so itemType is not used here.
        return createViewHolder3(itemType, view, parent);
    }

    @Override
    protected void bindViewHolder(int itemType, BaseViewHolder absHolder, InviteRewardDao item) {
        bindData(itemType, (RewardViewHolder)absHolder, item);
    }

    protected RewardViewHolder createViewHolder3(int itemType, View convertView, ViewGroup parent) {
        return new RewardViewHolder(convertView);
    }

    protected void bindData(int position, RewardViewHolder holder, InviteRewardDao data){
        if (null == holder || null == data){
            return;
        }

        // Clamps to the palette: with eight colors, position 10 gives index 7 and position 3 gives
        // index 3.
        int index = position > itemColors.length - 1 ? itemColors.length - 1 : position;
        int color = Color.parseColor(itemColors[index]);
        holder.nodeView.setSolidColor(color);
        holder.nodeLineView.setBackgroundColor(color);
        holder.inviteLevelTv.setText(data.description);

        SparseArray<TextView> positions =
                new SparseArray<TextView>(2);
        // Both labels start hidden, so a recycled row that showed two rewards keeps no stale label
        // when this tier has fewer.
        holder.cashTv.setVisibility(View.INVISIBLE);
        holder.financeTv.setVisibility(View.INVISIBLE);
        // Slot order: the first reward present goes to cashTv, the second to financeTv.
        positions.put(0, holder.cashTv);
        positions.put(1, holder.financeTv);

        SparseArray<String> text =
                new SparseArray<String>(2);
        // Only positive amounts get a label; a null or zero amount leaves its slot hidden.
        if (null != data.couponAmount && data.couponAmount.longValue() > 0){
            text.put(couponKey, data.couponAmount.longValue() + "元现金券");
        }
        if (null != data.financialAmount && data.financialAmount.longValue() > 0){
            text.put(financeKey, data.financialAmount.longValue() + "元福利金");
        }

        // SparseArray iterates in ascending key order. If only a finance amount exists, it is
        // shown in cashTv; with both, the coupon fills cashTv and the finance amount fills
        // financeTv.
        for (int i = 0; i < text.size(); i++) {
            Integer key = text.keyAt(i);
            String stText = text.valueAt(i);
            TextView tv = positions.valueAt(i);
            tv.setVisibility(View.VISIBLE);
            tv.setText(stText);

            // The background is picked by reward kind, not by slot, so a finance label in cashTv
            // still gets the finance drawable, in its reached or unreached variant.
            if (data.isReach){
                if (key == couponKey){
                    tv.setBackgroundResource(R.drawable.invite_coupon_receive);
                } else if (key == financeKey){
                    tv.setBackgroundResource(R.drawable.invite_finance_receive);
                }
            } else {
                if (key == couponKey){
                    tv.setBackgroundResource(R.drawable.invite_coupon);
                } else if (key == financeKey){
                    tv.setBackgroundResource(R.drawable.invite_finance);
                }
            }
        }


        // A reached tier shows its level label in the first text color on the first fill; an
        // unreached one uses the second text color on the tier's palette color.
        if (data.isReach){
            holder.inviteLevelTv.setTextColor(Color.parseColor("#666666"));
            holder.inviteLevelTv.setSolidColor(Color.parseColor("#ffffff"));
        } else {
            holder.inviteLevelTv.setTextColor(Color.parseColor("#ffffff"));
            holder.inviteLevelTv.setSolidColor(color);
        }

        // Only the row whose position equals the last index gets its connector set to a fixed 2dp
        // by 45dp, centered horizontally.
        if (position == getCount() - 1){
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(DeviceUtils.dipToPx(2f),
                            DeviceUtils.dipToPx(45f));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            holder.nodeLineView.setLayoutParams(params);
        }
    }

    public static class RewardViewHolder extends BaseViewHolder{
        @BindView(R.id.node_view)
        ShapeTextView nodeView;
        @BindView(R.id.node_line_view)
        View nodeLineView;
        @BindView(R.id.invite_level_tv)
        ShapeTextView inviteLevelTv;
        @BindView(R.id.cash_tv)
        TextView cashTv;
        @BindView(R.id.finance_tv)
        TextView financeTv;

        Context context;

        public RewardViewHolder(View root){
            // The Context is stored before ButterKnife.bind fills the annotated fields from root.
            context = root.getContext();
            ButterKnife.bind(this, root);
        }
    }
}
