/*
 * Pager adapter that creates each page's fragment on demand from a list of PageInfo descriptors,
 * each holding a fragment class and an argument bundle. Both the count and the item lookup
 * tolerate a null list.
 */
package com.zb.android.fanba.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<PageInfo> pages;

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm, List<PageInfo> list) {
        super(fm);
        this.context = context;
        this.pages = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list, or a position at or past the end, yields no PageInfo, so getItem returns
        // null.
        PageInfo pageInfo = this.pages != null && position < pages.size() ? pages.get(position) : null;
        return pageInfo != null ? pageInfo.createFragment(context) : null;
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    public static class PageInfo {

        public final Class<?> fragmentClass;
        public final Bundle args;

        public PageInfo(Class<?> framgentClass, Bundle args) {
            this.fragmentClass = framgentClass;
            this.args = args;
        }

        public Fragment createFragment(Context context) {
            // Instantiates by class name, so the class must be a Fragment subclass with a public
            // no-arg constructor; args become its arguments.
            return Fragment.instantiate(context, fragmentClass.getName(), args);
        }

    }

}
