/*
 * ListView that lays out every row at once, capped by an optional maximum height, so it can be
 * nested inside a scrolling parent.
 */
package com.zb.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * <li>
 * Description: 不可滑动的listView
 * </li>
 */
public class NoScrollListView extends ListView {
    /**
     * The largest size a measure spec can hold, since its top two bits store the mode.
     */
    private int mMaxHeight = Integer.MAX_VALUE >> 2;
    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context) {
        super(context);
    }

    /**
     * The setter does not request layout, so the new cap applies from the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with this size makes the list measure all of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
