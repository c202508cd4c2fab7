/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** What the layout calls on a header or a footer. */
public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called once the view has been measured; height is its measured height. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Called when refreshing (or loading) starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when refreshing (or loading) ends; returns how many ms to wait before closing. */
    int onFinish(RefreshLayout layout, boolean success);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
