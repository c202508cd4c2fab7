/*
 * Fills a banner row holder's pager and page indicator fields by id from the row view, and nulls
 * them on unbind. A second unbind throws IllegalStateException because the stored target is
 * already null.
 */
package com.zb.android.fanba.product.model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class BannerItem$BannerViewHolder_ViewBinding implements Unbinder {
  private BannerItem.BannerViewHolder target;

  @UiThread
  public BannerItem$BannerViewHolder_ViewBinding(BannerItem.BannerViewHolder target,
      View source) {
    this.target = target;

    // Throws if either view is missing or has the wrong type.
    target.mAutoScrollViewPager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mAutoScrollViewPager'", AutoScrollViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerItem.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoScrollViewPager = null;
    target.mCirclePageIndicator = null;
  }
}
