/*
 * Presenter that loads one page of the user's store orders and reports the outcome to the view. If
 * the user is not logged in, it opens the login screen and sends no request. Otherwise it shows a
 * loading dialog and calls the store API with the stored user id.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.store.IStore;
import com.zb.android.fanba.store.model.StoreOrderListDao;
import com.zb.android.fanba.usercenter.activity.LoginActivity;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

public class StoreOrderListPresenter extends BaseCouponPresenter<StoreOrderListContract.View2> implements StoreOrderListContract.Presenter {

    public StoreOrderListPresenter(Context context, StoreOrderListContract.View2 view) {
        super(context, view);
    }

    @Override
    public void loadOrderList(int pageNum, int pageSize) {
        if (!UserPrefs.isLoggedIn(context)) {
            // The view gets no callback on this branch, so it must not wait for one.
            LoginActivity.newInstance(context, null);
        } else {
            LoadingDialogManager.show(context);
            // Each override calls super first, so the base callback and its error handler act
            // before the view is told.
            IStore.StoreApi.requestStoreOrderList(new ApiCallback<BaseResp<StoreOrderListDao>>(new ResponseErrorHandler(context)) {
                @Override
                public void notifyMessage(MsgTO errorMsg) {
                    super.notifyMessage(errorMsg);
                    view.afterStoreOrderListError();
                }

                @Override
                public void notifySuccess(MsgTO successMsg) {
                    super.notifySuccess(successMsg);
                    // A message delivered through notifySuccess goes to afterStoreOrderListFail.
                    view.afterStoreOrderListFail();
                }

                @Override
                public void onResult(BaseResp<StoreOrderListDao> data) {
                    super.onResult(data);
                    // A response without success data still reaches afterStoreOrderListSuccess,
                    // passing null, so the view must handle a null list.
                    if (BaseResp.isSuccessWithData(data)) {
                        view.afterStoreOrderListSuccess(data.data);
                    } else {
                        view.afterStoreOrderListSuccess(null);
                    }
                }
            }, UserPrefs.getUserId(context), pageNum, pageSize);
        }
    }

}
