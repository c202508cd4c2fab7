/*
 * Contract for loading payment parameters by order number: the presenter fetches them and the view
 * receives the resulting UnionPayDao.
 */
package unnamed;

import com.zb.android.fanba.unionpay.model.UnionPayDao;

public interface UnionPayLoadContract {

    interface Presenter extends MvpContracts.PresenterContract {

        void loadParameter(String parameter);
    }

    interface View2 extends MvpContracts.ViewContract {

        void afterLoadParameter(UnionPayDao unionPayDao);

    }
}
