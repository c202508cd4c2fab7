/*
 * Shows the home screen's product feed: a RecyclerView backed by the products list, which a
 * HotSalePresenter fills through the HotSaleContract.View callbacks. A pull-down refresh requests
 * the banner and the first page and empties the list. A pull-up load requests the next page and
 * appends it. While either one runs, the other is disabled; finishRefreshAndLoad, called from
 * every result callback, ends the active one and re-enables the other. A status frame switches
 * between content, empty and error views, and its reload action starts a new refresh.
 */
package com.zb.android.fanba.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.SloganItem;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseFragment;
import com.zb.android.library.ui.layout.FbCommonStatusFrameLayout;
import com.zb.android.library.ui.refresh.FbRefreshLayout;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.HotSaleContract;
import unnamed.HotSalePresenter;
import unnamed.LineItemDecoration;
import unnamed.ProductListAdapter;
import unnamed.ListItem;
import unnamed.ReloadListener;

/**
 * 首页 热销-上新
 */

public class HotSaleNewFragment extends BaseFragment<HotSaleContract.Presenter> implements HotSaleContract.View {
    @BindView(R.id.sdk_title_bar)
    SDKTitleBar mTitleBar;
    @BindView(R.id.fl_root)
    FbCommonStatusFrameLayout flRoot;
    @BindView(R.id.refreshLayout)
    FbRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * The adapter is given this same list, so changing products and then calling notifyDataChanged
     * updates the screen.
     */
    private ProductListAdapter adapter;

    private List<ListItem> products = new ArrayList<>();

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getView());
        setTitleBarLogo();
        setupRecyclerView();
        // Listeners are set before the auto refresh so that the refresh it starts reaches
        // onPullDownRefresh and loads data.
        setupListeners();
        startAutoRefresh();
    }

    private void startAutoRefresh() {
        mRefreshLayout.autoRefresh();
    }


    private void setTitleBarLogo() {
        mTitleBar.getLogo().setImageResource(R.mipmap.ic_home_logo);
    }

    private void setupRecyclerView() {
        //设置数据
        adapter = new ProductListAdapter<ListItem>(products);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new LineItemDecoration.Builder(getContext())
                .colorRes(R.color.colorWindowBackground)
                .size(20)
                .build());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void setupListeners() {
        mRefreshLayout.setOnPullDownRefreshListener(new FbRefreshLayout.OnPullDownRefreshListener() {
            @Override
            public void onPullDownRefresh(int pageIndex, int pageSize) {
                //设置banner数据
                mPresenter.loadBanner();
                mPresenter.loadProducts(pageIndex, pageSize);

                // Load-more stays off until the refresh finishes. Its finished flag is reset
                // because a new first page may be followed by more pages.
                mRefreshLayout.setEnableLoadmore(false);
                mRefreshLayout.setLoadmoreFinished(false);
                // Old items are dropped so that the banner, slogan and new first page replace them
                // rather than being appended after them.
                products.clear();
                adapter.notifyDataChanged();
            }
        });
        mRefreshLayout.setOnPullUpLoadListener(new FbRefreshLayout.OnPullUpLoadListener() {
            @Override
            public void onPullUpLoad(int pageIndex, int pageSize) {
                // Refresh is blocked while a page is loading; finishRefreshAndLoad turns it back
                // on.
                mRefreshLayout.setEnableRefresh(false);
                mPresenter.loadProducts(pageIndex, pageSize);
            }
        });

        flRoot.setOnReloadListener(new ReloadListener() {
            @Override
            public void onReload() {
                flRoot.showContent();
                mRefreshLayout.autoRefresh();
            }
        });


    }


    @Override
    public void setPresenter() {
        mPresenter = new HotSalePresenter(getContext(), this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fb_hot_sale_fragment;
    }

    @Override
    public void onGetProductsSuccess(List<ListItem> list, int currentPage) {
        mRefreshLayout.getPageHelper().updatePage(currentPage);
        //获取产品返回有数据
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setLoadmoreFinished(false);
        }
        finishRefreshAndLoad();
        products.addAll(list);
        adapter.notifyDataChanged();

        // A currentPage of 0 switches the status frame to its empty view, even though the received
        // items were just added to the list.
        if (currentPage == 0) {
            flRoot.showEmpty();
        }
    }

    @Override
    public void onGetbannerSuccess(ListItem data) {
        finishRefreshAndLoad();
        // The banner goes to index 0 and a slogan item to index 1, ahead of the products; index 1
        // is valid because the banner was just inserted. This callback and the products callback
        // both end the refresh, so whichever returns first stops the indicator.
        products.add(0, data);
        //添加一个广告词
        SloganItem sloganItem = new SloganItem(null);
        products.add(1, sloganItem);
        adapter.notifyDataChanged();
    }

    @Override
    public void onGetFail(MsgTO data) {
        finishRefreshAndLoad();
    }

    @Override
    public void onErr(MsgTO data) {
        finishRefreshAndLoad();
        // Unlike onGetFail, an error replaces the content with the error view; its reload action
        // shows the content again and restarts the refresh.
        flRoot.showError();
    }

    private void finishRefreshAndLoad() {
        // Each branch re-enables the action that was disabled when its operation started: a
        // refresh disabled load-more, and a load-more disabled refresh.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadmore();
        }
    }
}
