/*
 * Supplies ViewPager pages from a list of OrderListPage entries, where each page's view is that
 * entry's pull-to-refresh list. instantiateItem adds the view to the container and returns it as
 * the page key. isViewFromObject then matches by identity, and destroyItem removes the same view.
 */
package com.zb.android.fanba.order.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;

import java.util.List;

import unnamed.OrderListPage;

public class OrderTabPagerAdapter extends PagerAdapter {

    private Context context;
    private List<OrderListPage> tabs;

    public OrderTabPagerAdapter(Context context, List<OrderListPage> pages) {
        this.context = context;
        this.tabs = pages;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return tabs == null ? 0 : tabs.size();
    }

    public boolean isEmpty() {
        return tabs == null || tabs.isEmpty();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = null;
        // The base PagerAdapter behavior is used when the list is empty, when the entry is null,
        // or when the entry has no view.
        if (!isEmpty() && tabs.get(position) != null) {
            RefreshLoadMorePtrBase mContentListView = tabs.get(position).getPtrView();
            if (mContentListView != null) {
                obj = mContentListView;
                container.addView(mContentListView);
            } else {
                obj = super.instantiateItem(container, position);
            }
        } else {
            obj = super.instantiateItem(container, position);
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }
}
