/*
 * Shows a list of ads as an auto-scrolling pager row in the item adapter, with a page indicator
 * under it. The height passed to the constructor sizes the pager on every bind. The last bound
 * holder is kept so that release can stop its auto-scroll.
 */
package com.zb.android.fanba.product.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.adapter.BannerAdapter;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import java.util.List;

import unnamed.AdapterItem;
import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;

public class BannerItem extends AdapterItem<List<AdsDao>, BannerItem.BannerViewHolder>{
    /**
     * Pager height in pixels, applied as the FrameLayout layout height.
     */
    private int height;

    private BannerViewHolder viewHolder;
    public BannerItem(List<AdsDao> ads,int height) {
        super(ads);
        this.height = height;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_buy_list;
    }

    @Override
    public BannerViewHolder createViewHolder(ItemAdapter adapter, LayoutInflater inflater, ViewGroup parent){
        return new  BannerViewHolder(inflater.inflate(getLayoutRes(),parent,false),adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, BannerViewHolder holder, int position, List payloads) {
        if(this.data != null){
            // Remembered so release stops scrolling on the same holder that was started here.
            viewHolder = holder;
            holder.mAutoScrollViewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            holder.mAutoScrollViewPager.setAdapter(new BannerAdapter(holder.context,data));
            // A single ad needs no indicator; an empty list still shows it.
            holder.mCirclePageIndicator.setVisibility(data.size() == 1 ? View.GONE :View.VISIBLE);
            holder.mCirclePageIndicator.setViewPager( holder.mAutoScrollViewPager, 0);
            holder.mAutoScrollViewPager.startAutoScroll();
        }
    }

    @Override
    public void release() {
        super.release();
        if(viewHolder != null){
            viewHolder.mAutoScrollViewPager.stopAutoScroll();
        }
    }

    static class BannerViewHolder extends ItemViewHolder{
        @BindView(R.id.vp_banner)
        AutoScrollViewPager mAutoScrollViewPager;
        @BindView(R.id.cpi_indicator)
        CirclePageIndicator mCirclePageIndicator;
        Context context;
        public BannerViewHolder(View itemView, ItemAdapter adapter) {
            super(itemView, adapter);
            context = itemView.getContext();
            ButterKnife.bind(this,itemView);
            // Keeps up to five pages on each side of the current one alive in the pager.
            mAutoScrollViewPager.setOffscreenPageLimit(5); //加载5张图片
            mAutoScrollViewPager.setScrollFactgor(3);
        }
    }
}
