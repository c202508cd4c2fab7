/*
 * GridView that measures to the full height of all its rows, up to an optional cap, so it can sit
 * inside a scrolling parent without scrolling itself.
 */
package com.zb.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * <li>
 * Description: 不可滑动的GridView
 * </li>
 */
public class NoScrollGridView extends GridView {

    /**
     * Measure specs keep the mode in the top two bits, so the size must fit in 30 bits; MAX_VALUE
     * >> 2 is the largest size that fits.
     */
    private int mMaxHeight = Integer.MAX_VALUE >> 2;

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the grid report its whole content height instead of one
        // row.
        int expandSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting keeps the grid from claiming drags, so touch events go to its
        // children.
        return false;
    }
}
