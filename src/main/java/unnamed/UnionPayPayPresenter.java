/*
 * Presenter that submits an order number and a scanned auth code for payment and reports the
 * outcome to the view. A successful response with data goes to afterLoadParameterSuccess, and both
 * message paths go to afterLoadParameterError.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.unionpay.IUnionPay;
import com.zb.android.fanba.unionpay.model.UnionPayDao;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

public class UnionPayPayPresenter extends BaseCouponPresenter<UnionPayPayContract.View2> implements UnionPayPayContract.Presenter {

    public UnionPayPayPresenter(Context context, UnionPayPayContract.View2 view) {
        super(context, view);
    }

    @Override
    public void pay(String orderNo, final String authCode) {
        // authCode is final so the callbacks can hand it back with the message, letting the screen
        // tie a failure to the code that was scanned.
        IUnionPay.UnionPayRequests.requestPrePayWithScanCode(orderNo, 4, authCode, new ApiCallback<BaseResp<UnionPayDao>>(new ResponseErrorHandler(context)) {
            @Override
            public void onResult(BaseResp<UnionPayDao> data) {
                super.onResult(data);
                if (BaseResp.isSuccessWithData(data)) {
                    view.afterLoadParameterSuccess(data.data);
                }
            }

            @Override
            public void notifyMessage(MsgTO errorMsg) {
                super.notifyMessage(errorMsg);
                view.afterLoadParameterError(errorMsg, authCode);
            }

            @Override
            public void notifySuccess(MsgTO successMsg) {
                // This message is handed to the base class's notifyMessage before the view gets it
                // with the auth code.
                super.notifyMessage(successMsg);
                view.afterLoadParameterError(successMsg, authCode);
            }
        });
    }

}
