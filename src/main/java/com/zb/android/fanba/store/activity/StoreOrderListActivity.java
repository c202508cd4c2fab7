/*
 * Shows store orders in a paged list with pull-to-refresh. initView sets up the title bar and
 * list, then asks the presenter for the first page. Refresh and scrolling to the end request the
 * page and size that the list's page helper supplies. The presenter answers through
 * afterStoreOrderListSuccess, which replaces rows on refresh and appends them on load more, or
 * through the error and fail callbacks.
 */
package com.zb.android.fanba.store.activity;

import android.os.Bundle;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreOrderListDao;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.loadmore.PageLoadHelper;
import com.zb.android.library.ui.loadmore.RefreshLoadMoreListView;
import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import unnamed.StoreOrderAdapter;
import unnamed.StoreOrderListContract;
import unnamed.StoreOrderListPresenter;

public class StoreOrderListActivity extends BaseFragmentActivity<StoreOrderListContract.Presenter> implements StoreOrderListContract.View2 {


    private SDKTitleBar titleBar;


    private RefreshLoadMoreListView listView;


    private StoreOrderAdapter adapter;


    @Override
    public int getLayoutID() {

        return R.layout.activity_store_order_list;

    }


    @Override
    public void initDataBundle(Bundle bundle) {

    }


    @Override
    public void setPresenter() {
        mPresenter = new StoreOrderListPresenter(this, this);
    }


    @Override
    public void initView() {

        initTitleBar();
        initListView();


        // initListView runs first because this request reads the page helper that it installs.
        mPresenter.loadOrderList(listView.getPageHelper().getStartPage(), listView.getPageHelper().getPageSize());

    }


    private void initTitleBar() {
        titleBar = (SDKTitleBar) findViewById(R.id.sdk_title_bar);
        titleBar.setStyle(true, false, false, true, false, false, false);
        titleBar.getTitle().setText(R.string.menu_store_order);
        titleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);

        titleBar.setTitleBarClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.lib_ui_iv_stb_left:
                        finish();
                        break;

                    default:

                        break;
                }
            }
        });
    }


    private void initListView() {
        listView = (RefreshLoadMoreListView) findViewById(R.id.ptr_list_store_order);

        // Pull-down refresh and loading on scroll are on; pull-up loading is off.
        listView.getPullToRefreshView().setPullRefreshEnabled(true);
        listView.getPullToRefreshView().setScrollLoadEnabled(true);
        listView.getPullToRefreshView().setPullLoadEnabled(false);

        // The adapter starts with no items, and the success callback fills it.
        adapter = new StoreOrderAdapter(this, null);
        listView.getPullToRefreshView().getRefreshableView().setAdapter(adapter);

        // Refresh and load more make the same presenter call; only the page arguments differ.
        listView.setOnRefreshLoadMoreListener(new PageLoadHelper(PageLoadHelper.PageCount.PC_SELF, 1, 20), new RefreshLoadMorePtrBase.PageLoadListener() {
            @Override
            public void onRefresh(int page, int pageCount) {

                mPresenter.loadOrderList(page, pageCount);

            }


            @Override
            public void onLoadMore(int page, int pageCount) {

                mPresenter.loadOrderList(page, pageCount);

            }
        });
    }


    @Override
    public void afterStoreOrderListSuccess(StoreOrderListDao dao) {

        // A missing response, a false flag or an empty list counts as zero rows. On refresh this
        // shows the empty view; on load more the existing rows stay and the list returns to
        // content.
        if (null == dao || !dao.flag || null == dao.list || dao.list.isEmpty()) {
            listView.getPageHelper().setSelfCount(0);
            if (listView.isRefresh()) {
                listView.onEmpty(R.mipmap.ic_empty_order, getString(R.string.exp_store_order_empty));
            } else {
                listView.onContent();
            }
            return;
        }


        // The helper counts in PC_SELF mode: a full page of rows means more may follow.
        listView.getPageHelper().setSelfCount(dao.list.size());
        listView.onContent();

        // Refresh replaces the rows, and load more appends them.
        if (listView.isRefresh()) {
            adapter.setItems(dao.list);
        } else if (listView.isLoadMore()) {
            adapter.addItems(dao.list);
        }

    }


    /**
     * A request error puts the list into its error state.
     */
    @Override
    public void afterStoreOrderListError() {
        listView.onError(-1, null);
    }


    /**
     * A failed result just returns the list to content and keeps any rows already shown.
     */
    @Override
    public void afterStoreOrderListFail() {
        listView.onContent();
    }

}
