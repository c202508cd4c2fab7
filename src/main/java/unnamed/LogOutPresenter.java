package unnamed;

import android.content.Context;

import com.zb.android.fanba.usercenter.service.ILogOut;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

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
            public void onResult(BaseResp<Object> data) {

                super.onResult(data);

                // Called for a successful answer; failed ones go to notifySuccess below.
                view.afterLogOut();
            }

            @Override
            public void notifySuccess(MsgTO m) {
                super.notifySuccess(m);
                // A failed answer arrives here (subscribeSafely maps it), after the base error
                // handling.
                view.afterLogOutFailed();
            }

            @Override
            public void notifyMessage(MsgTO m) {
                super.notifyMessage(m);
                // A transport or parse error arrives here, after the base error handling.
                view.afterLogOutFailed();
            }
        }, UserPrefs.getUserId(context));
    }
}
