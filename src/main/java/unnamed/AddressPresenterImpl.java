/*
 * Loads each level of a four-level district hierarchy for an address form. It reads the shared
 * DistrictCache singleton first and sends an IAdr request only when the cached list is null or
 * empty. Every loader shows progress before the lookup and hides it either right after a cache hit
 * or in the request's onFinish. Fetched non-empty lists are stored in the cache under the parent
 * level's id, so a later load for the same parent is served locally. Each result reaches the view
 * with the address's current id for that level so the view can preselect it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.DistrictDao;
import com.zb.android.fanba.usercenter.service.IAdr;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

public class AddressPresenterImpl extends BaseCouponPresenter<AddressContract.AddressView> implements
        AddressContract.AddressPresenter {

    public AddressPresenterImpl(Context context, AddressContract.AddressView view) {
        super(context, view);
    }

    @Override
    public void dispatchAddressLevel(AddressDao address) {
        if (address == null) {
            return;
        }
        int curAddrLevel = address.getCurrentLevel();
        if (curAddrLevel == 4) {
            loadTowns(address);
        } else if (curAddrLevel == 3) {
            loadCountries(address);
        }
    }

    @Override
    public void loadProvinces(final String selectedId) {
        view.showProgress(View.VISIBLE);
        // Provinces are cached as one list with no parent key, unlike the lower levels.
        List<DistrictDao> provinces = DistrictCache.getInstance().districts;
        if (provinces != null && provinces.size() > 0) {
            view.afterProvince(provinces, selectedId);
            view.showProgress(View.GONE);
        } else {
            IAdr.AddressRequests.loadProvinces(new ApiCallback<BaseResp<List<DistrictDao>>>() {
                @Override
                public void onResult(BaseResp<List<DistrictDao>> response) {
                    super.onResult(response);
                    // Only a successful response reaches the view; progress is hidden in onFinish,
                    // which runs after a failure too.
                    if (BaseResp.isSuccessWithData(response)) {
                        List<DistrictDao> data = response.data;
                        if (data != null && data.size() > 0) {
                            // Empty lists are never cached, so an empty result still reaches the
                            // view but the next call asks the server again.
                            DistrictCache.getInstance().setDistricts(data);
                        }
                        view.afterProvince(data, selectedId);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.showProgress(View.GONE);
                }
            });
        }
    }

    @Override
    public int findSelectedPosition(List<DistrictDao> data, String id) {
        if (data == null || data.size() <= 0) {
            return 0;
        }
        int position = 0;
        int size = data.size();
        for (int i = 0; i < size; i++) {
            DistrictDao dis = data.get(i);
            if (dis != null) {
                // Written for every item, so flags left from an earlier selection are cleared.
                dis.selected = (!TextUtils.isEmpty(id) && id.equals(dis.id));
                if (dis.selected) {
                    position = i;
                }
            }
        }
        return position;
    }

    @Override
    public void loadCities(final AddressDao address) {
        if (address == null) {
            return;
        }
        view.showProgress(View.VISIBLE);
        // Cities are cached per province under address.stateId parsed by StringUtils.parseIntSafe.
        // The same key is used when the fetched list is stored below, while the request itself
        // sends the raw stateId string.
        List<DistrictDao> cities = DistrictCache.getInstance().getCities(StringUtils.parseIntSafe(address.stateId));
        if (cities != null && cities.size() > 0) {
            view.afterCity(cities, address.cityId);
            view.showProgress(View.GONE);
        } else {
            IAdr.AddressRequests.loadCities(new ApiCallback<BaseResp<List<DistrictDao>>>() {
                @Override
                public void onResult(BaseResp<List<DistrictDao>> response) {
                    super.onResult(response);
                    if (BaseResp.isSuccessWithData(response)) {
                        List<DistrictDao> data = response.data;
                        if (data != null && data.size() > 0) {
                            DistrictCache.getInstance().setCities(StringUtils.parseIntSafe(address.stateId), data);
                        }
                        // cityId is the id the view should preselect in the city list.
                        view.afterCity(data, address.cityId);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.showProgress(View.GONE);
                }
            }, address.stateId);
        }
    }

    @Override
    public void loadCountries(final AddressDao address) {
        if (address == null) {
            return;
        }
        view.showProgress(View.VISIBLE);
        // Same pattern one level down: areas are keyed by the parsed cityId, and the view receives
        // distinctId as the id to preselect.
        List<DistrictDao> areas = DistrictCache.getInstance().getAreas(StringUtils.parseIntSafe(address.cityId));
        if (areas != null && areas.size() > 0) {
            view.afterCountry(areas, address.distinctId);
            view.showProgress(View.GONE);
        } else {
            IAdr.AddressRequests.loadCountries(new ApiCallback<BaseResp<List<DistrictDao>>>() {
                @Override
                public void onResult(BaseResp<List<DistrictDao>> response) {
                    super.onResult(response);
                    if (BaseResp.isSuccessWithData(response)) {
                        List<DistrictDao> data = response.data;
                        if (data != null && data.size() > 0) {
                            DistrictCache.getInstance().setAreas(StringUtils.parseIntSafe(address.cityId), data);
                        }
                        view.afterCountry(data, address.distinctId);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.showProgress(View.GONE);
                }
            }, address.cityId);
        }
    }

    @Override
    public void loadTowns(final AddressDao address) {
        if (address == null) {
            return;
        }
        view.showProgress(View.VISIBLE);
        List<DistrictDao> streets = DistrictCache.getInstance().
                getStreets(StringUtils.parseIntSafe(address.distinctId));
        if (streets != null && streets.size() > 0) {
            view.afterTown(streets, address.townId);
            view.showProgress(View.GONE);
        } else {
            IAdr.AddressRequests.loadTowns(new ApiCallback<BaseResp<List<DistrictDao>>>() {
                @Override
                public void onResult(BaseResp<List<DistrictDao>> response) {
                    super.onResult(response);
                    if (BaseResp.isSuccessWithData(response)) {
                        List<DistrictDao> data = response.data;
                        if (data != null && data.size() > 0) {
                            DistrictCache.getInstance().setStreets(StringUtils.parseIntSafe(address.distinctId), data);
                        }
                        view.afterTown(data, address.townId);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.showProgress(View.GONE);
                }
            }, address.distinctId);
        }
    }
}
