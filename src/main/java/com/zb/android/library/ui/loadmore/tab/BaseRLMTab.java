/*
 * Base tab that wraps a pull-to-refresh container and wires it up according to a LoadMode. The
 * constructor stores its inputs and asks createPtrView for the container. It then takes the
 * refreshable child view out of that container and passes both to setPtrView and setContentView,
 * so those hooks run during construction. setPtrView turns on pull refresh, pull loading or scroll
 * loading for the mode, and installs either a plain refresh listener or a paged listener that
 * forwards page numbers to setRange. onLoadMore either finishes at once for modes without paging
 * or asks the container to reload through its page helper.
 */
package com.zb.android.library.ui.loadmore.tab;

import android.content.Context;
import android.view.View;

import com.zb.android.library.ui.loadmore.PageLoadHelper;
import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;

import unnamed.LoadMoreTab;
import unnamed.PagingConfig;

public abstract class BaseRLMTab<T extends View> implements LoadMoreTab<T>
{
    /**
     * 上下文对象
     */
    protected Context context;
    /**
     * 刷新加载模式
     */
    protected LoadMode loadMode;
    /**
     * 下拉刷新分页加载器
     */
    protected PagingConfig loadMoreAdapter;
    /**
     * 对象所在容器索引
     */
    protected int tabIndex;
    /**
     * PullRefreshBase实例
     */
    protected RefreshLoadMorePtrBase pullRefreshBase;
    /**
     * 可刷新View实例
     */
    protected T refreshableView;

    public BaseRLMTab(Context context, LoadMode loadMode, PagingConfig loadMoreAdapter, int tabIndex)
    {
        this.context = context;
        this.loadMode = loadMode;
        this.loadMoreAdapter = loadMoreAdapter;
        this.tabIndex = tabIndex;
        // Subclasses must override createPtrView to return a non-null container, because the next
        // line dereferences it. The override runs before any subclass field initializers, so it
        // can rely only on the argument and the fields set above.
        this.pullRefreshBase = createPtrView(context);
        // The cast is unchecked, so a mismatch between T and the container's refreshable view
        // shows up only where the view is later used as T.
        this.refreshableView = (T)this.pullRefreshBase.getPullToRefreshView().getRefreshableView();
        setPtrView(pullRefreshBase);
        setContentView(refreshableView);

    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public int getRefreshCount()
    {
        return tabIndex;
    }

    @Override
    public RefreshLoadMorePtrBase getPtrView()
    {
        return pullRefreshBase;
    }

    /**
     * 创建一个子类所需的pullRefreshBase
     *
     * @param context
     *
     * @return
     */
    @Override
    public RefreshLoadMorePtrBase createPtrView(Context context)
    {
        return null;
    }

    @Override
    public void setPtrView(RefreshLoadMorePtrBase pullRefresh)
    {
        // Without a container or a mode, no listener is installed and the container keeps its own
        // settings.
        if (pullRefresh == null || loadMode == null)
        {
            return;
        }
        boolean hasRefresh = false;
        boolean hasLoad = false;
        switch (loadMode)
        {
            // NONE only disables pull refresh and sets neither flag, so no listener is attached.
            case NONE:
                pullRefresh.getPullToRefreshView().setPullRefreshEnabled(false);
                break;
            case REFRESH:
                hasRefresh = true;
                pullRefresh.getPullToRefreshView().setPullRefreshEnabled(true);
                break;
            // Scroll loading and pull loading exclude each other: each load mode enables one and
            // disables the other.
            case REFRESH_SCROLL_LOAD:
                hasLoad = true;
                pullRefresh.getPullToRefreshView().setPullRefreshEnabled(true);
                pullRefresh.getPullToRefreshView().setPullLoadEnabled(false);
                pullRefresh.getPullToRefreshView().setScrollLoadEnabled(true);
                break;
            case REFRESH_PULL_LOAD:
                hasLoad = true;
                pullRefresh.getPullToRefreshView().setPullRefreshEnabled(true);
                pullRefresh.getPullToRefreshView().setPullLoadEnabled(true);
                pullRefresh.getPullToRefreshView().setScrollLoadEnabled(false);
                break;
            default:
                break;
        }
        // REFRESH gets a plain listener, while the two load modes get a paged listener tied to
        // loadMoreAdapter.
        if (hasRefresh)
        {
            pullRefresh.setOnRefreshListener(new RefreshLoadMorePtrBase.RefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    // Refresh-only mode has no paging, so the tab's own refresh runs directly.
                    BaseRLMTab.this.onRefresh();
                }
            });
        }
        else if (hasLoad)
        {
            // Both callbacks forward to setRange, so a subclass tells refresh from load-more only
            // by the page numbers it receives.
            pullRefresh.setOnRefreshLoadMoreListener(loadMoreAdapter, new RefreshLoadMorePtrBase.PageLoadListener()
            {
                @Override
                public void onRefresh(int nowPage, int lastPage)
                {
                    setRange(nowPage, lastPage);
                }

                @Override
                public void onLoadMore(int nowPage, int lastPage)
                {
                    setRange(nowPage, lastPage);
                }
            });
        }
    }

    @Override
    public void setContentView(T contentView)
    {
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled)
    {
        // Passing false does nothing; it does not turn off loading that setPtrView already
        // configured.
        if (enabled)
        {
            onLoadMore();
        }
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onLoadMore()
    {
        // A null mode makes this a no-op.
        if (loadMode != null)
        {
            switch (loadMode)
            {
                // Modes without paging have nothing more to fetch, so completion is signalled
                // straight away.
                case NONE:
                case REFRESH:
                    onLoadComplete();
                    break;
                case REFRESH_PULL_LOAD:
                case REFRESH_SCROLL_LOAD:
                    if (pullRefreshBase != null)
                    {
                        PageLoadHelper pageHelper = (PageLoadHelper)pullRefreshBase.getPageHelper();
                        // The reload is requested only when the container has a page helper;
                        // otherwise nothing happens.
                        if (pageHelper != null)
                        {
                            pullRefreshBase.onReload();
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public void onLoadComplete()
    {
    }

    /**
     * Empty hook that subclasses override to load the page range reported by the paged listener.
     */
    @Override
    public void setRange(int nowPage, int lastPage)
    {

    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    /**
     * 刷新模式
     */
    public enum LoadMode
    {
        /**
         * 没有刷新模式
         */
        NONE,

        /**
         * 只能下拉
         */
        REFRESH,

        /**
         * 可以下拉和上拉加载
         */
        REFRESH_PULL_LOAD,

        /**
         * 可以下拉和滚动加载
         */
        REFRESH_SCROLL_LOAD
    }
}
