/*
 * Pull-to-refresh container that adds page tracking on top of SmartRefreshLayout. Construction
 * installs header and footer creators and a PageLoadHelper. The two setOn…Listener methods wrap
 * the caller's listener: a pull-down resets paging and reports the start page and size, and a
 * pull-up asks the paging object for the next page or, when it reports no more, marks load-more
 * finished. Both wrappers read mPageHelper when they fire, so a helper passed to setPageHelper
 * later is also used by listeners registered earlier.
 */
package com.zb.android.library.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zb.android.library.ui.loadmore.PageLoadHelper;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import unnamed.PagingConfig;
import android.support.annotation.NonNull;

public class FbRefreshLayout extends SmartRefreshLayout {


    /**
     * Typed as PagingConfig so setPageHelper can swap in another implementation; null stops both
     * wrappers from doing anything.
     */
    private PagingConfig mPageHelper;//分页帮助类
    /**
     * These fields are kept only for the getters; the registered wrappers capture the listener
     * argument, not these fields.
     */
    private OnPullDownRefreshListener onPullDownRefreshListener;
    private OnPullUpLoadListener onPullUpLoadListener;

    public FbRefreshLayout(Context context) {
        this(context,null);
    }

    public FbRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The header and footer creators are static fields of SmartRefreshLayout, so each
        // constructor call replaces them for every layout in the process, not just this one.
        initHeaderaAndFooter();
        //初始化记录分页帮助类
        mPageHelper = new PageLoadHelper(PageLoadHelper.PageCount.PC_COUNT, 1, 20);
    }

    /**
     * 初始化刷新头和内容
     */
    private void initHeaderaAndFooter() {
        // 构建header
        SmartRefreshLayout.sHeaderCreater = new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each call builds a new header instance; the footer creator below uses the
                // library's ClassicsFooter instead.
                return new FbRefreshHeader(context);
            }
        };

        // 构建footer
        SmartRefreshLayout.sFooterCreater = new DefaultRefreshFooterCreater() {

            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        };
    }

    /**
     * 设置下拉刷新监听
     */
    public void setOnPullDownRefreshListener(final OnPullDownRefreshListener listener) {
        this.onPullDownRefreshListener = listener;
        // The wrapper reads mPageHelper when a refresh fires, not when it is registered.
        this.setOnRefreshListener(new OnRefreshListener() {
            //下拉刷新事件
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset before the listener runs, so onPullDownRefresh always gets the page
                // after reset. If setPageHelper(null) was called, no refresh callback is made at
                // all.
                if (mPageHelper != null) {//重置分页
                    mPageHelper.reset();
                    if (listener != null) {
                      listener.onPullDownRefresh(mPageHelper.getStartPage(), mPageHelper.getPageSize());
                    }
                }
            }
        });
    }

    /**
     * 设置上拉加载更多监听
     */
    public void setOnPullUpLoadListener(final OnPullUpLoadListener listener) {
        this.onPullUpLoadListener = listener;
        this.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no helper, neither the listener nor any finish call runs for this pull-up.
                if (null != mPageHelper) {
                    // isHasMore decides between asking for the next page and marking load-more
                    // finished. In the second case, a load still in progress also gets refresh
                    // re-enabled and finishLoadmore called.
                    if (mPageHelper.isHasMore()) {
                        if (listener != null) {
                            // Arguments are evaluated left to right, so nextPage() runs before
                            // getPageSize() is read.
                            listener.onPullUpLoad(mPageHelper.nextPage(), mPageHelper.getPageSize());
                        }
                    } else {
                        //设置为全部加载完成
                        setLoadmoreFinished(true);
                        // 若正在加载则结束加载
                        if (isLoading()) {
                            setEnableRefresh(true); //设置刷新可用
                            finishLoadmore();
                        }
                    }
                }
            }
        });
    }

    public OnPullUpLoadListener getOnPullUpLoadListener() {
        return this.onPullUpLoadListener;
    }

    public OnPullDownRefreshListener getOnPullDownRefreshListener() {
        return this.onPullDownRefreshListener;
    }

    public PagingConfig getPageHelper() {
        return mPageHelper;
    }

    public void setPageHelper(PagingConfig mPageHelper) {
        this.mPageHelper = mPageHelper;
    }

    /**
     * Both listener types receive (page, count), taken from the helper's page getter and
     * getPageSize.
     */
    public interface OnPullDownRefreshListener {
        void onPullDownRefresh(int page,int count);
    }

    public interface OnPullUpLoadListener {
        void onPullUpLoad(int page,int count);
    }


}
