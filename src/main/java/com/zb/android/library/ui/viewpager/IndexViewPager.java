package com.zb.android.library.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the main tab pages. Swiping between pages can be switched off, leaving the tabs as the
 * only way to change pages.
 */
public class IndexViewPager extends ViewPager {

    private boolean mEnableScrollPager = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrollPager(boolean enableScrollPager) {
        mEnableScrollPager = enableScrollPager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mEnableScrollPager && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mEnableScrollPager && super.onTouchEvent(ev);
    }
}
