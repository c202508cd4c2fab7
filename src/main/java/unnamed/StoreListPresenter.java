/*
 * Queries the store list for a keyword, sends the user id and the last known location when one
 * exists, and reports back through the view. A loading dialog is shown before the request.
 * onResult passes resp.data to afterStoreList when the response succeeds with data, and null
 * otherwise. notifyMessage and notifySuccess both call afterStoreListError after their super
 * calls.
 */
package unnamed;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.StoreListDao;
import com.zb.android.fanba.store.model.StoreListParam;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

public class StoreListPresenter extends StoreCityPresenterImpl<StoreListContract.StoreListView> implements StoreListContract.StoreListPresenter{

    public StoreListPresenter(Context context, StoreListContract.StoreListView view) {
        super(context, view);
    }

    @Override
    public void queryStoreList(String keyWords) {
        String longitude = null;
        String latitude = null;
        // With no cached location both coordinates stay null and are passed to StoreListParam that
        // way.
        BDLocation newLocation = LocationManager2.getInstance().getLastLocation();
        if (newLocation != null) {
            latitude = String.valueOf(newLocation.getLatitude());
            longitude = String.valueOf(newLocation.getLongitude());
        }
        StoreListParam param = new StoreListParam(keyWords, latitude, longitude, UserPrefs.getUserId(context));
        LoadingDialogManager.show(context);
        IStore.StoreApi.requestStoreList(new ApiCallback<BaseResp<StoreListDao>>(new ResponseErrorHandler(context)){

            @Override
            public void notifyMessage(MsgTO msgTO) {
                super.notifyMessage(msgTO);
                view.afterStoreListError();
            }

            @Override
            public void notifySuccess(MsgTO msgTO) {
                super.notifySuccess(msgTO);
                view.afterStoreListError();
            }

            @Override
            public void onResult(BaseResp<StoreListDao> resp) {
                super.onResult(resp);
                if (BaseResp.isSuccessWithData(resp)) {
                    // afterStoreList receives null rather than an empty list on failure, so the
                    // view must handle null.
                    view.afterStoreList(resp.data);
                } else {
                    view.afterStoreList(null);
                }
            }
        }, param);
    }


}
