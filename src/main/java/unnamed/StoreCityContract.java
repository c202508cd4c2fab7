/*
 * MVP contract for loading store cities. The presenter's loadStoreCities answers through the
 * view's list callback or its failure callback.
 */
package unnamed;

import com.zb.android.fanba.store.model.StoreCityDao;

import java.util.List;

public interface StoreCityContract {

    interface StoreCityView2 extends MvpContracts.ViewContract {

        void afterGetStoreCityList(List<StoreCityDao> cityList);

        void afterGetStoreCityListFail();

    }

    interface StoreCityPresenter extends MvpContracts.PresenterContract {

        void loadStoreCities();

    }

}
