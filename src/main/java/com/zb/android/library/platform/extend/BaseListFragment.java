/*
 * Fragment version of the list base: initView finds the ListView with id lv, runs the header and
 * footer hook, asks the subclass to set an adapter and, unless told not to, calls loadData(true),
 * which is empty until a subclass overrides it.
 */
package com.zb.android.library.platform.extend;

import android.widget.ListView;

import com.zb.android.library.platform.core.BaseFragment;

import com.zb.android.library.R;
import unnamed.BaseListAdapter2;
import unnamed.Contracts;
import unnamed.DataLoader;

/**
 * <li>
 * Description: 列表Fragment
 * </li>
 */
public abstract class BaseListFragment<T extends Contracts.PresenterContract> extends BaseFragment<T> implements DataLoader {
    protected ListView mLv;
    /**
     * Intended to be assigned by setAdapter; this class never reads it.
     */
    protected BaseListAdapter2 mAdapterList;

    protected abstract void setAdapter();

    protected void addHeaderFooter() {}

    @Override
    public void initView() {
        initView(true);
    }

    @Override
    public void loadData(boolean isRefresh) {}

    public void initView(boolean isAutoLoadData) {
        mLv = (ListView) findViewById(R.id.lv);

        // Header and footer come first because older ListView versions refuse addHeaderView once
        // an adapter is set.
        addHeaderFooter();
        setAdapter();

        if (isAutoLoadData) {
            loadData(true);
        }
    }
}
