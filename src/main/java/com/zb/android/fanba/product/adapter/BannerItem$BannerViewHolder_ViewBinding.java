/*
 * Butter Knife view binding for BannerItem's holder: the constructor looks up the auto-scroll
 * pager, the circle indicator and the slogan row in the inflated view and assigns them to the
 * holder's fields, and unbind nulls those fields again.
 */
package com.zb.android.fanba.product.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class BannerItem$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerItem.BannerViewHolder target;

  @UiThread
  public BannerItem$BannerViewHolder_ViewBinding(BannerItem.BannerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so the layout must contain all three views.
    target.mAutoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mAutoScrollViewPager'", AutoScrollViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    target.llHeaderSlogan = Utils.findRequiredViewAsType(source, R.id.ll_header_slogan, "field 'llHeaderSlogan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerItem.BannerViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoScrollViewPager = null;
    target.mCirclePageIndicator = null;
    target.llHeaderSlogan = null;
  }
}
