/*
 * Shows the user's coupons on three tabs (not used, used, expired): a ViewPager holds the lists
 * and a MagicIndicator tab strip sits above it. initView builds the pager and the tab navigator,
 * then calls the presenter for coupons behind a loading dialog. The presenter answers through
 * afterCouponList, which hands the list to the pager adapter and appends each tab's coupon count
 * to its title, then makes the navigator redraw. The title arrays are static and shared: tabTitles
 * keeps the plain names and tabTitlesWithCount the names as shown.
 */
package com.zb.android.fanba.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.adapter.CouponTabPagerAdapter;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import unnamed.CouponListContract;
import unnamed.CouponListPresenter;
import unnamed.DataLoader;
import unnamed.LoadingDialogManager;

/**
 * 描述: 我的代金券
 */

public class CouponListActivity extends BaseFragmentActivity<CouponListContract.CouponListPresenterApi>
        implements CouponListContract.CouponListView, DataLoader {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CouponTabPagerAdapter pagerAdapter;

    /**
     * Format string added after each plain tab name, filled with that tab's coupon count.
     */
    private String countFormat;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them;
     * filled by loadTabTitles.
     */
    private static String[] tabTitles = null;
    /**
     * Same length as tabTitles; entry i is the text tab i displays, and it starts as a copy of the
     * plain names.
     */
    private static String[] tabTitlesWithCount = null;

    public static void newInstance(Context cxt) {
        Intent intent = new Intent(cxt, CouponListActivity.class);
        cxt.startActivity(intent);
    }

    @Override
    public void setPresenter() {
        mPresenter = new CouponListPresenter(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }


    @Override
    public void initView() {
        SDKTitleBar sdkTitleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        if (sdkTitleBar != null) {
            sdkTitleBar.getTitle().setText(getText(R.string.cap_my_perks));
            sdkTitleBar.getLine().setVisibility(View.GONE);
        }

        initTabs();
        loadData(true);
    }

    @Override
    public void loadData(boolean loadMoreOnly) {
        // loadMoreOnly is ignored; each call shows the loading dialog and makes the same
        // requestCouponList(1, 20) call.
        LoadingDialogManager.show(this);
        mPresenter.requestCouponList(1, 20);
    }


    private void loadTabTitles() {
        tabTitles = new String[]{
                getString(R.string.cap_not_used),
                getString(R.string.cap_used),
                getString(R.string.cap_expired),
        };
        // clone gives the displayed titles their own array, so writing counts into it leaves the
        // plain names intact for the next update.
        tabTitlesWithCount = tabTitles.clone();
    }

    private void initTabs() {
        viewPager = (ViewPager) findViewById(R.id.vp_order_list);
        // set adapter
        pagerAdapter = new CouponTabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        loadTabTitles();

        countFormat = getString(R.string.fmt_num_included);

        magicIndicator = (MagicIndicator) findViewById(R.id.mi_order_list);
        magicIndicator.setBackgroundColor(Color.WHITE);
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs over the strip's full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows tabTitlesWithCount, which is why loadTabTitles runs before
                // this adapter is attached.
                return tabTitlesWithCount.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ResourcesCompat.getColor(getResources(), R.color.c_tab_text_normal, null));
                colorTransitionPagerTitleView.setSelectedColor(ResourcesCompat.getColor(getResources(), R.color.c_tab_text_light, null));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                // The current entry is read each time the title views are rebuilt, which is how
                // the counts appear after notifyDataSetChanged.
                colorTransitionPagerTitleView.setText(tabTitlesWithCount[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setXOffset(UIUtil.dip2px(CouponListActivity.this, 14));
                indicator.setLineHeight(getResources().getDimension(R.dimen.dimen_tab_indicator_height));
                indicator.setColors(ResourcesCompat.getColor(getResources(), R.color.c_tab_text_light, null));
                return indicator;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);

        // Forwarding the pager's scroll and selection events keeps the indicator's title colors
        // and underline in step with swiping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Set in initTabs, which initView runs before loadData starts the request, so it is ready when
     * afterCouponList arrives.
     */
    CommonNavigatorAdapter navigatorAdapter;

    // ****************************** Api callback *******************************************

    @Override
    public void afterCouponList(List<CouponTabPagerAdapter.CouponListItem> couponList, boolean isMore, boolean isRefresh) {
        pagerAdapter.notifyDataSetChanged(couponList);

        // Rebuilds the plain and displayed titles if either static array is missing.
        if (tabTitlesWithCount == null || tabTitles == null) {
            loadTabTitles();
        }

        int count = tabTitlesWithCount.length;

        // couponList needs one entry per tab, in tab order. For example, if entry 0 holds 2
        // coupons, tab 0 shows the not-used name followed by countFormat filled with 2.
        for (int i = 0; i < count; i++) {
            String title = tabTitles[i] + String.format(countFormat, couponList.get(i).coupons.size());
            tabTitlesWithCount[i] = title;
        }
        // Makes the navigator rebuild its title views from the updated array.
        navigatorAdapter.notifyDataSetChanged();
    }
}
