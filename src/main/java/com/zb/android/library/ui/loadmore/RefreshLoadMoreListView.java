/*
 * ListView version of the refresh/load-more container. It builds a PullToRefreshListView from the
 * same attributes and passes the load-more footer state straight to it. It also supplies new
 * EmptyView and ErrorView pages wired to the container's reload handling.
 */
package com.zb.android.library.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.zb.android.library.ui.pullrefresh.PullToRefreshListView;

import android.support.annotation.AttrRes;
import unnamed.EmptyStateView;
import unnamed.ErrorStateView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.ReloadListener;

/**
 * ListView刷新加载更多
 */
public class RefreshLoadMoreListView extends RefreshLoadMorePtrBase<PullToRefreshListView> {


    public RefreshLoadMoreListView(@NonNull Context context) {
        super(context);
    }

    public RefreshLoadMoreListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLoadMoreListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected PullToRefreshListView createPullToRefreshBase(Context context, AttributeSet attrs) {
        return new PullToRefreshListView(context, attrs);
    }

    /**
     * 设置是否还有更多
     */
    @Override
    public void setHasMoreData(boolean isMoreData) {
        // The base calls this after a load-more completes and when a pull-up finds no further
        // page. It is ignored if no list view was created.
        if (mPullToRefreshBase != null)
            mPullToRefreshBase.setHasMoreData(isMoreData);
    }

    @Override
    protected EmptyStateView getEmptyView(Context context, ReloadListener reload) {
        // The reload argument is the container itself, so this page's button ends up in
        // RefreshLoadMorePtrBase.onReload.
        EmptyView emptyView = new EmptyView(context);
        emptyView.setReload(reload);
        return emptyView;
    }

    @Override
    protected ErrorStateView getErrorView(Context context, ReloadListener reload) {
        ErrorView errorView = new ErrorView(context);
        errorView.setReload(reload);
        return errorView;
    }
}
