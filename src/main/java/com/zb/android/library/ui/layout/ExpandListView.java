/*
 * ListView that always measures to its full content height so it can be nested inside another list
 * or scroll view and show every row.
 */
package com.zb.android.library.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * <li>
 * Description: 可自适应的ListView 用于嵌套ListView
 * </li>
 */
public class ExpandListView extends ListView {
    public ExpandListView(Context context) {
        super(context);
    }

    public ExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 is the largest size a measure spec can carry; with AT_MOST the list sizes
        // to all its rows.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);

    }
}
