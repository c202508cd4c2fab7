/*
 * Shows a row of ads as an auto-scrolling pager with a circle page indicator. Construction
 * inflates the layout, binds the pager and indicator, and sizes the pager's height from the screen
 * width. populate hides the whole view when there are no ads; otherwise it attaches a fresh
 * adapter, links the indicator and starts auto scrolling. onStop halts the scrolling that populate
 * started.
 */
package com.zb.android.fanba.main.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.adapter.BannerAdapter;
import com.zb.android.fanba.product.model.AdsDao;
import com.zb.android.library.ui.viewpager.AutoScrollViewPager;

import java.util.List;

import unnamed.DeviceUtils;
import unnamed.Populatable;

/**
 * banner图
 */
public class BannerView extends FrameLayout implements Populatable<List<AdsDao>> {

    @BindView(R.id.vp_banner)
    AutoScrollViewPager vpBanner;
    @BindView(R.id.cpi_indicator)
    CirclePageIndicator cpiIndicator;


    public BannerView(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here. Inflation must come before binding because ButterKnife finds
     * the pager and indicator by id among the children that the inflate call adds.
     */
    private void init() {
        inflate(getContext(), R.layout.header_banner, this);
        ButterKnife.bind(this, this);

        int screenWidth = DeviceUtils.getScreenWidth();
        // The height is 100/375 of the screen width, cast down to an int. For example, a width of
        // 1080 gives 100 * 1080 / 375 = 288 px, and a width of 720 gives 192 px.
        int px = (int) (100 * screenWidth * 1.0 / 375);

        vpBanner.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
        vpBanner.setOffscreenPageLimit(5);
        vpBanner.setScrollFactgor(3.0);
    }

    @Override
    public void populate(List<AdsDao> rs) {
        // A null or empty list collapses the banner with GONE, so it takes no space, and leaves
        // any earlier adapter in place.
        if (null == rs || rs.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            vpBanner.setAdapter(new BannerAdapter(getContext(), rs));
            // With exactly one ad the indicator is hidden, because there is nothing to page
            // between.
            cpiIndicator.setVisibility(rs.size() == 1 ? View.GONE : View.VISIBLE);
            // The indicator is attached after the adapter is set, so it sees the new page count,
            // and it starts on page 0.
            cpiIndicator.setViewPager(vpBanner, 0);
            vpBanner.startAutoScroll();
        }
    }

    public void onStop() {
        // The null check lets onStop run even if the binding never set the pager.
        if (null != vpBanner) {
            vpBanner.stopAutoScroll();
        }
    }
}
