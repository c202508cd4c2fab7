/*
 * Base activity for screens whose list sits inside a RefreshLoadMoreListView. initView finds that
 * view, registers the activity as its load-more listener and calls the header/footer and adapter
 * hooks that subclasses override; then it may start a refresh. Subclasses report each fetch back
 * through the onRefreshCompleted overloads, and showErrorView turns the list into an error state
 * that reloads when selected.
 */
package com.zb.android.fanba.platform.ui;

import android.widget.ListView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.RefreshLoadMoreListView;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import unnamed.BaseListAdapter2;
import unnamed.Contracts;
import unnamed.ErrorMsgTO;
import unnamed.LoadingDialogManager;
import unnamed.SelectionListener;

public abstract class BasicLoadMoreActivity<T extends Contracts.PresenterContract> extends BaseFragmentActivity<T> implements RefreshLoadMoreListView
        .OnLoadMoreListener {

    protected ListView mLv;

    /**
     * Not assigned in this class; setAdapter is the hook where a subclass can set it.
     */
    protected BaseListAdapter2 mAdapter;
    protected RefreshLoadMoreListView mRefreshLoadMoreView;

    /**
     * The layout set before this call must contain R.id.refresh_load_more, or the cast view is
     * null and the next line throws. Headers and footers are added before the adapter because
     * ListView on older platform versions rejects header views added after setAdapter.
     */
    public void initView(boolean autoRefresh) {
        mRefreshLoadMoreView = (RefreshLoadMoreListView) findViewById(R.id.refresh_load_more);
        mLv = mRefreshLoadMoreView.mLv;
        mRefreshLoadMoreView.setLoadMoreListener(this);
        mLv.setDividerHeight(0);
        addHeaderFooter();
        setAdapter();
        // Pass false when the subclass starts its first load itself, so that load does not run
        // twice.
        if (autoRefresh) mRefreshLoadMoreView.refresh();
    }

    protected void setAdapter() {
    }

    protected void addHeaderFooter() {

    }

    @Override
    public void initView() {
        // The no-argument entry point always refreshes at once.
        initView(true);
    }

    public void onRefreshCompleted(ErrorMsgTO result) {
        mRefreshLoadMoreView.onRefreshCompleted(result);
    }

    public void onRefreshCompleted(boolean hasMoreData) {
        mRefreshLoadMoreView.onRefreshCompleted(hasMoreData);
    }

    /**
     * ErrorMsgTO(1) is passed as given. Selecting the error item shows the loading dialog and
     * restarts the refresh, and the next onRefreshCompleted replaces the error state.
     */
    protected void showErrorView() {
        mRefreshLoadMoreView.onRefreshCompleted(new ErrorMsgTO(1)).setSelectionListener(new
                SelectionListener<ErrorMsgTO>() {
            @Override
            public void onSelectionChanged(ErrorMsgTO object, boolean selected, int index) {
                LoadingDialogManager.show(BasicLoadMoreActivity.this);
                mRefreshLoadMoreView.refresh();
            }
        });
    }

}
