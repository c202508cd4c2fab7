/*
 * Adapts a list to a ViewPager by building every page anew. instantiateItem inflates the
 * subclass's layout, lets initItemView fill it and attaches it to the container; destroyItem
 * detaches it again. The page view itself serves as the page key. A null list is replaced by an
 * empty one, so getCount returns 0 instead of throwing.
 */
package com.zb.android.fanba.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one page per item: each page inflates getLayoutId and is filled by
 * initItemView.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private Context context;
    private List<T> data;

    public BasePagerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty one. A non-null list is kept by reference, so changes made
        // to it elsewhere appear after notifyDataSetChanged.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Replaces the pages with the given items; every page is rebuilt.
     */
    public void notifyDataSetChanged(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because addView below attaches the view, and only after
        // initItemView has filled it.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        initItemView(data.get(position), view, container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem returned, so the cast always holds.
        container.removeView((View) object);
    }

    /**
     * Pages are not kept across a data change, so notifyDataSetChanged shows the new items.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initItemView(T item, View view, ViewGroup container, int position);
}
