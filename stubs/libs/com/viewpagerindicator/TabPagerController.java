/*
 * Stand-in for com.viewpagerindicator.TabPagerController, which the served apklib
 * com.viewpagerindicator:library does not contain. Written from this app's caller (MainActivity);
 * only what it uses.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds tab views to the pages of a ViewPager: tapping a tab shows its page, and the tab of the
 * page shown is the selected one (View.setSelected, so selectors in the tab follow).
 */
public class TabPagerController {

    /** A tab: the page index it shows and its view. (The caller names this type "a".) */
    public static class a {
        final int index;
        final View view;

        public a(int index, View view) {
            this.index = index;
            this.view = view;
        }
    }

    private final List<a> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabPagerController(Context context) {
    }

    public void addTabInfos(a[] tabInfos) {
        for (final a tab : tabInfos) {
            tabs.add(tab);
            if (tab.view != null) {
                tab.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(tab.index);
                    }
                });
            }
        }
    }

    public void setViewPager(ViewPager viewPager, int currentItem) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        setCurrentItem(currentItem);
    }

    /** Receives the pager's events after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        for (a tab : tabs) {
            if (tab.view != null) {
                tab.view.setSelected(tab.index == index);
            }
        }
    }
}
