/*
 * Asks the version service for the current version and hands the first VersionDao of a successful
 * list reply to the view.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.fanba.main.service.IVersion;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class VersionPresenter extends BaseCouponPresenter<VersionContract.VersionView>
        implements VersionContract.VersionPresenterApi {

    public VersionPresenter(Context ct, VersionContract.VersionView ct1) {
        super(ct, ct1);
    }

    @Override
    public void checkVersion() {
        IVersion.VersionLoader.requestVersion(new ApiCallback<BaseResp<List<VersionDao>>>(this) {
            @Override
            public void onResult(BaseResp<List<VersionDao>> data) {

                super.onResult(data);

                // A failed or empty reply produces no view call at all, so the view gets
                // afterVersion only when there is data.
                if (BaseResp.isSuccessWithListData(data)) {
                    final VersionDao dao = data.data.get(0);
                    view.afterVersion(dao);
                }
            }

            @Override
            public void notifyMessage(MsgTO m) {
                // no message is shown for the version check
            }
        });
    }
}
