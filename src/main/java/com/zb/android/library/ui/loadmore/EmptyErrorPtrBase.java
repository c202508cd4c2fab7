/*
 * Base FrameLayout that stacks a pull-to-refresh view with optional empty and error pages and
 * shows one of them per load outcome. Construction runs init, which asks the subclass factory
 * methods for the three children, adds each non-null one full-size, then shows the content.
 * Callers report results through onContent, onEmpty or onError. Each of these first ends any pull
 * in progress and then toggles visibility. The empty and error pages get this container as their
 * reload listener, so their buttons reach onReload, which forwards to the listener set with
 * setOnReloadListener.
 */
package com.zb.android.library.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zb.android.library.ui.pullrefresh.PullToRefreshBase;

import android.support.annotation.AttrRes;
import unnamed.EmptyStateView;
import unnamed.ErrorStateView;
import unnamed.LoadStateListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.ReloadListener;

/**
 * 加载及错误页面基类
 */
public abstract class EmptyErrorPtrBase<T extends PullToRefreshBase> extends FrameLayout implements LoadStateListener, ReloadListener {

    /**
     * Created by createPullToRefreshBase during construction. If a subclass returns null,
     * onContent does nothing.
     */
    protected T mPullToRefreshBase;
    protected EmptyStateView mEmptyView;
    protected ErrorStateView mErrorView;

    //重新加载监听
    protected ReloadListener reload;

    public EmptyErrorPtrBase(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EmptyErrorPtrBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyErrorPtrBase(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from every constructor, so the abstract factory methods are called while the object is
     * still being built, before any subclass field initialisers have run. Children are added in
     * the order content, empty, error, so in the FrameLayout the error page is drawn on top.
     */
    protected void init(Context context, AttributeSet attrs) {
        mPullToRefreshBase = createPullToRefreshBase(context, attrs);

        if (mPullToRefreshBase != null)
            addView(mPullToRefreshBase, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Passing this routes the page's reload button back to onReload on this container.
        mEmptyView = getEmptyView(getContext(), this);
        if (mEmptyView != null && mEmptyView.getEmptyView() != null) {
            addView(mEmptyView.getEmptyView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        mErrorView = getErrorView(getContext(), this);
        if (mErrorView != null && mErrorView.getErrorView() != null) {
            addView(mErrorView.getErrorView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        showDefault();
    }

    /**
     * Ends both pull directions at once. RefreshLoadMorePtrBase overrides this to end only the
     * direction that started the load.
     */
    protected void onPullCompleted() {
        mPullToRefreshBase.onPullUpRefreshComplete();
        mPullToRefreshBase.onPullDownRefreshComplete();
    }

    /**
     * 创建PullToRefreshBase
     */
    protected abstract T createPullToRefreshBase(Context context, AttributeSet attrs);

    /**
     * 获取空页面view
     */
    protected abstract EmptyStateView getEmptyView(Context context, ReloadListener reload);

    /**
     * 获取错误页面view
     */
    protected abstract ErrorStateView getErrorView(Context context, ReloadListener reload);

    /**
     * 显示正常页面
     */
    @Override
    public void onContent() {
        if (mPullToRefreshBase != null) {
            onPullCompleted();
            showContent();
        }
    }

    /**
     * 显示空内容界面
     */
    @Override
    public void onEmpty(int icon, String message) {
        if (mEmptyView != null) {
            onPullCompleted();
            showEmptyView();
            // showReload is false, so the empty page hides its reload button, unlike onError,
            // which shows it.
            mEmptyView.showEmpty(icon, message, false);
        }
    }

    /**
     * 置于错误界面
     */
    @Override
    public void onError(int icon, String message) {
        if (mErrorView != null) {
            onPullCompleted();
            showErrorView();
            mErrorView.showError(icon, message, true);
        }
    }

    /**
     * 重新加载监听
     */
    @Override
    public void onReload() {
        // RefreshLoadMorePtrBase overrides this without calling super, so in its subclasses the
        // listener from setOnReloadListener is never reached.
        if (reload != null)
            reload.onReload();
    }

    /**
     * 获取刷新基类
     * 此方法可自行设置刷新的参数
     * @return T
     */
    public T getPullToRefreshView() {
        return mPullToRefreshBase;
    }

    /**
     * 设置重载事件
     */
    public void setOnReloadListener(ReloadListener reload) {
        this.reload = reload;
    }

    /**
     * 显示内容
     */
    protected void showContent() {
        setVisibility(mEmptyView == null ? null : mEmptyView.getEmptyView(), GONE);
        setVisibility(mErrorView == null ? null : mErrorView.getErrorView(), GONE);
        setVisibility(mPullToRefreshBase == null ? null : mPullToRefreshBase, VISIBLE);
    }

    /**
     * 显示空页面
     */
    protected void showEmptyView() {
        setVisibility(mEmptyView == null ? null : mEmptyView.getEmptyView(), VISIBLE);
        setVisibility(mErrorView == null ? null : mErrorView.getErrorView(), GONE);
        setVisibility(mPullToRefreshBase == null ? null : mPullToRefreshBase, GONE);
    }

    /**
     * 显示错误页面
     */
    protected void showErrorView() {
        setVisibility(mEmptyView == null ? null : mEmptyView.getEmptyView(), GONE);
        setVisibility(mErrorView == null ? null : mErrorView.getErrorView(), VISIBLE);
        setVisibility(mPullToRefreshBase == null ? null : mPullToRefreshBase, GONE);
    }

    /**
     * 显示正常页面
     */
    protected void showDefault() {
        setVisibility(mEmptyView == null ? null : mEmptyView.getEmptyView(), GONE);
        setVisibility(mErrorView == null ? null : mErrorView.getErrorView(), GONE);
        setVisibility(mPullToRefreshBase == null ? null : mPullToRefreshBase, VISIBLE);
    }

    /**
     * Tolerates null so the show methods work whichever of the three children a subclass left out.
     */
    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
