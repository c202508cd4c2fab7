/*
 * Base screen for a single list: initView finds the ListView with id lv, lets subclasses add
 * headers and footers, then has them install an adapter, and by default starts a refreshing load.
 * loadData does nothing here, so subclasses override it to fetch data.
 */
package com.zb.android.library.platform.extend;

import android.widget.ListView;

import com.zb.android.library.platform.core.BaseFragmentActivity;

import com.zb.android.library.R;
import unnamed.BaseListAdapter2;
import unnamed.Contracts;
import unnamed.DataLoader;

/**
 * <li>
 * Description: 列表FragmentActivity变异Activity 无刷新
 * </li>
 */
public abstract class BaseListActivity<T extends Contracts.PresenterContract> extends BaseFragmentActivity<T> implements DataLoader {

    protected ListView mLv;
    protected BaseListAdapter2 mAdapter;

    /**
     * 添加header footer
     */
    protected void addHeaderFooter() {}

    protected abstract void setAdapter();

    @Override
    public void initView() {
        initView(true);
    }

    @Override
    public void loadData(boolean isRefresh) {}

    public void initView(boolean isAutoLoadData) {
        mLv = (ListView) findViewById(R.id.lv);

        addHeaderFooter();
        // Headers and footers are added before the adapter is set because older ListView versions
        // reject addHeaderView after setAdapter.
        setAdapter();

        // Passing false lets a subclass finish its own setup and call loadData itself later.
        if (isAutoLoadData) {
            loadData(true);
        }
    }
}
