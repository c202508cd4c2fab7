/*
 * Shows one channel's products in a pull-to-refresh RecyclerView, with an optional banner on top
 * and a title chosen by channel id. The channel id and title flag arrive through initDataBundle.
 * initView then binds the views and wires the listeners, and the first time the page is visible a
 * refresh starts. The refresh and load-more listeners ask the presenter for data. The view
 * callbacks add the results to the shared products list, notify the adapter and end the loading
 * state through finishLoading.
 */
package com.zb.android.fanba.product.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseFragment;
import com.zb.android.library.ui.layout.FbCommonStatusFrameLayout;
import com.zb.android.library.ui.refresh.FbRefreshLayout;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterItem;
import unnamed.BundleValue;
import unnamed.DividerDecoration;
import unnamed.ItemAdapter;
import unnamed.OnReloadListener;
import unnamed.ProductListContract;
import unnamed.ProductListPresenter;
import unnamed.ei;

/**
 * 产品列表界面
 */
public class ProductListNewFragment extends BaseFragment<ProductListContract.Presenter>
        implements ProductListContract.ProductListView {

    @BindView(R.id.sdk_title_bar)
    SDKTitleBar mTitleBar;
    @BindView(R.id.fl_root)
    FbCommonStatusFrameLayout flRoot;
    @BindView(R.id.refreshLayout)
    FbRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ItemAdapter adapter;

    /**
     * 页面传入的渠道id
     */
    @BundleValue
    private String channelId;
    /**
     * 是否显示标题栏
     */
    @BundleValue
    private boolean showTitleBar = true;

    /**
     * Backing list shared with the adapter: a pull-down clears it, each product page is appended
     * and the banner is inserted at index 0.
     */
    private List<AdapterItem> products = new ArrayList<>();

    /**
     * Makes the first-visibility refresh run once; it is cleared only when a refresh is actually
     * started.
     */
    private boolean needAutoRefresh = true;

    @Override
    public int getLayoutID() {
        return R.layout.fb_product_fragment_product_lsit;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getView());
        setupTitleBar();
        setupRecyclerView();
        setupRefreshListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that is already visible on resume; whichever of this and
        // setUserVisibleHint comes first after the views exist starts the one refresh.
        if (getUserVisibleHint()) {
            autoRefreshOnce();

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has bound mRefreshLayout; autoRefreshOnce then does
        // nothing and keeps the flag set, so the later onResume starts the refresh.
        if (isVisibleToUser) {
            autoRefreshOnce();
        }
    }

    private void autoRefreshOnce() {
        if (needAutoRefresh && mRefreshLayout != null) {
            needAutoRefresh = false;
            mRefreshLayout.autoRefresh();//首次进入界面自动刷新
        }
    }

    private void setupRecyclerView() {
        adapter = new ItemAdapter(products);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // Separates rows with a gap of size 20 in the window background colour.
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(getContext())
                .colorRes(R.color.colorWindowBackground).size(20).build());
        mRecyclerView.setItemAnimator(new ei());
    }

    private void setupRefreshListeners() {
        mRefreshLayout.setOnPullDownRefreshListener(new FbRefreshLayout.OnPullDownRefreshListener() {
            @Override
            public void onPullDownRefresh(int pageIndex, int pageSize) {
                // Banner and products are requested together and their callbacks can arrive in
                // either order, which is why the banner is inserted at index 0 rather than
                // appended.
                mPresenter.getBanner(channelId);
                mPresenter.getProducts(channelId, pageIndex, pageSize);
                // Load-more stays off during the refresh until finishLoading turns it back on, and
                // the finished flag is reset so paging can start again.
                mRefreshLayout.setEnableLoadmore(false);
                mRefreshLayout.setLoadmoreFinished(false);
                // The list is emptied and the adapter is notified straight away.
                products.clear();
                adapter.notifyDataSetChanged();
            }
        });
        mRefreshLayout.setOnPullUpLoadListener(new FbRefreshLayout.OnPullUpLoadListener() {
            @Override
            public void onPullUpLoad(int pageIndex, int pageSize) {
                // Refresh stays off until finishLoading ends this load, so a pull-down can't clear
                // the list while a page is being appended.
                mRefreshLayout.setEnableRefresh(false);
                mPresenter.getProducts(channelId, pageIndex, pageSize);
            }
        });
        flRoot.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                // Reached from the error view that onErr shows; restores the content and starts a
                // new pull-down cycle.
                flRoot.showContent();
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    public void setPresenter() {
        mPresenter = new ProductListPresenter(getContext(), this);
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // The title-bar flag is read only when the channel id key is present; otherwise both
        // fields keep their defaults, null and true.
        if (bundle != null && bundle.containsKey("key.channel.id")) {
            if (bundle.containsKey("key.channel.id"))
                channelId = bundle.getString("key.channel.id");
            if (bundle.containsKey("key.title.bar"))
                showTitleBar = bundle.getBoolean("key.title.bar");
        }
    }

    private void setupTitleBar() {
        if (showTitleBar) {
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setStyle(false, false, false, true, false, false, false);
            // Channels "2" and "3" get their own title text; any other id keeps the title the
            // layout or style provides.
            switch (channelId) {
                case "2":
                    mTitleBar.getTitle().setText(R.string.panic_buy);
                    break;
                case "3":
                    mTitleBar.getTitle().setText(R.string.free_buy);
                    break;
                default:
                    break;
            }
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetProductsSuccess(List<AdapterItem> products, int pageIndex) {
        mRefreshLayout.getPageHelper().onPageLoaded(pageIndex);
        // Still refreshing means this page answers a pull-down, so load-more is marked unfinished
        // again.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setLoadmoreFinished(false);
        }
        finishLoading();
        this.products.addAll(products);
        adapter.notifyDataSetChanged();
        if (pageIndex == 0) {
            flRoot.showEmpty();
        }
    }

    @Override
    public void onGetbannerSuccess(AdapterItem banner) {
        // Either callback ends the refresh, so the indicator stops on whichever of banner or
        // products arrives first.
        finishLoading();
        products.add(0, banner);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFail(MsgTO msgTO) {
        finishLoading();
    }

    @Override
    public void onErr(MsgTO msgTO) {
        finishLoading();
        flRoot.showError();
    }

    /**
     * Checks refresh and load-more separately and re-enables the gesture its listener turned off;
     * it does nothing when neither is running.
     */
    private void finishLoading() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
