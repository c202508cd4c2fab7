/*
 * Declares the view and presenter contracts for a cascading address picker. The presenter loads
 * province, city, third-level (afterCountry) and town lists and hands each one to the matching
 * view callback. Each callback also gets the id to mark as selected, and the presenter shows and
 * hides a progress indicator around loads.
 */
package unnamed;

import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.fanba.usercenter.entity.DistrictDao;

import java.util.List;

public class AddressContract {

    public interface AddressView extends MvpContracts.ViewContract {

        void afterProvince(List<DistrictDao> data, String districtId);

        void afterCity(List<DistrictDao> data, String districtId);

        void afterCountry(List<DistrictDao> data, String districtId);

        void afterTown(List<DistrictDao> data, String districtId);

        void showProgress(int visibility);

    }

    public interface AddressPresenter extends MvpContracts.PresenterContract {

        void dispatchAddressLevel(AddressDao address);

        void loadProvinces(String selectedId);

        void loadCities(AddressDao address);

        void loadCountries(AddressDao address);

        void loadTowns(AddressDao address);

        int findSelectedPosition(List<DistrictDao> data, String id);
    }
}
