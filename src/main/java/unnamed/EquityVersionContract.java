/*
 * Pairs a presenter that requests the current version, and the equity list for a version, with a
 * view that receives each successful result.
 */
package unnamed;

import com.zb.android.fanba.main.model.EquityDao;
import com.zb.android.fanba.main.model.VersionDao;

import java.util.List;

public class EquityVersionContract {

    public interface EquityVersionView {
        void onQueryVersionSuccess(VersionDao versionDao);
        void onQueryEquitySuccess(List<EquityDao> equityDaos);
    }

    public interface EquityVersionPresenter{
        void queryVersion();
        void queryEquity(String version);
    }
}
