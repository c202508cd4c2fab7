/*
 * Hosts the five-tab main screen, a view pager of fragments driven by a tab controller. It also
 * runs a version check and an equity query through the presenter, whose results come back to the
 * view callbacks. onCreate restores whether the upgrade dialog was already shown and opens the
 * pager at the page named by the "key.page" extra before querying. Event bus messages re-query
 * equity after a three-second delay, and onDestroy cancels that pending timer. Location permission
 * is requested when the store page is reached, and the permission result refreshes that page.
 */
package com.zb.android.fanba.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPagerController;
import com.yanzhenjie.permission.PermissionListener;
import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BaseFragmentPagerAdapter;
import com.zb.android.fanba.base.BaseNetworkActivity;
import com.zb.android.fanba.main.dialog.EquityDialog;
import com.zb.android.fanba.main.fragment.HotSaleFragment;
import com.zb.android.fanba.main.fragment.MineFragment;
import com.zb.android.fanba.main.fragment.StoreNewFragment;
import com.zb.android.fanba.main.model.EquityDao;
import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.fanba.product.fragment.ProductListFragment;
import com.zb.android.fanba.usercenter.activity.VersionUpgradeFragment;
import com.zb.android.library.ui.viewpager.IndexViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.AppNavigator;
import unnamed.EquityVersionContract;
import unnamed.EquityVersionPresenterImpl;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.NetworkMonitor;
import android.support.annotation.NonNull;
import unnamed.PermissionHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.SubscriptionUtil;
import unnamed.ToastUtils;

public class MainActivity extends BaseNetworkActivity implements EquityVersionContract.EquityVersionView {

    /**
     * Each value is both a tab id and the pager position of its page, so the order of pages added
     * in initViewPager must match these numbers.
     */
    public static final int TAB_HOT_SALE = 0;
    public static final int TAB_REBATE_BUY = 1;
    public static final int TAB_FINANCE = 2;
    public static final int TAB_OFFLINE_PURCHASE = 3;
    public static final int TAB_MINE = 4;

    private IndexViewPager viewPager;
    private BaseFragmentPagerAdapter pagerAdapter;
    private TabPagerController tabController;
    /**
     * Set once the upgrade dialog is shown and saved across recreation, so a restored activity
     * skips the version query.
     */
    private boolean versionDialogDisplayed;
    /**
     * Last version result, kept so onQueryEquitySuccess can hold back the equity dialog while a
     * forced upgrade is pending.
     */
    private VersionDao versionDao;
    private EquityVersionContract.EquityVersionPresenter presenter;
    /**
     * Handle of the delayed equity query, cancelled in onDestroy.
     */
    private Subscription equitySubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered on every create but unregistered only on the exit path in onBackPressed.
        NetworkMonitor.getInstance((Context) this).register();
        super.onCreate(savedInstanceState);
        // Must run before queryVersion, which reads the restored flag.
        restoreState(savedInstanceState);
        setContentView(R.layout.activity_main);
        presenter = new EquityVersionPresenterImpl(this, this);
        initViewPager(getPageFromIntent(getIntent()));
        queryVersion();
        queryEquity(false);
        EventBusHelper.registerIfNeeded(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            versionDialogDisplayed = savedInstanceState.getBoolean("versionDialogDisplay");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("versionDialogDisplay", versionDialogDisplayed);
        }
    }

    private void initViewPager(int defaultIndex) {
        viewPager = (IndexViewPager) findViewById(R.id.main_view_pager);
        FragmentManager fm = getSupportFragmentManager();
        List<BaseFragmentPagerAdapter.PageInfo> pages = new ArrayList<>();
        pages.add(new BaseFragmentPagerAdapter.PageInfo(HotSaleFragment.class, null));
        Bundle rebateBuyBundle = new Bundle();
        // Both product list pages use the same fragment class and differ only by the channel id in
        // their arguments.
        rebateBuyBundle.putString("key.channel.id", "2");
        pages.add(new BaseFragmentPagerAdapter.PageInfo(ProductListFragment.class, rebateBuyBundle));
        Bundle offLinePurchaseBundle = new Bundle();
        offLinePurchaseBundle.putString("key.channel.id", "3");
        pages.add(new BaseFragmentPagerAdapter.PageInfo(ProductListFragment.class, offLinePurchaseBundle));
        pages.add(new BaseFragmentPagerAdapter.PageInfo(StoreNewFragment.class, null));
        pages.add(new BaseFragmentPagerAdapter.PageInfo(MineFragment.class, null));
        pagerAdapter = new BaseFragmentPagerAdapter(this, fm, pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setEnableScrollPager(true);
        // A limit of six is above the five pages, so every page stays alive once created.
        viewPager.setOffscreenPageLimit(6);

        tabController = new TabPagerController(this);
        TabPagerController.a[] tabInfos = new TabPagerController.a[]{
                new TabPagerController.a(TAB_HOT_SALE, findViewById(R.id.vg_tab_hot_sale)),
                new TabPagerController.a(TAB_REBATE_BUY, findViewById(R.id.vg_tab_rebate_buy)),
                new TabPagerController.a(TAB_FINANCE, findViewById(R.id.vg_tab_free_buy)),
                new TabPagerController.a(TAB_OFFLINE_PURCHASE, findViewById(R.id.vg_tab_store)),
                new TabPagerController.a(TAB_MINE, findViewById(R.id.vg_tab_mine))};
        tabController.addTabInfos(tabInfos);
        // defaultIndex comes from the intent extra and falls back to 0, the hot-sale tab.
        tabController.setViewPager(viewPager, defaultIndex);
        tabController.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The permission result goes to storeRefreshCallback, which refreshes the store
                // page once the user answers.
                if (position == TAB_OFFLINE_PURCHASE && !PermissionHelper.hasLocationPermission(MainActivity.this)) {
                    PermissionHelper.requestLocationPermission(MainActivity.this, storeRefreshCallback);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void queryVersion() {
        if (!versionDialogDisplayed) {
            presenter.queryVersion();
        }
    }

    private void queryEquity(boolean timer) {
        // Equity is queried only for a logged-in user; otherwise nothing happens.
        if (AppNavigator.getInstance().isLogin(this)) {
            if (timer) {
                // The timer fires after 3 seconds off the main thread, and the query then runs on
                // the main thread.
                equitySubscription = Observable.timer(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                presenter.queryEquity(AppNavigator.getInstance().getUserId(MainActivity.this));
                            }
                        });
            } else {
                presenter.queryEquity(AppNavigator.getInstance().getUserId(this));
            }
        }
    }

    @Override
    public void onQueryVersionSuccess(VersionDao versionDao) {
        if (versionDao != null) {
            this.versionDao = versionDao;
            // Either flag shows the upgrade dialog and marks it as shown, which also stops the
            // query on a later recreation.
            if (versionDao.isRecommend || versionDao.isForce) {
                VersionUpgradeFragment.showUpgrade(versionDao, getFragmentManager());
                versionDialogDisplayed = true;
            }
        }
    }

    @Override
    public void onQueryEquitySuccess(List<EquityDao> equityDaoList) {
        if (equityDaoList != null && !equityDaoList.isEmpty()) {
            // Without a version result the dialog always shows. With one, it is suppressed only
            // when isForce is true and isRecommend is false; isForce together with isRecommend
            // still shows it.
            if (versionDao == null || (versionDao.isRecommend || !versionDao.isForce)) {
                new EquityDialog(this, equityDaoList).show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        int defaultIndex = getPageFromIntent(intent);
        tabController.setCurrentItem(defaultIndex);
        if (pagerAdapter != null && (defaultIndex == TAB_REBATE_BUY || defaultIndex == TAB_OFFLINE_PURCHASE)) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, defaultIndex);
            // Of the two positions checked, only a StoreNewFragment page passes the instanceof
            // test and asks for location permission.
            if (fragment != null && fragment instanceof StoreNewFragment && !PermissionHelper.hasLocationPermission(this)) {
                PermissionHelper.requestLocationPermission(this, storeRefreshCallback);
            }
        }
    }

    private int getPageFromIntent(Intent intent) {
        // A missing intent or extra yields 0, the hot-sale tab.
        return intent != null ? intent.getIntExtra("key.page", 0) : 0;
    }

    public void refreshStore(boolean force) {
        if (viewPager != null && pagerAdapter != null) {
            int currentItem = viewPager.getCurrentItem();
            // The store is refreshed only when its page is the current one and its fragment is
            // visible.
            if (currentItem == TAB_OFFLINE_PURCHASE) {
                // instantiateItem hands back the fragment the pager already holds; getItem would build a new one.
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, currentItem);
                if (fragment != null && fragment instanceof StoreNewFragment && fragment.isVisible()) {
                    ((StoreNewFragment) fragment).refresh(force);
                }
            }
        }
    }

    PermissionListener storeRefreshCallback = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Only request code 32 is handled. A grant refreshes with force set to true and a
            // denial with false.
            if (requestCode == 32) {
                refreshStore(true);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 32) {
                refreshStore(false);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.PaymentChoiceEvent event) {
        // A matching event schedules the delayed equity query rather than querying at once.
        if (event != null && event.mode == 0) {
            queryEquity(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessages.PageEvent event) {
        // Takes the same delayed path as the payment event.
        if (event != null && event.type == 1) {
            queryEquity(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Cancels a timer that has not yet fired, so the presenter is not called after the
        // activity is gone.
        SubscriptionUtil.unsubscribe(equitySubscription);
    }

    private long lastBackPressTime = 0;

    // A second back press within 3 seconds on the first tab exits the app.
    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms, with the stored time 0, differs by more than 3000,
        // so the time is stored and a toast is shown. A second press at 11500 ms differs by 1500,
        // so the activity exits.
        if (viewPager == null || viewPager.getCurrentItem() == TAB_HOT_SALE) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 3000) {
                lastBackPressTime = now;
                ToastUtils.showToastRes(this, R.string.hint_exit_app);
            } else {
                lastBackPressTime = 0;
                // The network monitor is unregistered only here, before the activity finishes.
                NetworkMonitor.getInstance((Context) this).unregister();
                super.onBackPressed();
                MobclickAgent.onKillProcess(getApplicationContext());
            }
        } else {
            // On any other tab, back returns to the first tab instead of leaving.
            viewPager.setCurrentItem(TAB_HOT_SALE);
        }
    }
}
