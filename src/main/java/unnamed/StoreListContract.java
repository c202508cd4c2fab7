/*
 * Extends the store-city contracts so that one view and presenter also cover a store list queried
 * by a location string.
 */
package unnamed;

import com.zb.android.fanba.store.model.StoreListDao;

public interface StoreListContract {

    interface StoreListView extends StoreCityContract.StoreCityView2{
        void afterStoreList(StoreListDao storeListDao);
        void afterStoreListError();

    }

    interface StoreListPresenter extends StoreCityContract.StoreCityPresenter{
        void queryStoreList(String location);
    }

}
