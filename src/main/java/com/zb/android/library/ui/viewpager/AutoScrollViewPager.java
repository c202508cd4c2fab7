package com.zb.android.library.ui.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Banner pager that turns to the next page every few seconds once startAutoScroll is called,
 * going back to the first page after the last, until stopAutoScroll. A finger on the pager pauses
 * it. setScrollFactgor slows the page change animation down by the given factor.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 3000L;

    private long mInterval = DEFAULT_INTERVAL;
    private boolean mIsAutoScroll;
    private boolean mIsStoppedByTouch;
    private DurationScroller mScroller;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            sendScrollMessage(mInterval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        mIsAutoScroll = true;
        sendScrollMessage(mInterval);
    }

    public void stopAutoScroll() {
        mIsAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    /**
     * Multiplies the duration of the page change animation (3 makes it three times as long).
     */
    public void setScrollFactgor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.mScrollFactor = scrollFactor;
        }
    }

    private void sendScrollMessage(long delayTimeInMills) {
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, delayTimeInMills);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int totalCount = adapter == null ? 0 : adapter.getCount();
        if (totalCount <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        if (nextItem >= totalCount) {
            setCurrentItem(0, true);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && mIsAutoScroll) {
            mIsStoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mIsStoppedByTouch) {
            mIsStoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoScroll) {
            sendScrollMessage(mInterval);
        }
    }

    /**
     * ViewPager keeps its Scroller private, so a slower one is put in its place.
     */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            mScroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class DurationScroller extends Scroller {
        double mScrollFactor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }
}
