/*
 * Shows one entry of the share-reward ranking. createViewHolder inflates the rank row, and the
 * holder binds its three text views. bind then uses the adapter position for the rank badge and
 * number, and the record for the amount and the masked mobile number. The holder also keeps its
 * row's Context, though bind does not read it.
 */
package com.zb.android.fanba.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.invite.model.ShareRewardRecordDao;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.InviteTabHelper;
import unnamed.ItemTypeAdapter;

public class InviteShareItem extends BaseAdapterItem<ShareRewardRecordDao, InviteShareItem.InviteShareViewHolder> {
    public InviteShareItem(ShareRewardRecordDao data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_rank_item;
    }

    @Override
    public InviteShareViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new InviteShareViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    @Override
    public void bind(ItemTypeAdapter adapter, InviteShareViewHolder holder, int position, List payloads) {
        if (null != data){
            // Positions 0 to 2 get the first, second and third badge; any later position falls
            // back to the first badge.
            switch (position){
                case 0:
                    holder.rankTv.setBackgroundResource(R.mipmap.invite_no1);
                    break;
                case 1:
                    holder.rankTv.setBackgroundResource(R.mipmap.invite_no2);
                    break;
                case 2:
                    holder.rankTv.setBackgroundResource(R.mipmap.invite_no3);
                    break;
                default:
                    holder.rankTv.setBackgroundResource(R.mipmap.invite_no1);
                    break;
            }

            // Adds one so that position 0 shows "1"; the addition runs left to right, so the int
            // sum is computed before the empty string turns it into text.
            holder.rankTv.setText(position + 1 + "");
            // A null amount leaves the text that this recycled holder showed for an earlier row.
            if (null != data.amount){
                // Shown as a whole number through longValue, followed by a unit character.
                holder.amountTv.setText(data.amount.longValue() + "元");
            }

            holder.mobileTv.setText(InviteTabHelper.maskPhone(data.mobile));
        }
    }

    static class InviteShareViewHolder extends BaseViewHolder2 {
        @BindView(R.id.rank_tv)
        TextView rankTv;
        @BindView(R.id.mobile_tv)
        TextView mobileTv;
        @BindView(R.id.amount_tv)
        TextView amountTv;

        Context context;

        public InviteShareViewHolder(View itemView, ItemTypeAdapter adapter) {
            super(itemView, adapter);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
