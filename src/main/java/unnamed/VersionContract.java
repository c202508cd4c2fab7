/*
 * MVP contract for the version check: the presenter starts it, and the view receives a VersionDao.
 */
package unnamed;

import com.zb.android.fanba.main.model.VersionDao;

public interface VersionContract {

    interface VersionPresenterApi extends MvpContracts.PresenterContract {

        /**
         * version
         */
        void checkVersion();
    }

    interface VersionView extends MvpContracts.ViewContract {

        void afterVersion(VersionDao dao);
    }
}
