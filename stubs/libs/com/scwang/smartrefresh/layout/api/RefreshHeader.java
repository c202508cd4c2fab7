/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content when it is pulled down. */
public interface RefreshHeader extends RefreshInternal {

    /** While the finger pulls down; percent is offset / headerHeight. */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** While the header goes back after the finger is lifted. */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
