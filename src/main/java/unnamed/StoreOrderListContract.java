/*
 * Contract between the store order list screen and its presenter: the presenter loads one page of
 * orders, and the view receives one of three outcome callbacks.
 */
package unnamed;

import com.zb.android.fanba.store.model.StoreOrderListDao;

public interface StoreOrderListContract {

    interface Presenter extends MvpContracts.PresenterContract {

        void loadOrderList(int pageNum, int pageSize);
    }

    interface View2 extends MvpContracts.ViewContract {

        void afterStoreOrderListError();

        void afterStoreOrderListFail();

        void afterStoreOrderListSuccess(StoreOrderListDao orderListDao);
    }

}
