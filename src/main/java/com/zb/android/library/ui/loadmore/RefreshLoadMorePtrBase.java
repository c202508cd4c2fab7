/*
 * Adds paging on top of the empty/error container. It listens for pull-down and pull-up gestures
 * on the wrapped view, drives a PagingConfig, and calls either a paging listener or a plain
 * refresh listener. mState records which gesture started the latest load, and onPullCompleted,
 * isRefresh, isLoadMore and onReload all read it. The expected cycle is: a gesture, then a data
 * request through the listener, then the caller's onContent, onEmpty or onError, which ends the
 * pull and updates the no-more-data footer.
 */
package com.zb.android.library.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;

import com.zb.android.library.ui.pullrefresh.PullToRefreshBase;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.PagingConfig;
import unnamed.RefreshLoadCallback;

/**
 * 加载及刷新基类
 */
public abstract class RefreshLoadMorePtrBase<T extends PullToRefreshBase> extends EmptyErrorPtrBase<T>  implements RefreshLoadCallback {

    /**
     * 状态
     * REFRESH：刷新
     * MORE：加载更多
     */
    public enum State {
        REFRESH,
        MORE
    }

    /**
     * Each gesture sets this before any listener runs, so callers can check isRefresh or
     * isLoadMore while handling the request.
     */
    protected State mState = State.REFRESH;
    protected PagingConfig mPageHelper;
    protected PageLoadListener mOnRefreshLoadMoreListener;
    protected RefreshListener mOnRefreshListener;


    /**
     * 分页处理监听
     */
    public interface PageLoadListener {

        /**
         * 刷新
         * @param currentPage       加载的当前页
         * @param totalCount        每页大小
         */
        void onRefresh(int currentPage, int totalCount);

        /**
         * 加载更多
         * @param loadPageCount     加载的页码
         * @param totalCount        每页大小
         */
        void onLoadMore(int loadPageCount, int totalCount);
    }

    /**
     * 刷新事件监听
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public RefreshLoadMorePtrBase(@NonNull Context context) {
        super(context);
    }

    public RefreshLoadMorePtrBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLoadMorePtrBase(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The super call builds the children. The gesture listener below is attached only if a
        // pull-to-refresh view exists.
        super.init(context, attrs);

        if (mPullToRefreshBase == null) {
            return;
        }

        mPullToRefreshBase.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                mState = State.REFRESH;

                if (mPageHelper != null) {
                    // Resetting first means the page count starts again from the start page, so
                    // the next pull-up continues from there.
                    mPageHelper.reset();
                    if (mOnRefreshLoadMoreListener != null) {
                        mOnRefreshLoadMoreListener.onRefresh(mPageHelper.getStartPage(), mPageHelper.getPageSize());
                    }
                } else {
                    // Without a page helper, only the plain listener is told about the refresh.
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                }
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
                mState = State.MORE;

                if (mPageHelper != null) {
                    // nextPage advances the helper before the listener is called, so the listener
                    // receives the page to fetch. If there is no more data, the footer is switched
                    // off instead and no request is made. Without a page helper, a pull-up
                    // triggers nothing.
                    if (mPageHelper.isHasMore()) {
                        if (mOnRefreshLoadMoreListener != null) {
                            mOnRefreshLoadMoreListener.onLoadMore(mPageHelper.nextPage(), mPageHelper.getPageSize());
                        }
                    } else {
                        setHasMoreData(false);
                    }
                }

            }
        });

    }

    /**
     * 分页形式数据刷新监听
     */
    public void setOnRefreshLoadMoreListener(PagingConfig pageHelper, PageLoadListener listener) {
        // Both values are stored only when the wrapped view exists; otherwise the call has no
        // effect.
        if (mPullToRefreshBase != null) {
            this.mOnRefreshLoadMoreListener = listener;
            this.mPageHelper = pageHelper;
        }
    }

    /**
     * 非分页形式数据刷新监听
     */
    public void setOnRefreshListener(RefreshListener listener) {
        if (mPullToRefreshBase != null)
            this.mOnRefreshListener = listener;
    }

    /**
     * 获取分页方式的帮助类
     */
    public PagingConfig getPageHelper() {
        return mPageHelper;
    }

    /**
     * 设置是否还有更多
     */
    public abstract void setHasMoreData(boolean isMoreData);

    @Override
    protected void onPullCompleted() {
        // Completes only the direction named by the current state. After a load-more, it also
        // updates the footer from isHasMore so it shows whether another page exists.
        if (mState != null) {
            if (mState == State.MORE) {
                mPullToRefreshBase.onPullUpRefreshComplete();
                if (mPageHelper != null) {
                    setHasMoreData(mPageHelper.isHasMore());
                }
            } else if (mState == State.REFRESH) {
                mPullToRefreshBase.onPullDownRefreshComplete();
            }
        }
    }

    @Override
    public boolean isRefresh() {
        return mState == State.REFRESH;
    }

    @Override
    public boolean isLoadMore() {
        return mState == State.MORE;
    }

    @Override
    public void onReload() {
        if (mOnRefreshLoadMoreListener != null) {
            if (mState == State.MORE) {
                // Uses getCurrentPage(), the page already advanced to, so the same page is requested
                // again rather than the next.
                mOnRefreshLoadMoreListener.onLoadMore(mPageHelper.getCurrentPage(), mPageHelper.getPageSize());
            } else {
                mOnRefreshLoadMoreListener.onRefresh(mPageHelper.getStartPage(), mPageHelper.getPageSize());
            }
        }
    }
}
