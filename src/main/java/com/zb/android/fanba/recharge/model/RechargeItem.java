/*
 * Adapts one RechargeDao to a grid row. It inflates the row layout, highlights the row by the
 * product's checked flag, shows a gift icon for rebate products, and sets the face text and price
 * text. The row reports back through OnRechargeItemListener in two cases: on every bind of a
 * checked product, and on each click, passing the product and its adapter position. Selection
 * lives in the data objects rather than the holder, so setting checked and re-binding is what
 * moves the highlight.
 */
package com.zb.android.fanba.recharge.model;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.ItemTypeAdapter;

public class RechargeItem extends BaseAdapterItem<RechargeDao, RechargeItem.RechargeViewHolder> {

    private OnRechargeItemListener listener;

    public RechargeItem(RechargeDao data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fb_recharge_item;
    }

    public void setListener(OnRechargeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public RechargeViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new RechargeViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    @Override
    public void bind(ItemTypeAdapter adapter, RechargeViewHolder holder, final int position, List payload) {
        if (data != null) {
            if (data.checked) {
                // Runs on each bind of a checked row, including re-binds from
                // notifyDataSetChanged, so the listener must tolerate repeated calls.
                if (listener != null) {
                    listener.onCheckedItemBound(data, position);
                }
                holder.rlRoot.setSelected(true);
                // 红色
                holder.tvName.setTextColor(Color.parseColor("#f75252"));
            } else {
                holder.rlRoot.setSelected(false);
                // 深灰色
                holder.tvName.setTextColor(Color.parseColor("#666666"));
            }
            if (data.isRebate) {
                // 充值跟流量，显示赠品图标
                holder.ivGift.setVisibility(View.VISIBLE);
            } else {
                // 充值不跟流量
                holder.ivGift.setVisibility(View.GONE);
            }
            holder.tvName.setText(data.surface);
            holder.tvPriceTip.setText(data.priceDesc);
            // A new click listener is set on every bind, capturing this item's data and the
            // position it was bound at.
            holder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelected(data, position);
                    }
                }
            });
        }
    }

    static class RechargeViewHolder extends BaseViewHolder2 {

        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price_tip)
        TextView tvPriceTip;
        @BindView(R.id.iv_gift)
        ImageView ivGift;

        Context context;

        public RechargeViewHolder(View view, ItemTypeAdapter adapter) {
            super(view, adapter);
            context = view.getContext();
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onItemSelected fires on a click; onCheckedItemBound fires whenever a checked product's row
     * binds.
     */
    public interface OnRechargeItemListener {

        void onItemSelected(RechargeDao data, int position);

        void onCheckedItemBound(RechargeDao data, int position);
    }
}
