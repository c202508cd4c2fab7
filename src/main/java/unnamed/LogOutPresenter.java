package unnamed;

import android.content.Context;

import com.zb.android.fanba.usercenter.service.ILogOut;
import com.zb.android.library.net.entity.BaseResp;

public class LogOutPresenter extends BaseCouponPresenter<LogOutContract.LogOutView>
        implements LogOutContract.LogOutPresenterApi {

    public LogOutPresenter(Context ct, LogOutContract.LogOutView ct1) {
        super(ct, ct1);
    }

    @Override
    public void logOut() {
        // No loading indicator is shown for this request.
        ILogOut.LogOutRequests.logOut(new ApiCallback<BaseResp<Object>>(this) {


            @Override
            public void onResponse(BaseResp<Object> data) {

                super.onResponse(data);

                // Called for every response, whether or not the server reports success.
                view.afterLogOut();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Runs only on a transport error, after the base error handling.
                view.afterLogOutFailed();
            }
        }, UserHelper.getUserId(context));
    }
}
