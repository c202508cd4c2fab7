/*
 * Wraps a pull-to-refresh list with a loading indicator and a lazily inflated EmptyView, and keeps
 * the page counter for paged loading. A pull-down or refresh() resets to page 1 and asks the
 * OnLoadMoreListener for it. A pull-up asks for curPage only when the last result reported more
 * data. Callers report each load back through an onRefreshCompleted overload, which stops the pull
 * indicators and advances or keeps the page.
 */
package com.zb.android.fanba.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.loadingdialog.RoundLoadingView;
import com.zb.android.library.ui.pullrefresh.PullToRefreshBase;
import com.zb.android.library.ui.pullrefresh.PullToRefreshListView;

import unnamed.ErrorMsgTO;

public class RefreshLoadMoreListView extends FrameLayout {
	static final String TAG = "RefreshLoadMoreListView";
	public PullToRefreshListView mRefreshListView;
	public ListView mLv;
	RoundLoadingView mLoadingView;
	OnLoadMoreListener mLoadMoreListener;
	EmptyView mEmptyView;

	/**
	 * Next page to request, starting at 1. It grows by one after each completion that reports more
	 * data, so it goes from 1 to 2 after a first page with more.
	 */
	int curPage = 1;
	/**
	 * False until a completion reports more data, so a pull-up before any load requests nothing.
	 */
	boolean hasMore;

	public RefreshLoadMoreListView(Context context) {
		super(context);
		initView();
	}

	public RefreshLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RefreshLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	void initView() {
		if(isInEditMode()) {
			return;
		}
		inflate(getContext(), R.layout.basic_ptr_loading_view, this);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.ptr_root);
		mRefreshListView.setPullLoadEnabled(true);
		mLv = mRefreshListView.getRefreshableView();
		mLoadingView = (RoundLoadingView) findViewById(R.id.roundProgressBar);

		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(hasMore && mLoadMoreListener != null) {
					mLoadMoreListener.onLoadMore(curPage);
				}
			}
		});
	}

	public void refresh() {
		curPage = 1;
		if(mLoadMoreListener != null) {
			mLoadMoreListener.onLoadMore(curPage);
		}
		// The loading indicator appears only while the list has no rows yet.
		if(mLv.getAdapter().getCount() == 0 && mLoadingView != null) {
			mLoadingView.setVisibility(VISIBLE);
			mLoadingView.start();
		}
	}

	public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		mLoadMoreListener = loadMoreListener;
	}

	/**
	 * 结束数据加载,隐藏状态
	 */
	public void onRefreshCompleted(boolean hasMore) {
		// After a first page that had more data, curPage is already 2 here, so later completions
		// leave the indicator alone.
		if(curPage == 1 && mLoadingView != null) { // 初次加载才处理这里
			mLoadingView.cancel();
			mLoadingView.setVisibility(GONE);
		}
		mRefreshListView.onPullUpRefreshComplete();
		mRefreshListView.onPullDownRefreshComplete();
		mRefreshListView.setHasMoreData(hasMore);
		this.hasMore = hasMore;
		if(hasMore) {
			curPage += 1;
		}
	}

	/**
	 * Fills the EmptyView only for a first-page result. Returns null if the stub was never
	 * inflated and this is not page 1.
	 */
	public EmptyView onRefreshCompleted(ErrorMsgTO errorMsgTO){
		if(curPage == 1) {
			if(mEmptyView == null) {
				ViewStub stub = (ViewStub) findViewById(R.id.stub);
				stub.inflate();
				mEmptyView = (com.zb.android.fanba.platform.widget.EmptyView) findViewById(R.id.empty);
			}
			mEmptyView.populate(errorMsgTO);
		}
		onRefreshCompleted(false);
		return  mEmptyView;
	}

	public interface OnLoadMoreListener {
		void onLoadMore(int page);
	}
}
