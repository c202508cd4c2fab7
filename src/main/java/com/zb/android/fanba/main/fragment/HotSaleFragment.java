/*
 * Builds the home product list from three presenters that all feed the shared mItems list and one
 * adapter. onCreate creates the product, category and banner presenters; getInitData asks all
 * three, while onLoadMore asks only for the next product page. Results arrive through separate
 * callbacks in no fixed order, so each callback positions its item from what is already in mItems.
 * The banner goes to the top, the category item and a slogan go right after any banner, and
 * products are appended at the end.
 */
package com.zb.android.fanba.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.SloganItem;
import com.zb.android.fanba.product.adapter.BannerItem;
import com.zb.android.fanba.product.fragment.AbsListFragment;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import unnamed.BannerContract;
import unnamed.BannerPresenterImpl;
import unnamed.BaseAdapterItem;
import unnamed.CategoryContract;
import unnamed.CategoryListPresenter;
import unnamed.ProductListContract;
import unnamed.ProductListPresenterImpl;

public class HotSaleFragment extends AbsListFragment implements ProductListContract.ProductListView, BannerContract.BannerView2, CategoryContract.CategoryView {

    private CategoryContract.CategoryPresenter categoryPresenter;
    private BannerContract.BannerPresenter bannerPresenter;
    private ProductListContract.ProductListPresenter productPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenters must exist before getInitData or onLoadMore runs, because both call them
        // directly.
        autoRefreshData();
    }

    private void autoRefreshData() {
        //获取产品列表
        productPresenter = new ProductListPresenterImpl(getContext(), this);
        //获取分类列表
        categoryPresenter = new CategoryListPresenter(getContext(), this);
        //获取banner列表
        bannerPresenter = new BannerPresenterImpl(getContext(), this);
    }

    @Override
    public void setPresenter() {
    }

    @Override
    public void initDataBundle(Bundle args) {

    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initSaveInstance(Bundle savedInstanceState) {

    }

    @Override
    public void initTitleBar() {
        mTitleBar.getLogo().setImageResource(R.mipmap.ic_home_logo);
    }

    @Override
    public void getInitData(int pageIndex, int pageSize) {
        //获取首页banner
        bannerPresenter.loadBanners("1");

        //获取产品分类列表
        categoryPresenter.loadCategories("1");

        //获取产品列表
        productPresenter.loadProducts(pageIndex, pageSize);
    }


    @Override
    public void onLoadMore(int pageIndex, int pageSize) {
        //获取产品列表
        productPresenter.loadProducts(pageIndex, pageSize);
    }

    @Override
    public void onGetProductsSuccess(List<BaseAdapterItem> baseResp, int totalCount) {
        // During a pull-to-refresh, the load-more finished flag is reset so paging can continue
        // after new data.
        setTotalCount(totalCount);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setLoadmoreFinished(false);
        }
        finishRefreshLayout();

        // Products are appended after whatever banner, category and slogan items are already
        // present.
        mItems.addAll(baseResp);
        mAdapter.notifyDataSetChanged();

        // A total count of zero switches to the empty state.
        if (totalCount == 0) {
            flRoot.showEmpty();
        }
    }

    @Override
    public void onGetbannerSuccess(BaseAdapterItem bannerItem) {
        finishRefreshLayout();
        // A null banner leaves the list untouched, and a non-null one is placed at index 0 and
        // also switches the page to content.
        if (bannerItem != null) {
            flRoot.showContent();
            mItems.add(0, bannerItem);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Inserts the category item and a slogan after any leading banner. For example, [Banner, P1]
     * becomes [Banner, Category, Slogan, P1], and [P1] becomes [Category, Slogan, P1]. The slogan
     * is added even when no category item arrived.
     */
    @Override
    public void onGetCategorySuccess(BaseAdapterItem categoryItem) {
        finishRefreshLayout();
        SloganItem sloganItem = new SloganItem(null);
        if (categoryItem != null) {
            if (mItems.size() > 0) {
                BaseAdapterItem item = mItems.get(0);
                if (item instanceof BannerItem) {
                    mItems.add(1, categoryItem);
                    mItems.add(2, sloganItem);
                } else {
                    mItems.add(0, categoryItem);
                    mItems.add(1, sloganItem);
                }
            } else {
                mItems.add(0, categoryItem);
                mItems.add(1, sloganItem);
            }
        } else {
            if (mItems.size() > 0) {
                BaseAdapterItem item = mItems.get(0);
                if (item instanceof BannerItem) {
                    mItems.add(1, sloganItem);
                } else {
                    mItems.add(0, sloganItem);
                }
            } else {
                mItems.add(0, sloganItem);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFail(MsgTO msgTO) {
        finishRefreshLayout();
    }


    @Override
    public void onErr(MsgTO msgTO) {
        finishRefreshLayout();
        flRoot.showError();
    }

}
