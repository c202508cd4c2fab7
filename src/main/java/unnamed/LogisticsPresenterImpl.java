/*
 * Queries an order's logistics through IOrder and shows a loading dialog while the request runs.
 * The first record of a successful, non-empty reply is handed to the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.order.model.OrderLogisticDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.library.net.entity.BaseResp;
import com.zb.android.library.net.entity.MsgTO;

import java.util.List;

public class LogisticsPresenterImpl extends BaseCouponPresenter<LogisticsContract.LogisticsView>
        implements LogisticsContract.LogisticsPresenter {
    public LogisticsPresenterImpl(Context context, LogisticsContract.LogisticsView view) {
        super(context, view);
    }

    @Override
    public void queryLogistics(String orderCode) {
        // An empty code returns before the loading dialog is shown, so no request is made.
        if (TextUtils.isEmpty(orderCode)) {
            return;
        }
        LoadingDialogManager.show(super.context);
        IOrder.OrderRequest.getOrderLogistics2(new ApiCallback<BaseResp<List<OrderLogisticDao>>>(this) {

            // error messages are deliberately ignored for logistics queries
            @Override
            public void notifySuccess(MsgTO messages) {
            }

            @Override
            public void onResult(BaseResp<List<OrderLogisticDao>> response) {
                super.onResult(response);
                // Only the first record is forwarded; later records in the list are not passed on.
                if (BaseResp.isSuccessWithData(response) && !response.data.isEmpty()) {
                    view.onLogisticsResponse(response.data.get(0));
                }
            }
        }, orderCode);
    }
}
