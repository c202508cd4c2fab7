/*
 * Shows the products of one category inside its channel, using the paging and refresh flow of
 * AbsListFragment. newInstance stores the CategoryDao in the arguments, and onCreate creates the
 * presenter and reads the category back before the base class builds the view. First pages and
 * load-more pages both go through requestProducts. The presenter answers through
 * onGetProductsSuccess, onGetFail or onErr, and each of them ends the refresh indicator.
 */
package com.zb.android.fanba.product.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.CategoryDao;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

import unnamed.BaseAdapterItem;
import android.support.annotation.Nullable;
import unnamed.ProductListContract2;
import unnamed.ProductListPresenterImpl2;

public class ProductListCategoryFragment extends AbsListFragment implements ProductListContract2.View2 {
    private String channelId;
    private String categoryId;
    private ProductListContract2.Presenter productListPresenter;
    private CategoryDao category;

    /**
     * The category travels as a Serializable argument, so the fragment can read it again whenever
     * onCreate runs.
     */
    public static Fragment newInstance(CategoryDao category){
        Fragment fragment = new ProductListCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product_category_key", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // readArguments must run in onCreate, before onCreateView, because initTitleBar reads
        // category.name from the base class's onCreateView.
        readArguments();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle != null && bundle.containsKey("product_category_key")){
                category = (CategoryDao) bundle.getSerializable("product_category_key");
                this.channelId = category.channelId;
                // The numeric id becomes a string for the presenter, for example 12 becomes "12".
                this.categoryId = category.id + "";
            }
        }
    }

    private void initPresenter() {
        productListPresenter = new ProductListPresenterImpl2(getContext(), this);
    }

    @Override
    public void initTitleBar() {
        mTitleBar.getLeftIcon().setImageResource(R.mipmap.ic_back_gray);
        mTitleBar.getTitle().setText(category.name);
    }

    @Override
    public void getInitData(int pageIndex, int pageSize) {
        requestProducts(pageIndex, pageSize);
    }

    @Override
    public void onLoadMore(int pageIndex, int pageSize) {
        requestProducts(pageIndex, pageSize);
    }

    private void requestProducts(int pageIndex, int pageSize ){
        // Without a category argument no request is made, so the refresh indicator keeps spinning
        // until finishRefreshLayout is called.
        if(category != null){
            productListPresenter.loadProducts(channelId, categoryId, pageIndex, pageSize);
        }
    }

    @Override
    public void onGetProductsSuccess(List<BaseAdapterItem> products, int totalCount) {
        setTotalCount(totalCount);
        // The check must come before finishRefreshLayout, which ends the refresh; it resets the
        // load-more finished state only when this response answers a pull-down refresh.
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setLoadmoreFinished(false);
        }
        finishRefreshLayout();

        // Results are appended, so each load-more page follows the pages already shown; the list
        // is emptied only by a pull-down refresh in the base class.
        mItems.addAll(products);
        mAdapter.notifyDataSetChanged();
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
    }

}
