/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A container that refreshes when pulled down and loads more when pulled up at its end. */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    /** Whether reaching the end of the content by scrolling starts loading more by itself. */
    RefreshLayout setEnableAutoLoadmore(boolean enable);

    /** Once finished, pulling up no longer loads more. */
    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    /** Starts refreshing as if pulled down; returns false when refresh is off or busy. */
    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
