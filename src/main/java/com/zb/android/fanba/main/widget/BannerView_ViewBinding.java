/*
 * Fills BannerView's pager and indicator fields by looking up their ids in a source view, and
 * clears them again in unbind.
 */
package com.zb.android.fanba.main.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class BannerView_ViewBinding implements Unbinder {
  private BannerView target;

  @UiThread
  public BannerView_ViewBinding(BannerView target) {
    // BannerView is itself the view that holds both children, so the target also serves as the
    // search root.
    this(target, target);
  }

  @UiThread
  public BannerView_ViewBinding(BannerView target, View source) {
    this.target = target;

    // If either id is missing or has an unexpected type, this lookup throws, so binding fails here
    // and not at first use.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vpBanner'", AutoScrollViewPager.class);
    target.cpiIndicator = Utils.findRequiredViewAsType(source, R.id.cpi_indicator, "field 'cpiIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerView target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.cpiIndicator = null;
  }
}
