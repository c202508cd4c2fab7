/*
 * Supplies a pager with the fragments from a list passed in at construction. The page count is the
 * list size, and each page is the list entry at its position. With the one-argument constructor
 * the list stays null, so the pager has no pages.
 */
package com.zb.android.fanba.recharge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RechargeAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public RechargeAdapter(FragmentManager fm) {
        super(fm);
    }

    public RechargeAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
