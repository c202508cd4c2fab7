/*
 * Loads the details of one order for the order detail screen. loadOrderDetails rejects an empty
 * order code with a toast; otherwise it shows a loading dialog and sends the request. On a
 * successful list response the first entry is passed to afterLoadOrderDetails on the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

public class OrderDetailPresenter extends BaseCouponPresenter<OrderDetailContract.View> implements OrderDetailContract.Presenter
{
    public OrderDetailPresenter(Context context, OrderDetailContract.View view)
    {
        super(context,view);
    }

    @Override
    public void loadOrderDetails(String orderCode)
    {
        if(TextUtils.isEmpty(orderCode))
        {
            // No request is made when the code is missing.
            ToastUtils.showToastRes(context,R.string.fb_parameter_error);
        }
        else
        {
            LoadingDialogManager.show(context);
            IOrder.OrderRequest.orderDetail2(new ApiCallback<BaseResp<List<OrderDetailDao>>>(new ResponseErrorHandler(context)){
                @Override
                public void onResult(BaseResp<List<OrderDetailDao>> resp)
                {
                    super.onResult(resp);
                    if(BaseResp.isSuccessWithListData(resp))
                    {
                        // Only the first element is used, and unsuccessful responses pass nothing
                        // to the view from here.
                        OrderDetailPresenter.this.view.afterLoadOrderDetails(resp.data.get(0));
                    }
                }
            },orderCode);
        }
    }
}
