/*
 * Renders one equity record as a card row in a multi-type list: createViewHolder inflates the card
 * layout and binds its views, and bind fills them from the item's data each time the row is shown.
 * The price text is either a formatted discount or a plain amount, and its length picks the text
 * size. Colour, type icon and button background all come from EquityDisplayUtils for the same
 * record. The button's click listener is replaced on every bind that gets past the null check.
 */
package com.zb.android.fanba.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.EquityDao;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.EquityDisplayUtils;
import unnamed.ItemTypeAdapter;
import unnamed.ViewBackgroundUtils;

public class EquityHorizontalItem extends BaseAdapterItem<EquityDao, EquityHorizontalItem.EquityHorizontalViewHolder> {

    public EquityHorizontalItem(EquityDao data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fb_main_equity_horizontal_item;
    }

    @Override
    public EquityHorizontalViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new EquityHorizontalViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    @Override
    public void bind(ItemTypeAdapter adapter, EquityHorizontalViewHolder holder, int position, List payloads) {
        // With no data, bind returns before touching anything, so a recycled holder keeps whatever
        // the previous bind put into it, including its click listener.
        if (data == null) return;

        //折扣类型显示折扣值,不显示金额单位
        String price;
        // Only benefitType 2 with a non-null discount shows the discount and hides the unit; a
        // type 2 record whose discount is null falls to the amount branch and shows the unit.
        if (data.benefitType == 2 && data.discount != null) {
            price = EquityDisplayUtils.formatDiscount(data.discount).toString();
            holder.equityPriceUnitTv.setVisibility(View.GONE);
        } else {
            // stripTrailingZeros then toPlainString turns 10.50 into 10.5 and 100.00 into 100
            // rather than 1E+2. A null amount gives an empty price while the unit stays visible.
            price = data.discountAmount != null ? ("" + data.discountAmount.stripTrailingZeros().toPlainString()) : "";
            holder.equityPriceUnitTv.setVisibility(View.VISIBLE);
        }

        holder.equityPriceTv.setText(price);
        // Prices of up to five characters use 22sp; for example "99.5" (4 characters) stays at 22,
        // while "1234.5" (6) drops to 18sp so the longer value fits the card.
        if (price.length() < 6) {
            holder.equityPriceTv.setTextSize(22);
        } else {
            holder.equityPriceTv.setTextSize(18);
        }

        // The tip appears only when fullAmount is neither null nor empty; otherwise GONE removes
        // it from the layout.
        if (TextUtils.isEmpty(data.fullAmount)) {
            holder.equityPriceTipTv.setVisibility(View.GONE);
        } else {
            holder.equityPriceTipTv.setVisibility(View.VISIBLE);
            holder.equityPriceTipTv.setText(data.fullAmount);
        }

        holder.equityTypeTv.setText(data.name);

        // Both dates pass through the same formatter and are joined with a hyphen into one
        // start-end range.
        String startDate = EquityDisplayUtils.formatDateToDot(data.validStartDate);
        String endDate = EquityDisplayUtils.formatDateToDot(data.validEndDate);
        holder.equityDateTv.setText(startDate + "-" + endDate);


        holder.equityTypeTipTv.setText(data.rule);

        // One colour goes to price, unit and type texts, so they always match for a record; the
        // unit is tinted even while hidden.
        int color = EquityDisplayUtils.getEquityColor(data);
        holder.equityPriceTv.setTextColor(color);
        holder.equityPriceUnitTv.setTextColor(color);
        holder.equityTypeTv.setTextColor(color);
        Drawable end = ViewBackgroundUtils.getDrawableCompat(holder.context, EquityDisplayUtils.getEquityIcon(data, 0));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here to the drawable's minimum size before it is attached.
        end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
        holder.equityTypeTv.setCompoundDrawables(null, null, end, null);
        holder.toUseFl.setBackgroundResource(EquityDisplayUtils.getEquityBackground(data, 0));

        holder.toUseFl.setOnClickListener(EquityDisplayUtils.createEquityClickListener(data, holder.context));

    }

    /**
     * Holds the card's views; the context comes from the item view so bind can load drawables and
     * build the click listener.
     */
    static class EquityHorizontalViewHolder extends BaseViewHolder2 {
        Context context;
        @BindView(R.id.equity_price_unit_tv)
        TextView equityPriceUnitTv;
        @BindView(R.id.equity_price_tv)
        TextView equityPriceTv;
        @BindView(R.id.equity_price_tip_tv)
        TextView equityPriceTipTv;
        @BindView(R.id.equity_type_tv)
        TextView equityTypeTv;
        @BindView(R.id.equity_type_tip_tv)
        TextView equityTypeTipTv;
        @BindView(R.id.equity_date_tv)
        TextView equityDateTv;
        @BindView(R.id.to_use_tv)
        TextView toUseTv;
        @BindView(R.id.to_use_fl)
        FrameLayout toUseFl;

        public EquityHorizontalViewHolder(View itemView, ItemTypeAdapter itemTypeAdapter) {
            super(itemView, itemTypeAdapter);
            context = itemView.getContext();
            // Fills the @BindView fields from itemView; bind dereferences all of them without null
            // checks.
            ButterKnife.bind(this, itemView);
        }
    }
}
