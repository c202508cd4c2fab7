/*
 * Lets the user pick a store city from a list or fill it in from the device location. initView
 * shows the city that was passed in, then asks the presenter for the city list, which comes back
 * through afterGetStoreCityList. The StoreCityView reports choices through onSelectionChanged: a
 * chosen city closes the screen. A location request first checks the location permission, then
 * asks for it or points the user to settings. Once the permission is there, startLocating runs
 * LocationManager2, and the callback writes the city it finds into the view.
 */
package com.zb.android.fanba.store.activity;

import android.os.Build;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.fanba.store.widget.StoreCityView;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.zb.android.library.ui.titlebar.SDKTitleBar;

import java.util.List;

import unnamed.BundleField;
import unnamed.EventBusHelper;
import unnamed.LoadingDialogManager;
import unnamed.LocationManager2;
import android.support.annotation.NonNull;
import unnamed.EventMessages;
import com.yanzhenjie.permission.PermissionListener;
import unnamed.PermissionHelper;
import com.yanzhenjie.permission.AndPermission;
import unnamed.SettingsDialogs;
import unnamed.StoreCityContract;
import unnamed.StoreCityPresenterImpl;
import unnamed.SelectionListener;

public class StoreCityActivity extends BaseFragmentActivity<StoreCityPresenterImpl>
        implements PermissionListener, StoreCityContract.StoreCityView2,
        SelectionListener<BaseEntity> {
    @BindView(R.id.sdk_title_bar)
    SDKTitleBar sdkTitleBar;
    @BindView(R.id.scv)
    StoreCityView scv;

    @BundleField
    private StoreCityDao selectedCity;

    @Override
    public void setPresenter() {
        mPresenter = new StoreCityPresenterImpl<StoreCityContract.StoreCityView2>(this, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_store_city;
    }

    @Override
    public void initDataBundle(Bundle extra) {
        // Without the key, selectedCity stays null and the view starts with no current city.
        if (extra.containsKey("key.store.city.entity")) {
            selectedCity = (StoreCityDao) extra.getSerializable("key.store.city.entity");
        }
    }

    @Override
    public void afterGetStoreCityList(List<StoreCityDao> cityDaoList) {
        scv.populate(cityDaoList);
    }

    @Override
    public void afterGetStoreCityListFail() {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        scv.setCurrentCity(selectedCity);
        scv.setSelectionListener(this);

        mPresenter.loadStoreCities();
    }

    @Override
    public void onSelectionChanged(BaseEntity selected, boolean isCurrent, int listener) {
        switch (listener) {
            // a city was chosen
            case 32:
                finish();
                break;
            // locating was requested
            case 34:
                if (!PermissionHelper.hasLocationPermission(this)) {
                    // Without the permission nothing is located yet. startLocating runs from
                    // onSucceed once the permission is granted.
                    requestLocationPermission();
                } else {
                    startLocating();
                }
                break;
            default:
                break;
        }
    }

    private void requestLocationPermission() {
        // Before Android M there is no runtime permission prompt, so the user can only be sent to
        // the system settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SettingsDialogs.showOpenSettingsDialog(this,
                    getString(R.string.fb_title_location_explain),
                    getString(R.string.fb_msg_location_lbs));
        } else {
            PermissionHelper.requestLocationPermission(this, this);
        }
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> deniedPermissions) {
        startLocating();
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // The settings dialog appears only when a permission was permanently denied. An ordinary
        // denial just leaves the city unresolved.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            SettingsDialogs.showOpenSettingsDialog(this,
                    getString(R.string.fb_title_location_explain),
                    getString(R.string.fb_msg_location_lbs));
        }
    }

    private void startLocating() {
        LoadingDialogManager.show(this);
        // The view shows the locating text until the callback reports back.
        scv.setLbsCityCurrentText(getString(R.string.store_lbs_ing));

        LocationManager2.getInstance().start(this);
        LocationManager2.getInstance().addCallback(locationListener);
    }

    LocationManager2.LocationCallback locationListener = new LocationManager2.LocationCallback() {
        @Override
        public void onLocationResult(boolean success, BDLocation location) {
            // The loading dialog closes on every result, but the view is updated only for a
            // success with a non-empty city name.
            LoadingDialogManager.dismiss();
            if (success && location != null && location.getCity() != null
                    && !location.getCity().isEmpty()) {
                scv.locationNotifyResult(success, location.getCity());
                EventBusHelper.post(new EventMessages.LoginStateEvent(success));
            }
        }
    };
}
