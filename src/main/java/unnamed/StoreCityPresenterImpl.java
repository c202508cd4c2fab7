/*
 * Presenter that requests the store city list from IStore.StoreApi and hands the result to its
 * view. It shows a loading dialog on its context before the request. The callback is built with a
 * ResponseErrorHandler on that same context.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.StoreCityDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class StoreCityPresenterImpl<T extends StoreCityContract.StoreCityView2> extends BaseCouponPresenter<T>
        implements StoreCityContract.StoreCityPresenter {

    public StoreCityPresenterImpl(Context context, T view) {
        super(context, view);
    }

    @Override
    public void loadStoreCities() {
        LoadingDialogManager.show(context);

        IStore.StoreApi.requestCityList(new ApiCallback<BaseResp<List<StoreCityDao>>>(new ResponseErrorHandler(context)) {
            // Both message callbacks report to the view through afterGetStoreCityListFail.
            @Override
            public void notifyMessage(MsgTO msg) {
                view.afterGetStoreCityListFail();
            }

            @Override
            public void notifySuccess(MsgTO msg) {
                view.afterGetStoreCityListFail();
            }

            @Override
            public void onResult(BaseResp<List<StoreCityDao>> cityListBaseResp) {
                super.onResult(cityListBaseResp);

                // A response that fails isSuccessWithListData reaches the view as
                // afterGetStoreCityList(null), not as the failure callback, so the view must
                // handle a null list.
                if (BaseResp.isSuccessWithListData(cityListBaseResp)) {
                    view.afterGetStoreCityList(cityListBaseResp.data);
                } else {
                    view.afterGetStoreCityList(null);
                }
            }
        });
    }

}
