/*
 * Sends the version and equity requests and passes only successful list responses on to the view;
 * any other response causes no view callback. queryEquity needs a version string, such as one read
 * from the VersionDao given to onQueryVersionSuccess.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.main.model.EquityDao;
import com.zb.android.fanba.main.model.VersionDao;
import com.zb.android.fanba.main.service.IEquity;
import com.zb.android.fanba.main.service.IVersion;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

public class EquityVersionPresenterImpl implements EquityVersionContract.EquityVersionPresenter {

    public EquityVersionContract.EquityVersionView view;
    public Context context;

    public EquityVersionPresenterImpl(Context context,EquityVersionContract.EquityVersionView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryVersion() {
        // This callback gets a null error handler, while queryEquity passes a ResponseErrorHandler
        // built from the context.
        IVersion.VersionLoader.requestVersion(new ApiCallback<BaseResp<List<VersionDao>>>(null) {
            @Override
            public void onResult(BaseResp<List<VersionDao>> value) {
                super.onResult(value);
                if (BaseResp.isSuccessWithListData(value)) {

                    // Only the first entry of the returned list reaches the view, and any further
                    // entries are ignored.
                    VersionDao versionDao = value.data.get(0);
                    view.onQueryVersionSuccess(versionDao);
                }
            }
        });
    }

    @Override
    public void queryEquity(String version) {
        // A null or empty version sends no request, so the view gets no reply.
        if(!TextUtils.isEmpty(version)){
            IEquity.EquityLoader.requestEquity(new ApiCallback<BaseResp<List<EquityDao>>>(new ResponseErrorHandler(context)) {
                @Override
                public void onResult(BaseResp<List<EquityDao>> value) {
                    super.onResult(value);
                    if (BaseResp.isSuccessWithListData(value)) {
                        view.onQueryEquitySuccess(value.data);
                    }
                }
            }, version);
        }
    }
}
