/*
 * Presenter that requests pre-pay parameters for one order and passes them to the view.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.unionpay.IUnionPay;
import com.zb.android.fanba.unionpay.model.UnionPayDao;
import com.zb.android.library.net.entity.BaseResp;

public class UnionPayLoadPresenter extends BaseCouponPresenter<UnionPayLoadContract.View2> implements UnionPayLoadContract.Presenter {

    public UnionPayLoadPresenter(Context context, UnionPayLoadContract.View2 view) {
        super(context, view);
    }

    @Override
    public void loadParameter(String orderNo) {
        // Sends the order number with a fixed second argument of 1; failures are left to the
        // ResponseErrorHandler.
        IUnionPay.UnionPayRequests.requestPrePay(orderNo, 1, new ApiCallback<BaseResp<UnionPayDao>>(new ResponseErrorHandler(context)) {
            @Override
            public void onResult(BaseResp<UnionPayDao> data) {
                super.onResult(data);
                // The view is called only for a successful response that carries data; on failure
                // it hears nothing.
                if (BaseResp.isSuccessWithData(data)) {
                    view.afterLoadParameter(data.data);
                }
            }
        });
    }

}
