/*
 * Base fragment that builds its root view either from a layout resource or from a view the
 * subclass supplies, then runs subclass setup once the host activity is created. onCreateView
 * stores the view in mRootView. onActivityCreated later passes that same view to initView and then
 * calls initData, so subclasses can rely on views existing before data is loaded. It also offers
 * helpers that register and unregister receivers with the activity's LocalBroadcastManager.
 */
package com.zb.android.fanba.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.Nullable;

public abstract class BaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, so each subclass gets its own tag without overriding
     * anything.
     */
    public final String TAG = getClass().getSimpleName();

    protected View mRootView;
 
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
 
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final int layoutResId = provideLayoutResId();
        // Only a positive id is inflated. For example, provideLayoutResId() returning 0 skips
        // inflation and falls through to provideContentView. The view is not attached to the
        // container here because the fragment manager adds it.
        View view = layoutResId > 0 ? inflater.inflate(layoutResId, container, false) : null;
        mRootView = view != null ? view : provideContentView(inflater, container, savedInstanceState);
        return mRootView;
    }
 
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
 
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the argument is whatever view was created there, possibly
        // null if neither source supplied one.
        initView(mRootView);
        initData(savedInstanceState);
    }

 
    public abstract void initView(View rootView);

    public abstract void initData(Bundle savedInstanceState);

    public abstract int provideLayoutResId();


    /**
     * Fallback used when no positive layout id is given; the default null leaves the fragment
     * without a view.
     */
    public View provideContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
 
    protected View getRootView() {
        return mRootView;
    }


    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        // A null receiver or a null or empty action list is ignored and nothing is registered.
        if(receiver == null || actions == null || actions.length == 0) {
            return;
        }

        IntentFilter mFilter = new IntentFilter();
        for(int i = 0; i < actions.length; i ++) {
            mFilter.addAction(actions[i]);
        }
        // Depends on getActivity(), so call it only while the fragment is attached; unregister
        // later with the same receiver instance.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, mFilter);
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

}
