/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.constant;

/** States a SmartRefreshLayout passes through while pulling, refreshing and loading more. */
public enum RefreshState {
    /**
     * The library's enum has more states, such as RefreshFinish and LoadFinish.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullToUpLoad,
    ReleaseToLoad,
    Loading
}
