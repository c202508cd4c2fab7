/*
 * List item that shows a header banner. createViewHolder inflates the header layout and binds a
 * holder. bind sizes the pager to bannerHeight, gives it a BannerAdapter over the ad list, links
 * the circle indicator and starts auto scrolling. The first ad's type decides whether the slogan
 * row shows and opens the service info screen. The holder from the last bind is kept so
 * onViewRecycled can stop its scrolling.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.IntentNavigator;
import unnamed.ItemTypeAdapter;

public class BannerItem extends BaseAdapterItem<List<AdsDao>, BannerItem.BannerViewHolder> {

  static class BannerViewHolder extends BaseViewHolder2 {

    @BindView(R.id.vp_banner)
    AutoScrollViewPager mAutoScrollViewPager;

    @BindView(R.id.cpi_indicator)
    CirclePageIndicator mCirclePageIndicator;

    @BindView(R.id.ll_header_slogan)
    LinearLayout llHeaderSlogan;

    Context context;

    public BannerViewHolder(View view, ItemTypeAdapter adapter) {
      super(view, adapter);
      context = view.getContext();
      ButterKnife.bind(this, view);
      // Up to five pages on each side of the current one stay attached.
      mAutoScrollViewPager.setOffscreenPageLimit(5);
      mAutoScrollViewPager.setScrollFactgor(3);
      mCirclePageIndicator.setSnap(true);
    }

  }

  private BannerViewHolder bannerHolder;

  /**
   * Pager height in pixels, applied on every bind.
   */
  private int bannerHeight;

  public BannerItem(List<AdsDao> data, int bannerHeight) {
    super(data);
    this.bannerHeight = bannerHeight;
  }

  @Override
  public int getLayoutId() {
    return R.layout.header_buy_list;
  }

  @Override
  public BannerViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater,
      ViewGroup parent) {
    return new BannerViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
  }

  @Override
  public void bind(ItemTypeAdapter adapter, final BannerViewHolder holder, int position,
      List payloads) {
    // With no ads nothing is bound, and bannerHolder keeps its earlier value, possibly null.
    if (data == null || data.isEmpty()) {
      return;
    }
    bannerHolder = holder;
    holder.mAutoScrollViewPager.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight));
    holder.mAutoScrollViewPager.setAdapter(new BannerAdapter(holder.context, data));
    // A single ad hides the indicator (size 1 gives GONE); two or more ads show it.
    holder.mCirclePageIndicator.setVisibility(data.size() == 1 ? View.GONE : View.VISIBLE);
    holder.mCirclePageIndicator.setViewPager(holder.mAutoScrollViewPager, 0);
    holder.mAutoScrollViewPager.startAutoScroll();

    // Only the first ad's type controls the slogan row; a null first ad leaves the row as it was.
    final AdsDao ads = data.get(0);
    if (ads != null) {
      if ("1".equals(ads.type)) {
        holder.llHeaderSlogan.setVisibility(View.VISIBLE);
        holder.llHeaderSlogan.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                IntentNavigator.openServiceInfo(holder.context);
              }
            });
      } else {
        holder.llHeaderSlogan.setVisibility(View.GONE);
      }
    }

  }

  @Override
  public void onViewRecycled() {
    super.onViewRecycled();
    // Null until a bind with a non-empty list has run.
    if (bannerHolder != null) {
      bannerHolder.mAutoScrollViewPager.stopAutoScroll();
    }
  }
}
