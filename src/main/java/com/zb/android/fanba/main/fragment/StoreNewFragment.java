/*
 * Shows the stores for one city in a pull-to-refresh list, with a city picker view as the fallback
 * when the city or the stores cannot be found. On startup the fragment resolves a city through
 * location, and any success calls autoRefresh on the refresh layout; its pull-down listener clears
 * mItems and asks the store and banner presenters to load data again. The presenter callbacks then
 * rebuild mItems, or on empty or failed results hide the list and show StoreCityView with a cached
 * city list. City picks arrive as events, network changes restart location, and one city-view
 * action leads through location permission and login to loading pay parameters, which start a
 * UnionPay payment.
 */
package com.zb.android.fanba.main.fragment;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zb.android.fanba.R;
import com.zb.android.fanba.main.adapter.StoreItem;
import com.zb.android.fanba.product.adapter.NoDataItem;
import com.zb.android.fanba.store.activity.StoreCityActivity;
import com.zb.android.fanba.store.activity.StoreSearchActivity;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.fanba.store.model.StoreListDao;
import com.zb.android.fanba.store.widget.StoreCityView;
import com.zb.android.fanba.unionpay.model.UnionPayDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.ui.layout.FbCommonStatusFrameLayout;
import com.zb.android.library.ui.refresh.FbRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import unnamed.EventMessages;
import unnamed.AppNavigator;
import unnamed.UserPrefs;
import unnamed.SettingsDialogs;
import unnamed.PermissionHelper;
import unnamed.GrayLineAdapter;
import unnamed.StoreListContract;
import unnamed.StoreListPresenter;
import unnamed.BannerContract;
import unnamed.BannerPresenterImpl;
import unnamed.BaseRecyclerAdapter;
import unnamed.StoreListCache;
import unnamed.UmsPayLauncher;
import unnamed.UnionPayLoadContract;
import unnamed.UnionPayLoadPresenter;
import unnamed.EventBusHelper;
import unnamed.LocationManager2;
import unnamed.SelectionListener;
import unnamed.ItemTypeAdapter;
import unnamed.BaseAdapterItem;
import unnamed.LoadingDialogManager;
import unnamed.NetworkMonitor;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for three presenters, as the permission listener, as the selection listener for
 * scv and as a network listener, so most of its entry points are callbacks rather than calls made
 * by this class.
 */
public class StoreNewFragment extends Fragment
        implements PermissionListener, StoreListContract.StoreListView, BannerContract.BannerView2,
        BaseRecyclerAdapter.OnItemClickListener, UnionPayLoadContract.View2, SelectionListener<BaseEntity>,
        NetworkMonitor.NetworkChangeListener {
    @BindView(R.id.tv_store_lbs_city)
    TextView tvStoreLbsCity;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    FbRefreshLayout refreshLayout;
    @BindView(R.id.fl_root)
    FbCommonStatusFrameLayout flRoot;
    @BindView(R.id.scv)
    StoreCityView scv;
    protected ItemTypeAdapter mAdapter;
    /**
     * Banner callbacks insert at index 0 and 1 while store callbacks append, so the banner stays
     * on top whichever response arrives first.
     */
    protected List<BaseAdapterItem> mItems = new ArrayList<>();
    /**
     * Stays null until a location result or a city event fills it; while it is non-null, refresh
     * does nothing and a failed location does not show the failure view.
     */
    private StoreCityDao selectedCity;
    /**
     * Filled by the first successful city load, so later failures only show the city view again
     * without another request.
     */
    private List<StoreCityDao> cityList;
    private StoreListContract.StoreListPresenter storePresenter;
    private BannerContract.BannerPresenter bannerPresenter;
    private UnionPayLoadContract.Presenter userPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters are built here, before any view exists, because onViewCreated starts location
        // and its callback can trigger queries.
        initPresenters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_store_new, container, false);
        ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView, so events are handled only while the view
        // exists.
        EventBusHelper.registerIfNeeded(this);
        scv.setSelectionListener(this);
        initRecyclerView();
        initRefreshLayout();
        return v;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removed again in onDestroyView.
        NetworkMonitor.getInstance(getContext()).addListener(this);
        startLocation();
    }

    private void initPresenters() {
        storePresenter = new StoreListPresenter(getContext(), this);
        bannerPresenter = new BannerPresenterImpl(getContext(), this);
        userPresenter = new UnionPayLoadPresenter(getContext(), this);

    }

    private void initRecyclerView() {
        mAdapter = new ItemTypeAdapter<>(mItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initRefreshLayout() {
        // Load-more is off; every refresh reloads the whole list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnPullDownRefreshListener(
                new FbRefreshLayout.OnPullDownRefreshListener() {
                    @Override
                    public void onPullDownRefresh(final int scrollSpanX, final int scrollSpanY) {
                        // Clearing first lets the banner and store responses each rebuild the list
                        // from empty.
                        mItems.clear();
                        mAdapter.notifyDataSetChanged();
                        // The id is null both when no city is chosen and when the city came from
                        // location, which sets only a name.
                        final String cityId = selectedCity == null ? null : selectedCity.id;
                        storePresenter.queryStoreList(cityId);
                        bannerPresenter.loadBanners("8");
                    }

                });
    }

    private void startLocation() {
        if (getContext() != null) {
            StringUtils.setTextTruncated(tvStoreLbsCity, getContext().getString(R.string.store_lbs_ing), 4);
            LoadingDialogManager.show(getActivity());
            LocationManager2.getInstance().start(getContext());
            LocationManager2.getInstance().addCallback(locationListener);
        }
    }

    private void refreshStoreList() {
        if (refreshLayout != null) {
            // No presenter is called here; loading runs only through the refresh layout, so a
            // missing view means nothing is loaded.
            refreshLayout.autoRefresh();
        }
    }

    LocationManager2.LocationCallback locationListener = new LocationManager2.LocationCallback() {

        @Override
        public void onLocationResult(final boolean success, final BDLocation location) {
            // Dismissed before the guard, so the dialog also closes when the fragment is gone or
            // hidden.
            LoadingDialogManager.dismiss();
            if (getActivity() == null || !isVisible()) {
                return;
            }
            // Failure is shown only when no city was chosen before; for example, after a city
            // event sets selectedCity, a failed location still shows that city's name and
            // refreshes its stores.
            if (selectedCity == null
                    && (!success
                    || location == null
                    || TextUtils.isEmpty(location.getCity()))) {
                showLocationFailed();
            } else {
                // An existing choice wins over the located city, so a located name never replaces
                // a picked city.
                if (selectedCity != null) {
                    StringUtils.setTextTruncated(tvStoreLbsCity, selectedCity.name, 4);
                } else {
                    // Only the name is set, with no id (see the store query in onPullDownRefresh).
                    selectedCity = new StoreCityDao();
                    selectedCity.name = location.getCity();
                    StringUtils.setTextTruncated(tvStoreLbsCity, location.getCity(), 4);
                }
                refreshStoreList();
            }
        }

    };

    /**
     * Hides the store list and shows the city view in empty state 1, then loads the cities so the
     * user can pick one by hand.
     */
    private void showLocationFailed() {
        if (getContext() != null) {
            flRoot.setVisibility(View.GONE);
            StringUtils.setTextTruncated(tvStoreLbsCity, getString(R.string.exp_lbs), 4);
            scv.locationNotifyResult(false, "");
            scv.showEmptyView(1);
            loadStoreCityList();
        }
    }

    /**
     * Requests the cities only once; after that the cached list is already in scv, so showing the
     * view is enough.
     */
    private void loadStoreCityList() {
        if (cityList == null) {
            storePresenter.loadStoreCities();
        } else {
            scv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventMessages.StoreCityEvent event) {
        // Only a city with a non-empty id is accepted, so a city picked here always carries the id
        // the store query needs.
        if (event != null
                && event.city != null
                && !TextUtils.isEmpty(event.city.id)) {
            selectedCity = event.city;
            StringUtils.setTextTruncated(tvStoreLbsCity, selectedCity.name, 4);
            refreshStoreList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final EventMessages.LoginStateEvent event) {
        // Reuses the location callback with event.enabled as the success flag; when enabled and
        // the last location has a city, selectedCity is cleared so the located city replaces it.
        // With enabled false and no chosen city, the failure view is shown.
        if (event != null) {
            final BDLocation location = LocationManager2.getInstance().getLastLocation();
            if (event.enabled) {
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    selectedCity = null;
                }
            }
            locationListener.onLocationResult(event.enabled, location);
        }
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int getLayoutID() {
        // Returns 0 because onCreateView inflates the layout directly; this value is never used
        // here.
        return 0;
    }

    @Override
    public void initSaveInstance(final Bundle outState) {

    }

    @Override
    public void initDataBundle(final Bundle arguments) {
    }

    @Override
    public void onGetbannerSuccess(final BaseAdapterItem bannerAdapter) {
        // Called before the null check so the refresh indicator stops even when no banner comes
        // back.
        finishRefreshing();
        if (bannerAdapter != null) {
            flRoot.showContent();
            mItems.add(0, bannerAdapter);
            mItems.add(1, new GrayLineAdapter(""));
            // A null banner leaves the list unchanged.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterGetStoreCityList(final List<StoreCityDao> list) {
        // Cached so loadStoreCityList does not request the cities again.
        cityList = list;
        scv.setVisibility(View.VISIBLE);
        scv.populate(list);
    }

    @Override
    public void afterGetStoreCityListFail() {
        // The view is shown even on failure, though nothing is filled in.
        scv.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterStoreList(final StoreListDao list) {
        finishRefreshing();
        // A list counts as found only when flag is true and it holds at least one store; anything
        // else takes the empty path with empty state 3.
        if (list != null && list.flag && list.list != null && !list.list.isEmpty()) {
            flRoot.setVisibility(View.VISIBLE);
            for (final StoreDao store : list.list) {
                // Each store gets setCouponList before it is wrapped in an item.
                store.setCouponList();
                final StoreItem item = new StoreItem(store);
                mItems.add(item);
            }
            final NoDataItem noData = new NoDataItem("");
            // A NoDataItem always closes a non-empty list.
            mItems.add(noData);
            // The shared cache is set to the stores on success and to null otherwise.
            StoreListCache.getInstance().setStores(list.list);
            scv.setVisibility(View.GONE);
        } else {
            flRoot.setVisibility(View.GONE);
            StoreListCache.getInstance().setStores(null);
            scv.showEmptyView(3);
            loadStoreCityList();
        }
        // This is needed in both branches, because onPullDownRefresh already cleared the items.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterStoreListError() {
        // Same fallback as an empty result, but with empty state 2.
        finishRefreshing();
        loadStoreCityList();
        flRoot.setVisibility(View.GONE);
        scv.showEmptyView(2);

    }

    @Override
    public void afterLoadParameter(final UnionPayDao data) {
        final UmsPayLauncher unionPayLoader = new UmsPayLauncher();
        // Payment starts only when all five strings are non-blank and mode is not 0; otherwise
        // only a toast is shown.
        if (StringUtils.isNotNullOrBlank(data.merchantId)
                && StringUtils.isNotNullOrBlank(data.merchantUserId)
                && data.mode != 0
                && StringUtils.isNotNullOrBlank(data.notifyUrl)
                && StringUtils.isNotNullOrBlank(data.sign)
                && StringUtils.isNotNullOrBlank(data.mobile)) {
            unionPayLoader.startUmsPay(
                    this,
                    data.merchantId,
                    data.merchantUserId,
                    data.mode,
                    data.notifyUrl,
                    data.sign,
                    data.mobile);
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.fb_parameter_error));
        }
    }

    @Override
    public void onItemClick(final View view, final RecyclerView.ViewHolder viewHolder, final int position) {

    }

    @Override
    public boolean onItemLongClick(final View view, final RecyclerView.ViewHolder viewHolder, final int position) {
        return false;
    }

    @OnClick({R.id.tv_store_lbs_city, R.id.store_search_iv})
    public void onViewClicked(final View view) {
        // The city label opens the city picker and the search icon opens the search screen.
        switch (view.getId()) {
            case R.id.tv_store_lbs_city:
                Intent intent = new Intent(getActivity(), StoreCityActivity.class);
                final BDLocation location = LocationManager2.getInstance().getLastLocation();
                StoreCityDao city = null;
                // The picker gets the last located city by name only, with no id, or a null extra
                // when there is no usable location.
                if (location != null && !TextUtils.isEmpty(location.getCity())) {
                    city = new StoreCityDao();
                    city.name = location.getCity();
                }
                intent.putExtra("key.store.city.entity", city);
                startActivity(intent);
                break;
            case R.id.store_search_iv:
                StoreSearchActivity.newInstance(getContext());
                break;

            default:
                break;
        }
    }

    /**
     * Receives selections from StoreCityView.
     */
    @Override
    public void onSelectionChanged(final BaseEntity data, final boolean isSelected, final int id) {
        // Id 34 restarts location with the same callback; id 35 leads through permission and login
        // to loading pay parameters.
        switch (id) {
            case 34:
                LocationManager2.getInstance().start(getActivity());
                LocationManager2.getInstance().addCallback(locationListener);
                break;

            case 35:
                // Without location permission it asks first, and onSucceed continues the same way
                // as the granted branch.
                if (!PermissionHelper.hasLocationPermission(getActivity())) {
                    // Permission not granted yet.
                    requestLocationPermission();
                } else {
                    loadUserInfo();
                }
                break;
            default:
                break;
        }
    }

    private void requestLocationPermission() {
        // Runtime permission requests are not available below Android 6.0, so the user is sent to
        // settings instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 在6.0以前版本会进这个分支
            SettingsDialogs.showOpenSettingsDialog(
                    getActivity(),
                    getString(R.string.fb_title_location_explain),
                    getString(R.string.fb_msg_location_explain));
        } else {
            // Can directly request location permission in 6.0 and above.
            PermissionHelper.requestLocationPermission(getActivity(), this);
        }
    }

    private void loadUserInfo() {
        // The user id is read from UserPrefs, not from the callback argument; the result comes
        // back in afterLoadParameter.
        AppNavigator.getInstance().gotoWithCallback(getContext(), new AppNavigator.LoginResultCallback() {

            @Override
            public void onLoginResult(final UserEntity user) {
                userPresenter.loadParameter(UserPrefs.getUser(getContext()).userId);
            }
        });
    }

    @Override
    public void onSucceed(final int requestCode, @NonNull final List<String> grantPermissions) {
        loadUserInfo();
    }

    @Override
    public void onFailed(final int requestCode, @NonNull final List<String> deniedPermissions) {
        // Handle never ask again option
        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
            SettingsDialogs.showOpenSettingsDialog(
                    getActivity(),
                    getString(R.string.fb_title_location_explain),
                    getString(R.string.fb_msg_location_explain));
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 7:
                // Only request code 7 with errCode "0000" posts PageEvent(1); every result still
                // goes on to super.
                if (data != null && "0000".equals(data.getStringExtra("errCode"))) {
                    EventBusHelper.post(new EventMessages.PageEvent(1));
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNetworkChanged(final boolean connected, final NetworkInfo info) {
        // Each reconnect restarts location and shows the loading dialog again.
        if (connected) {
            startLocation();
        }
    }

    /**
     * Does nothing once a city is chosen; otherwise it locates or shows the failure view, based on
     * the caller's permission flag.
     */
    public void refresh(final boolean hasPermission) {
        if (selectedCity == null) {
            if (hasPermission) {
                startLocation();
            } else {
                showLocationFailed();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        NetworkMonitor.getInstance(getContext()).removeListener(this);
    }

    private void finishRefreshing() {
        // Both banner and store callbacks call this, so the check keeps the second call from
        // finishing a refresh that has already stopped.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

}
