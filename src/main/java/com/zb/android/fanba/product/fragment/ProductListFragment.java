/*
 * Channel landing list that combines a banner, a category strip and paged products in one
 * RecyclerView on top of AbsListFragment. onCreate creates three presenters and reads the channel
 * id and the title-bar flag from the arguments. A pull-down refresh fires all three requests at
 * once. Their callbacks arrive in any order and insert into mItems so the banner ends up first,
 * the category strip second, and products after them. Errors switch the status frame to its error
 * view, and reload from there starts a fresh refresh.
 */
package com.zb.android.fanba.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.adapter.BannerItem;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import unnamed.BannerContract;
import unnamed.BannerPresenterImpl;
import unnamed.BaseAdapterItem;
import unnamed.CategoryContract;
import unnamed.CategoryListPresenter;
import android.support.annotation.Nullable;
import unnamed.ProductListContract2;
import unnamed.ProductListPresenterImpl2;

public class ProductListFragment extends AbsListFragment implements BannerContract.BannerView2, CategoryContract.CategoryView, ProductListContract2.View2 {
    private String channelId;
    /**
     * Defaults to showing the title bar when the arguments do not say otherwise.
     */
    private boolean showTitleBar = true;
    private CategoryContract.CategoryPresenter channelPresenter;
    private ProductListContract2.Presenter productListPresenter;
    private BannerContract.BannerPresenter bannerPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
        readArguments();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // Nothing is read unless the channel id key is present, so a title-bar flag passed on
            // its own is ignored.
            if(bundle != null && bundle.containsKey("key.channel.id")){
                if(bundle.containsKey("key.channel.id")){
                    this.channelId = bundle.getString("key.channel.id");
                }
                if(bundle.containsKey("key.title.bar")){
                    this.showTitleBar = bundle.getBoolean("key.title.bar");
                }
            }
        }
    }

    private void initPresenters() {
        productListPresenter = new ProductListPresenterImpl2(getContext(), this);
        channelPresenter = new CategoryListPresenter(getContext(), this);
        bannerPresenter = new BannerPresenterImpl(getContext(), this);
    }

    @Override
    public void initTitleBar() {
        if(showTitleBar){
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setStyle(false, false, false, true, false, false, false);
            // Only channels "2" and "3" get a title text; any other channel keeps whatever title
            // the layout already has.
            switch (channelId){
                case "2": //热卖抢购
                    mTitleBar.getTitle().setText(R.string.panic_buy);
                    break;
                case "3": //免费抢购
                    mTitleBar.getTitle().setText(R.string.free_buy);
                    break;
            }
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void getInitData(int pageIndex, int pageSize) {//下拉刷新所有数据
        if(!TextUtils.isEmpty(channelId)) {
            // Channels other than "2" and "3" request banners with an empty type.
            String bannerType = "";
            switch (channelId) {
                case "3"://免费抢购
                    bannerType = "3";
                    break;
                case "2"://热买抢购
                    bannerType = "2";
                    break;
            }
            // The three loads run independently; each callback calls finishRefreshLayout, so the
            // first response to arrive ends the refresh indicator.
            bannerPresenter.loadBanners(bannerType);//banner
            channelPresenter.loadCategories(channelId);//category
            productListPresenter.loadProducts(channelId, "", pageIndex, pageSize);//product list
        }
    }

    @Override
    public void onLoadMore(int pageIndex, int pageSize) {//上滑加载更多
        if(!TextUtils.isEmpty(channelId)) {
            productListPresenter.loadProducts(channelId, "", pageIndex, pageSize);
        }
    }

    @Override
    public void onGetProductsSuccess(List<BaseAdapterItem> products, int totalCount) {
        setTotalCount(totalCount);
        //自动补全加载更多的footer委托显示
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setLoadmoreFinished(false);
        }
        finishRefreshLayout();

        mItems.addAll(products);
        mAdapter.notifyDataSetChanged();
        // The empty view is shown only when the server reports no products and no banner or
        // category item has been inserted either.
        if(totalCount == 0){
            if(mItems.size() == 0){
                flRoot.showEmpty();
            }
        }
    }

    @Override
    public void onGetbannerSuccess(BaseAdapterItem bannerItem) {
        finishRefreshLayout();
        if(bannerItem != null){
            flRoot.showContent();
            // The banner always goes to position 0. If the category arrived first, the banner is
            // placed above it, giving banner, category, then products.
            mItems.add(0, bannerItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetCategorySuccess(BaseAdapterItem categoryItem) {
        finishRefreshLayout();
        if(categoryItem != null){
            flRoot.showContent();
            if(mItems.size() > 0) {
                // If the banner is already at the top, the category goes directly below it, so
                // both arrival orders produce the same layout.
                if (mItems.get(0) instanceof BannerItem) {//当前RecyclerView 已经置顶（第0项）有BannerItem
                    mItems.add(1, categoryItem);//直接插入
                } else {
                    mItems.add(0, categoryItem);//直接插入到顶部
                }
            } else {
                mItems.add(0, categoryItem);//直接插入到顶部
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        return 0;
    }

    @Override
    public void initSaveInstance(Bundle savedInstanceState) {

    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {

    }

    @Override
    public void onGetFail(MsgTO msgTO) {
        finishRefreshLayout();
    }

    @Override
    public void onErr(MsgTO msgTO) {
        finishRefreshLayout();
        // Unlike onGetFail, a request error also replaces the list with the error view; its reload
        // handler shows the content again and starts a new refresh.
        flRoot.showError();
    }

}
