/*
 * Implements every ViewPager.OnPageChangeListener callback as an empty method, so a subclass
 * overrides only the callbacks it needs.
 */
package com.zb.android.fanba.recharge.widget;

import android.support.v4.view.ViewPager;

public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
