/*
 * Wraps a PullToRefreshWebView in the empty/error state container, with an error page but no empty
 * page. Because getEmptyView returns null, the base class adds no empty child and onEmpty does
 * nothing. onError swaps the web view for an ErrorView whose reload button calls back into the
 * container.
 */
package com.zb.android.library.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.zb.android.library.ui.pullrefresh.PullToRefreshWebView;

import android.support.annotation.AttrRes;
import unnamed.EmptyStateView;
import unnamed.ErrorStateView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.ReloadListener;

/**
 * 带错误页面的下拉刷新的webview
 */
public class ERPullToRefreshWebView extends EmptyErrorPtrBase<PullToRefreshWebView> {
    public ERPullToRefreshWebView(@NonNull Context context) {
        super(context);
    }

    public ERPullToRefreshWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ERPullToRefreshWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected PullToRefreshWebView createPullToRefreshBase(Context context, AttributeSet attrs) {
        return new PullToRefreshWebView(context, attrs);
    }

    @Override
    protected EmptyStateView getEmptyView(Context context, ReloadListener reload) {
        // Returning null is allowed: the base's visibility helper skips the missing empty child in
        // every show method.
        return null;
    }

    @Override
    protected ErrorStateView getErrorView(Context context, ReloadListener reload) {
        // The reload argument is this container, so the error page's button reaches the base
        // class's onReload.
        ErrorView errorView = new ErrorView(context);
        errorView.setReload(reload);
        return errorView;
    }
}
