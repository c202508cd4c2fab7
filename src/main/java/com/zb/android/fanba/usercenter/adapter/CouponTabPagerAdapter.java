/*
 * Builds one page per coupon list for a tabbed pager. Each page uses the order-list layout and
 * puts the item's coupons into a pull-to-refresh list. It then shows either that list or an
 * empty-state image and message. Tapping a coupon routes by its type: types 1, 2 and 3 open the
 * main page at a tab index, and types 4 and 5 open the recharge screen. The adapter starts with an
 * empty ArrayList as its backing data.
 */
package com.zb.android.fanba.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BasePagerAdapter;
import com.zb.android.fanba.recharge.activity.RechargeActivity;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.library.ui.loadmore.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntentNavigator;
import unnamed.MultiTypeAdapter;
import unnamed.SelectionListener;

/**
 * Each element of the pager's data is a CouponListItem, and initItemView receives one of them for
 * the page at the given position.
 */
public class CouponTabPagerAdapter extends BasePagerAdapter<CouponTabPagerAdapter.CouponListItem> {

    public CouponTabPagerAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_list;
    }

    @Override
    public void initItemView(CouponListItem item, View view, ViewGroup parent, int position) {
        RefreshLoadMoreListView pullToRefreshListView = (RefreshLoadMoreListView) view.findViewById(R.id.ptr_order_list);
        // Pull-to-refresh is switched off, and the page shows only the list held by the item.
        pullToRefreshListView.getPullToRefreshView().setPullRefreshEnabled(false);
        pullToRefreshListView.getPullToRefreshView().getRefreshableView().setDividerHeight(0);
        // The item's list is handed straight to the row adapter, so the page reflects that list as
        // the item holds it.
        MultiTypeAdapter<CouponDao> adapter = new MultiTypeAdapter<CouponDao>(getContext(),
                2, item.coupons, 1);
        adapter.setSelectionListener2(new SelectionListener<CouponDao>(){
            @Override
            public void onSelectionChanged(CouponDao data, boolean selected, int position) {
                navigateForCoupon(data, selected, position);
            }

            // Opens the page where the selected coupon type can be used
            private void navigateForCoupon(CouponDao data, boolean selected, int position) {
                if(data != null) {
                    // Types 2 and 3 are crossed over: type 2 opens index 3 and type 3 opens index
                    // 2. The codes therefore do not follow the main-page index order. Any other
                    // type does nothing.
                    switch (data.type) {
                       case 1:
                           IntentNavigator.openMainPage(CouponTabPagerAdapter.this.getContext(), 1);
                           break;
                       case 2:
                           IntentNavigator.openMainPage(CouponTabPagerAdapter.this.getContext(), 3);
                           break;
                       case 3:
                           IntentNavigator.openMainPage(CouponTabPagerAdapter.this.getContext(), 2);
                           break;
                       case 4:
                       case 5:
                           RechargeActivity.newInstance(CouponTabPagerAdapter.this.getContext());
                           break;
                       default:
                           break;
                   }
                }
            }
        });
        pullToRefreshListView.getPullToRefreshView().getRefreshableView().setAdapter(adapter);
        // The row adapter is set before this check, so a null or empty list still gets an adapter
        // but shows the empty-state image and text instead of rows.
        if(item.coupons != null && !item.coupons.isEmpty()) {
            pullToRefreshListView.onContent();
        } else {
            pullToRefreshListView.onEmpty(R.mipmap.ic_no_coupon,
                    getContext().getString(R.string.info_no_coupon_history));
        }
    }

    /**
     * One pager page's data. The list is stored as passed and may be null, which initItemView
     * treats like an empty list.
     */
    public static class CouponListItem {

        public List<CouponDao> coupons;

        public CouponListItem(List<CouponDao> coupons) {
            this.coupons = coupons;
        }
    }
}
