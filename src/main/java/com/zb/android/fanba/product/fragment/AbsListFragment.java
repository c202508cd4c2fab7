/*
 * Base fragment for paged product lists, made of a title bar, a status frame, a pull-to-refresh
 * layout and a RecyclerView backed by the shared mItems list. onCreateView binds the views, then
 * calls initTitleBar, builds the adapter and adds the listeners. Subclasses must set up anything
 * those calls read before onCreateView runs. onViewCreated then starts an automatic refresh, which
 * calls getInitData. Scrolling close to the end calls onLoadMore with the next page from the
 * refresh layout's PagingConfig. Once no pages remain, a single NoDataItem footer is appended, and
 * mNoDataShown tracks it until the next pull-down refresh.
 */
package com.zb.android.fanba.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.adapter.NoDataItem;
import com.zb.android.library.ui.layout.FbCommonStatusFrameLayout;
import com.zb.android.library.ui.refresh.FbRefreshLayout;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.ItemTypeAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.ReloadListener;
import android.support.annotation.Nullable;
import unnamed.PagingConfig;

public abstract class AbsListFragment extends Fragment {
    @BindView(R.id.sdk_title_bar)
    public SDKTitleBar mTitleBar;
    @BindView(R.id.fl_root)
    public FbCommonStatusFrameLayout flRoot;
    @BindView(R.id.refreshLayout)
    public FbRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    protected List<BaseAdapterItem> mItems = new ArrayList<>();
    protected ItemTypeAdapter mAdapter;

    /**
     * Updated by onScrolled and read by onScrollStateChanged; they hold adapter positions, and
     * stay 0 until the first scroll event.
     */
    protected int mFirstVisibleItemPosition;
    protected int mLastVisibleItemPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fb_fragment_abs_product_lsit, container,  false);
        ButterKnife.bind(this, view);

        initTitleBar();
        setupRecyclerView();
        setupListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh starts here rather than in onCreateView so that the adapter and the
        // listeners added in setupListeners already exist when it fires.
        autoRefreshData();
    }

    private void autoRefreshData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();//自动下拉刷新.
        }
    }

    private void setupRecyclerView() {
        mAdapter = new ItemTypeAdapter<>(mItems);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // setHasFixedSize only says that item changes do not change the RecyclerView's own size;
        // list content changes are still reported through notifyDataSetChanged.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void setupListeners() {
        //下拉刷新
        mRefreshLayout.setOnPullDownRefreshListener(new FbRefreshLayout.OnPullDownRefreshListener() {
            @Override
            public void onPullDownRefresh(int pageIndex, int pageCount) {
                // The request is only started here; results arrive later through subclass
                // callbacks that append to mItems. Load-more is switched off and the adapter is
                // cleared so a new first page does not stack on top of the old list.
                getInitData(pageIndex, pageCount);
                mRefreshLayout.setEnableLoadmore(false);
                mAdapter.clearItems();
                // Resetting the flag lets the no-data footer be appended again once the refreshed
                // list runs out of pages.
                mNoDataShown = false;
            }
        });

        //上拉加载更多
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();

                // Load-more is skipped while a pull-down refresh is running, so a scroll during a
                // refresh does not request a second page against a list that is being replaced.
                if (!mRefreshLayout.isRefreshing()) {//进入上拉加载模式
                    PagingConfig pageHelper = mRefreshLayout.getPageHelper();
                    if (pageHelper != null) {
                        if(pageHelper.isHasMore()){
                            if(childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE){
                                // The next page is requested when the last visible position is
                                // within 6 of the end; for example, with 20 items, reaching
                                // position 14 (20 - 6) triggers it. It fires only when scrolling
                                // stops, not on every frame.
                                if(mLastVisibleItemPosition >= itemCount - 6){//提前6个item加载数据
                                    onLoadMore(pageHelper.nextPage(), pageHelper.getPageSize());
                                }
                            }
                        } else {
                            // The footer is added at most once per refresh cycle, and never to an
                            // empty list, so an empty result shows no footer.
                            if(!mNoDataShown && itemCount > 0){
                                NoDataItem item = new NoDataItem("");
                                mItems.add(item);
                                mAdapter.notifyDataSetChanged();
                                mNoDataShown = true;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    // These positions are cached only for a LinearLayoutManager; any other layout
                    // manager leaves the last values in place.
                    mFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });

        // Load-more stays off until a subclass turns it back on; paging here is driven by the
        // scroll listener above rather than by the refresh layout's own load-more.
        mRefreshLayout.setEnableLoadmore(false);//默认刷新状态时不可加载更多功能。
        mRefreshLayout.setEnableAutoLoadmore(false);

        flRoot.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload() {
                flRoot.showContent();
                mRefreshLayout.autoRefresh();
            }
        });
    }


    /**
     * Does nothing if the views are not bound yet or there is no PagingConfig, so isHasMore keeps
     * its previous answer.
     */
    public void setTotalCount(int totalCount) {
        if(mRefreshLayout != null && mRefreshLayout.getPageHelper() != null) {
            mRefreshLayout.getPageHelper().setTotalCount(totalCount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Subclasses call this from every result and error callback; the isRefreshing check keeps it
     * harmless when several responses from one refresh arrive.
     */
    public void finishRefreshLayout(){
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();//手动下拉刷新完毕
        }
    }

    /**
     * True once the no-data footer is in mItems; cleared only by a pull-down refresh.
     */
    private boolean mNoDataShown = false;

    public abstract void initTitleBar();

    public abstract void getInitData(int pageIndex, int pageSize);

    public abstract void onLoadMore(int pageIndex, int pageSize);

}
