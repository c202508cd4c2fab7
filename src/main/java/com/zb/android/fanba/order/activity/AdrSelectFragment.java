/*
 * A bottom dialog where the user picks an address region four levels deep: state, city, district
 * and town. initView either copies the passed-in address and asks the presenter to dispatch by its
 * level, or loads the province list. Each presenter callback (afterProvince through afterTown)
 * fills the shared list, records the current level, and puts a "please select" placeholder with id
 * "-1" in the navigator for an unset level. A list pick (code 27) writes that level into
 * selectedAddress, clears the levels below it, and loads the next list. A pick at level 4, or an
 * empty town list, closes the dialog. Every close goes through dismissAllowingStateLoss, which
 * posts the result event.
 */
package com.zb.android.fanba.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.widget.AdrSelectNavigatorView;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.DistrictDao;
import com.zb.android.library.platform.core.BaseDialogFragment;

import java.util.List;

import unnamed.AddressContract;
import unnamed.AddressPresenterImpl;
import unnamed.AddressUtils;
import unnamed.BundleField;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.MultiTypeAdapter;
import unnamed.SelectionListener;

public class AdrSelectFragment extends BaseDialogFragment<AddressContract.AddressPresenter>
        implements View.OnClickListener, AddressContract.AddressView, SelectionListener {


    public static AdrSelectFragment newInstance(AddressDao adr) {
        AdrSelectFragment f = new AdrSelectFragment();
        Bundle b = new Bundle();
        b.putSerializable("adr", adr);
        // The address travels in the argument bundle under "adr". initDataBundle reads it back
        // under the same key.
        return newInstance(f, b, true);
    }

    public static AdrSelectFragment show(AddressDao adr, FragmentManager fm) {
        AdrSelectFragment f = newInstance(adr);
        f.show(fm, "adrselect");
        return f;
    }

    /**
     * This holds the address the dialog opened with. initView copies its fields into
     * selectedAddress and does not alias it, so edits never reach it and it stays available as the
     * fallback result on dismiss.
     */
    @BundleField
    AddressDao initialAddress;

    @BindView(R.id.lv)
    ListView mLv;


    MultiTypeAdapter adapter;
    @BindView(R.id.root_navigator)
    AdrSelectNavigatorView rootNavigator;
    /**
     * This is the region being built up, shared by the presenter callbacks, the navigator and the
     * dismiss event. It stays null until initView or afterProvince creates it.
     */
    AddressDao selectedAddress;
    /**
     * This is the list level on screen, 1 to 4, set only by the after* callbacks and read by list
     * picks to decide which field of selectedAddress to fill.
     */
    int level;
    @BindView(R.id.progress)
    ProgressBar progress;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogDefaultStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() and its window are checked because the fragment can run without a dialog.
        // When both exist, the sheet spans the full screen width, wraps its content height and
        // sits at the bottom.
        if (null != getDialog()) {
            if (null != getDialog().getWindow()) {
                getDialog().getWindow().setLayout(DeviceUtils.getScreenWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.BOTTOM);
            }
        }
    }

    @Override
    public void afterProvince(List<DistrictDao> result, String currentStateId) {
        // A null or empty province list leaves the list, the level and the navigator as they were.
        if (null != result && result.size() > 0) {
            level = 1;
            adapter.clearItems();
            adapter.addItems(result);
            if (null == selectedAddress)
                selectedAddress = new AddressDao();
            // With no current state id, the navigator shows the placeholder with id "-1". With an
            // id, the existing state text is kept and the list only scrolls to that entry.
            if (TextUtils.isEmpty(currentStateId)) {
                selectedAddress.state = getString(R.string.cap_pls_select);
                selectedAddress.stateId = "-1";
                rootNavigator.populate(selectedAddress);
            }
            scrollToSelection(currentStateId);
        }
    }

    @Override
    public void afterCity(List<DistrictDao> result, String currentCityId) {
        if (null != result && result.size() > 0) {
            level = 2;
            adapter.clearItems();
            adapter.addItems(result);
            if (TextUtils.isEmpty(currentCityId)) {
                selectedAddress.city = getString(R.string.cap_pls_select);
                selectedAddress.cityId = "-1";
                rootNavigator.populate(selectedAddress);
            }
            scrollToSelection(currentCityId);
        }
    }

    @Override
    public void afterCountry(List<DistrictDao> result, String currentDistrictId) {
        if (null != result && result.size() > 0) {
            level = 3;
            adapter.clearItems();
            adapter.addItems(result);
            if (TextUtils.isEmpty(currentDistrictId)) {
                selectedAddress.distinct = getString(R.string.cap_pls_select);
                selectedAddress.distinctId = "-1";
                rootNavigator.populate(selectedAddress);
            }
            scrollToSelection(currentDistrictId);
        }
    }

    @Override
    public void afterTown(List<DistrictDao> result, String currentTownId) {
        // The empty case differs from the other levels: a region with no towns ends the pick, and
        // dismissing posts selectedAddress if AddressUtils counts it as complete.
        if (null != result && result.size() > 0) {
            level = 4;
            adapter.clearItems();
            adapter.addItems(result);
            if (TextUtils.isEmpty(currentTownId)) {
                selectedAddress.town = getString(R.string.cap_pls_select);
                selectedAddress.townId = "-1";
                rootNavigator.populate(selectedAddress);
            }
            scrollToSelection(currentTownId);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * The presenter finds where id sits in the current items. The adapter is then refreshed before
     * the smooth scroll to that position.
     */
    void scrollToSelection(String id) {
        int pos = mPresenter.findSelectedPosition(adapter.getItems(), id);
        adapter.notifyDataSetChanged();
        mLv.smoothScrollToPosition(pos);
    }

    /**
     * The adapter is created before either branch below runs, because the presenter callbacks that
     * follow write into it.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        rootNavigator.setSelectionListener(this);
        adapter = new MultiTypeAdapter(getContext(), 4);
        adapter.setSelectionListener2(this);
        mLv.setAdapter(adapter);
        if (null != initialAddress) {
            if (null == selectedAddress)
                selectedAddress = new AddressDao();
            selectedAddress.state = initialAddress.state;
            selectedAddress.stateId = initialAddress.stateId;
            selectedAddress.city = initialAddress.city;
            selectedAddress.cityId = initialAddress.cityId;
            selectedAddress.distinct = initialAddress.distinct;
            selectedAddress.distinctId = initialAddress.distinctId;
            selectedAddress.town = initialAddress.town;
            selectedAddress.townId = initialAddress.townId;
            rootNavigator.populate(selectedAddress);
            // The presenter decides from the filled fields which level to load. That choice
            // reaches this class through one of the after* callbacks.
            mPresenter.dispatchAddressLevel(selectedAddress);
        } else {
            // With no initial address, the first list shown is the provinces, with no preselected
            // id.
            mPresenter.loadProvinces((String) null);
        }
    }

    @Override
    public void showProgress(int visibility) {
        // The null check covers calls that arrive before binding or after the view is gone.
        if (null != progress)
            progress.setVisibility(visibility);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_adr_select;
    }

    @Override
    public void initDataBundle(Bundle b) {
        if (null != b) {
            initialAddress = (AddressDao) b.getSerializable("adr");
        }
    }

    @Override
    public void setPresenter() {
        mPresenter = new AddressPresenterImpl(getContext(), this);
    }

    @OnClick({R.id.tv_close})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The event carries selectedAddress only when AddressUtils reports the region complete;
        // otherwise it carries initialAddress, which may be null. It is posted before the dialog
        // actually closes.
        EventBusHelper.post(new EventMessages.AddressSelectEvent(AddressUtils.isRegionComplete(selectedAddress) ? selectedAddress : initialAddress));
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onSelectionChanged(Object obj, boolean other, int code) {
        if (null != obj) {
            AddressDao ad = selectedAddress;
            // 27: a district picked in the list
            if (27 == code && obj instanceof DistrictDao) {
                DistrictDao selectedDistrict = (DistrictDao) obj;
                // The returned position is not used here. The call is followed by
                // notifyDataSetChanged, so the list redraws after the pick.
                mPresenter.findSelectedPosition(adapter.getItems(), selectedDistrict.id);
                adapter.notifyDataSetChanged();
                switch (level) {
                    case 1:
                        if (null == ad) {
                            ad = new AddressDao();
                        } else {
                            ad.city = null;
                            ad.cityId = null;
                            ad.distinct = null;
                            ad.distinctId = null;
                            ad.townId = null;
                            ad.town = null;
                        }
                        ad.stateId = selectedDistrict.id;
                        ad.state = selectedDistrict.name;
                        rootNavigator.populate(ad);
                        mPresenter.loadCities(ad);
                        break;
                    case 2:
                        // Levels 2 to 4 do nothing when no address exists yet, since there is no
                        // chosen parent region to attach the pick to.
                        if (null != ad) {
                            ad.cityId = selectedDistrict.id;
                            ad.city = selectedDistrict.name;
                            ad.distinctId = null;
                            ad.distinct = null;
                            ad.townId = null;
                            ad.town = null;
                            rootNavigator.populate(ad);
                            mPresenter.loadCountries(ad);
                        }
                        break;
                    case 3:
                        if (null != ad) {
                            ad.distinctId = selectedDistrict.id;
                            ad.distinct = selectedDistrict.name;
                            ad.townId = null;
                            ad.town = null;
                            rootNavigator.populate(ad);
                            mPresenter.loadTowns(ad);
                        }
                        break;
                    case 4:
                        if (null != ad) {
                            ad.townId = selectedDistrict.id;
                            ad.town = selectedDistrict.name;
                            rootNavigator.populate(ad);
                            // A town is the last level, so picking one closes the dialog and
                            // reports the address.
                            dismissAllowingStateLoss();
                        }
                        break;
                }

            // 28: a level tapped in the navigator
            } else if (28 == code && obj instanceof Integer) {
                // This local level is the navigator level that was tapped. The level field changes
                // only when the presenter's callback for the reloaded list arrives.
                int level = (Integer) obj;
                switch (level) {
                    case 1:
                        // The current state id is passed so the province list can scroll back to
                        // the state already chosen.
                        mPresenter.loadProvinces(null == ad ? null : ad.stateId);
                        break;
                    case 2:
                        mPresenter.loadCities(ad);
                        break;
                    case 3:
                        mPresenter.loadCountries(ad);
                        break;
                    case 4:
                        mPresenter.loadTowns(ad);
                        break;
                }
                // The navigator highlight moves right away, before the requested list has loaded.
                rootNavigator.updateSelection(level);
            }
        }
    }
}
