/*
 * Renders one store record as a list row: name, address, a description built from the record, open
 * and free-food flags, an optional coupon list and the store picture, and opens the store detail
 * page on tap. createViewHolder inflates the row layout and binds its views; bind fills them from
 * the item's data each time the row is shown. setViewVisible switches views between VISIBLE and
 * GONE, so hidden parts give up their space. The divider and the coupon list are always shown or
 * hidden together.
 */
package com.zb.android.fanba.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.library.ui.NoScrollListView;
import com.zb.android.library.ui.textview.ShapeTextView;

import java.util.List;

import unnamed.AppNavigator;
import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.CouponAdapter;
import unnamed.FrescoImageHelper;
import unnamed.ItemTypeAdapter;
import unnamed.StoreDescriptionFormatter;

public class StoreItem extends BaseAdapterItem<StoreDao, StoreItem.UnionPayViewHolder> {

    public StoreItem(StoreDao data) {
        super(data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_store;
    }

    @Override
    public UnionPayViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new UnionPayViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }


    @Override
    public void bind(ItemTypeAdapter adapter, UnionPayViewHolder holder, int position, List payloads) {
        // Null data leaves the holder as the last bind left it, including its click listener.
        if (data == null) return;
        holder.tvStoreName.setText(data.name);
        holder.tvStoreLocation.setText(data.address);

        holder.tvStoreTags.setText(StoreDescriptionFormatter.buildDescription(holder.context, data));
        // The flag view is shown only while the store reports itself open.
        holder.setViewVisible(holder.tvStoreFlag, data.isOpen());//是否营业
        holder.setViewVisible(holder.freeFoodTv, data.isFreeFood());
        // A null list and an empty list are treated alike: divider and coupon list are both
        // hidden.
        if (data.couponList == null || data.couponList.isEmpty()) {
            holder.setViewVisible(holder.vDivider, false);
            holder.setViewVisible(holder.lvStoreCoupons, false);
        } else {
            holder.setViewVisible(holder.vDivider, true);
            holder.setViewVisible(holder.lvStoreCoupons, true);
            // A new adapter on each bind means a recycled row shows only this store's coupons;
            // when the list is hidden, its old adapter stays attached but unseen.
            holder.lvStoreCoupons.setAdapter(new CouponAdapter(holder.context, data.couponList));
        }
        FrescoImageHelper.displayImageDefault(holder.sdvStoreIcon, data.picture, "");
        // The listener captures this item's data and holder and replaces any listener set by an
        // earlier bind of the same view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.getInstance().goToStoreDetail(holder.context, data);
            }
        });
    }


    static class UnionPayViewHolder extends BaseViewHolder2 {
        Context context;
        /**
         * Set in the constructor to the same view passed to super; bind uses it to attach the row
         * click listener.
         */
        View itemView;
        @BindView(R.id.sdv_store_icon)
        SimpleDraweeView sdvStoreIcon;
        @BindView(R.id.tv_store_name)
        TextView tvStoreName;
        @BindView(R.id.tv_store_location)
        TextView tvStoreLocation;
        @BindView(R.id.tv_store_tags)
        TextView tvStoreTags;
        @BindView(R.id.tv_store_flag)
        TextView tvStoreFlag;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.free_food_tv)
        ShapeTextView freeFoodTv;
        @BindView(R.id.lv_store_coupons)
        NoScrollListView lvStoreCoupons;

        public UnionPayViewHolder(View itemView, ItemTypeAdapter itemTypeAdapter) {
            super(itemView, itemTypeAdapter);
            context = itemView.getContext();
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        /**
         * GONE rather than INVISIBLE, so a hidden view takes no space in the row.
         */
        public void setViewVisible(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
