/*
 * Store list screen that picks a city and coordinates, loads the matching stores and shows them in
 * a pull-to-refresh list above two panels. Location comes from BaiduLocationHelper, reported
 * through locationCallback; a city the user picks arrives as a SwitchStoreCityEvent and is kept in
 * selectedCity, which wins over the located city. Both paths build listParam, which loadStoreList
 * sends to IStore and pull-to-refresh reuses; showStoreList or showLbsFailed then set the list,
 * panels and cache. EventBus is registered in onCreate and released in onDestroy, and the network
 * monitor in initView and onDestroyView, so reconnects trigger new location attempts.
 */
package com.zb.android.fanba.main.fragment;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BaseActivity;
import com.zb.android.fanba.base.BaseFragment;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.activity.StoreCityActivity;
import com.zb.android.fanba.store.activity.StoreSearchActivity;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StoreListDao;
import com.zb.android.fanba.store.model.StoreListParam;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.ui.loadmore.RefreshLoadMoreListView;
import com.zb.android.library.ui.loadmore.RefreshLoadMorePtrBase;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaiduLocationHelper;
import unnamed.BaseSubscriber;
import unnamed.BottomPanel;
import unnamed.EventBusHelper;
import unnamed.DimenUtils;
import unnamed.LoadingContext;
import unnamed.ListViewUtils;
import unnamed.Logger;
import unnamed.LoadingDialog;
import unnamed.MoneyUtils;
import unnamed.NetworkMonitor;
import unnamed.PayEvent;
import unnamed.PayManager;
import unnamed.StoreListAdapter;
import unnamed.StoreListCache;
import unnamed.TopPanel;
import android.support.annotation.Nullable;
import org.greenrobot.eventbus.Subscribe;

public class StoreFragment extends BaseFragment implements NetworkMonitor.Listener, View.OnClickListener, AdapterView.OnItemClickListener {

    private RefreshLoadMoreListView refreshListView;
    private StoreListAdapter storeAdapter;
    private TopPanel topPanel;
    private TextView lbsCityView;
    private BottomPanel bottomPanel;

    /**
     * City chosen by the user; null means the located city decides the list.
     */
    private StoreCityDao selectedCity;
    /**
     * Parameters of the last list request, reused by pull-to-refresh; null until a location result
     * or city event builds it.
     */
    private StoreListParam listParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_store;
    }

    @Override
    public void onDestroyView() {
        NetworkMonitor.getInstance(getContext())
                .unregister(this)
                .stop();
        super.onDestroyView();
    }

    @Override
    public void initView(View v) {
        // Only a ViewGroup root can host the list, so other roots leave every view field null.
        if (v == null || !(v instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) v;
        //  列表
        refreshListView = new RefreshLoadMoreListView(getContext());
        // Inserted at child index 1, so the inflated root must already have at least one child or
        // addView throws.
        viewGroup.addView(refreshListView, 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        ListView listView = refreshListView.getPullToRefreshView().getRefreshableView();
        ListViewUtils.setup(listView, getContext());

        lbsCityView = (TextView) v.findViewById(R.id.tv_store_lbs_city);
        lbsCityView.setOnClickListener(this);

        //  设置搜索点击事件
        View searchView = v.findViewById(R.id.et_store_search);
        searchView.setOnClickListener(this);

        // The header goes in before setAdapter because older ListView versions reject headers
        // added after an adapter; it also shifts item positions by one.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_list_store, null));

        //  下拉刷新设置
        refreshListView.getPullToRefreshView().setPullRefreshEnabled(true);
        storeAdapter = new StoreListAdapter(getContext(), null);
        listView.setAdapter(storeAdapter);
        listView.setOnItemClickListener(this);
        refreshListView.setOnRefreshListener(new RefreshLoadMorePtrBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoreList(listParam);
            }
        });

        LinearLayout panelContainer = (LinearLayout) v.findViewById(R.id.ll_panel_container);
        // Clearing the container first keeps a repeated initView from stacking duplicate panels.
        panelContainer.removeAllViews();

        topPanel = new TopPanel(getActivity(), panelContainer);

        // Height left for content is screen minus status, title and tab bars; the top panel takes
        // half, for example (1920 - 60 - 144 - 150) / 2 = 783 px.
        int screenHeight = DimenUtils.getScreenHeight() - DimenUtils.getStatusBarHeight(getResources())
                - getResources().getDimensionPixelOffset(R.dimen.dimen_title_bar_height)
                - getResources().getDimensionPixelOffset(R.dimen.dimen_tab_bar_height);
        panelContainer.addView(topPanel.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 2));

        bottomPanel = new BottomPanel(getActivity(), panelContainer, 1, null);
        panelContainer.addView(bottomPanel.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Paired with the unregister and stop in onDestroyView, so callbacks end when the view
        // does.
        NetworkMonitor.getInstance(getContext())
                .register(this)
                .start();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Logger.d("STORE_FRAG", "==  initData() ;");
        //  定位
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            Logger.d("STORE_FRAG", "==  initData() ; hasPermissions:" + ((BaseActivity) getActivity()).checkBaiduLBSPermission());
            // Location starts only when no city was chosen; the permission check above is only
            // logged and does not gate the request.
            if (selectedCity == null) {
                requestLocation();
            }
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected, NetworkInfo networkInfo) {
        Logger.d("STORE_FRAG", "==  onNetworkChanged() ; isConnected " + isConnected);
        // A reconnect triggers a new location even when a city is selected; the callback then
        // keeps using selectedCity.
        if (isConnected) {
            requestLocation();
        }
    }

    /**
     * Does nothing once a city is selected; otherwise locates, or shows the failure state when
     * permission is missing.
     */
    public void refresh(boolean hasPermission) {
        Logger.d("STORE_FRAGMENT", "== hasPermission: " + hasPermission);
        if (selectedCity == null) {
            if (hasPermission) {
                requestLocation();
            } else {
                showLbsFailed();
            }
        }
    }

    private void requestLocation() {
        Logger.d("STORE_FRAG", "== loadStoreList");
        // Without an attached context nothing starts, so no loading dialog is left showing.
        if (getContext() != null) {
            MoneyUtils.setMoneyText(lbsCityView, getContext().getString(R.string.store_lbs_ing), 4);
            LoadingDialog.show(getActivity());
            BaiduLocationHelper.getInstance().start(getContext());
            BaiduLocationHelper.getInstance().addCallback(locationCallback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_lbs_city: {
                //  定位选择城市
                Intent intent = new Intent(getActivity(), StoreCityActivity.class);
                StoreCityDao entity = null;
                // The last known city is passed on so the city screen can show it; the entity
                // carries only a name, and it is null when no city is known.
                BDLocation bdLocation = BaiduLocationHelper.getInstance().getLocation();
                if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
                    entity = new StoreCityDao();
                    entity.name = bdLocation.getCity();
                }
                intent.putExtra("key.store.city.entity", entity);
                startActivity(intent);
                break;
            }
            case R.id.et_store_search: {
                //  搜索功能
                StoreSearchActivity.newInstance(getContext());
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null
                && parent.getAdapter() != null && !parent.getAdapter().isEmpty()) {
            // Clicking the header yields a null item, and the null check skips it.
            StoreDao entity = (StoreDao) parent.getAdapter().getItem(position);
            if (entity != null) {
                PayManager.getInstance().open(getActivity(), entity);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.SwitchStoreCityEvent event) {
        Logger.d("STORE_FRAG", "== onMessageEvent(); SwitchStoreCityEvent");
        // Events without a city id are ignored, so selectedCity always has an id to query with.
        if (event != null && event.city != null && !TextUtils.isEmpty(event.city.id)) {
            selectedCity = event.city;
            BDLocation bdLocation = BaiduLocationHelper.getInstance().getLocation();

            String lat = null;
            String lon = null;
            if (bdLocation != null) {
                lat = String.valueOf(bdLocation.getLatitude());
                lon = String.valueOf(bdLocation.getLongitude());
            }
            // Coordinates are added when a location is known, so the list can be sorted by
            // distance within the chosen city.
            listParam = new StoreListParam(selectedCity.id, lat, lon);
            MoneyUtils.setMoneyText(lbsCityView, selectedCity.name, 4);
            // listParam is assigned before the refresh so any reload through the refresh listener
            // uses the new city.
            refreshListView.getPullToRefreshView().autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayEvent.LbsFailedEvent event) {
        Logger.d("STORE_FRAG", "==  afterLbsFailed; ");
        if (event != null) {
            BDLocation bdLocation = BaiduLocationHelper.getInstance().getLocation();
            // A successful location with a city clears the chosen city so the located one wins;
            // the outcome then goes through the normal location callback.
            if (event.success && bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
                selectedCity = null;
            }
            locationCallback.onLocation(event.success, bdLocation);
        }
    }

    BaiduLocationHelper.LocationCallback locationCallback = new BaiduLocationHelper.LocationCallback() {
        @Override
        public void onLocation(boolean isSuccess, BDLocation bdLocation) {
            Log.d("STORE_FRAG", "==  notify: isSuccess " + isSuccess);
            // The dialog is dismissed before the visibility check, so it closes even when the
            // fragment has gone away.
            LoadingDialog.dismiss();
            if (getActivity() == null || !isVisible()) {
                return;
            }

            // A chosen city lets the list load even after a failed location; otherwise a success
            // with a non-empty city name is required.
            if (selectedCity != null || (isSuccess && bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity()))) {
                //  定位取消
                // 定位成功
                String cityId = null;
                if (selectedCity != null) {
                    // 直接搜索列表
                    cityId = selectedCity.id;
                    MoneyUtils.setMoneyText(lbsCityView, selectedCity.name, 4);
                } else {
                    // 直接搜索列表
                    if (bdLocation != null) {
                        MoneyUtils.setMoneyText(lbsCityView, bdLocation.getCity(), 4);
                    }
                }
                String lat = null;
                String lon = null;
                if (bdLocation != null) {
                    lat = String.valueOf(bdLocation.getLatitude());
                    lon = String.valueOf(bdLocation.getLongitude());
                }
                // With no chosen city the id stays null and only coordinates are sent, for example
                // (null, "30.5", "114.3").
                listParam = new StoreListParam(cityId, lat, lon);
                loadStoreList(listParam);
            } else {
                showLbsFailed();
            }
        }
    };

    private void loadStoreList(StoreListParam param) {
        LoadingDialog.show(getActivity());
        IStore.INSTANCE.getStoreList(new BaseSubscriber<BaseResp<StoreListDao>>(new LoadingContext(getContext())) {

            @Override
            public void onFailure(MsgTO msgTO) {
                super.onFailure(msgTO);
                // A failed request shows the list's error state; the list and cache keep their
                // previous contents.
                refreshListView.onError(-1, null);
            }

            @Override
            public void onMessage(MsgTO msgTO) {
                super.onMessage(msgTO);
                refreshListView.onContent();
            }

            @Override
            public void onSuccess(BaseResp<StoreListDao> result) {
                super.onSuccess(result);
                refreshListView.onContent();
                // A response without data is shown as an empty store list rather than left
                // unchanged.
                if (BaseResp.isSuccessWithData(result)) {
                    showStoreList(result.data);
                } else {
                    showStoreList(null);
                }
            }

        }, param);
    }

    private void showStoreList(StoreListDao data) {
        // A missing body, a false flag and a null or empty list all count as no stores.
        if (data == null || !data.flag || data.list == null || data.list.isEmpty()) {
            // 没有店铺
            refreshListView.setVisibility(View.GONE);
            storeAdapter.setData(null);
            // Panel state 3 marks the no-store case, distinct from state 1 set in showLbsFailed.
            topPanel.setState(3);
            bottomPanel.hide();
            //  保存
            StoreListCache.getInstance().save(null);
        } else {
            // 有店铺
            refreshListView.setVisibility(View.VISIBLE);
            storeAdapter.setData(data.list);
            topPanel.refresh();
            bottomPanel.refresh();
            //  保存
            StoreListCache.getInstance().save(data.list);
        }
    }

    private void showLbsFailed() {
        Logger.d("STORE_FRAG", "==  afterLbsFailed; ");
        // getString needs an attached fragment, so a detached one skips the failure state
        // entirely.
        if (getContext() != null) {
            refreshListView.setVisibility(View.GONE);
            MoneyUtils.setMoneyText(lbsCityView, getString(R.string.exp_lbs), 4);
            topPanel.setState(1);
            bottomPanel.hide();
        }
    }
}
