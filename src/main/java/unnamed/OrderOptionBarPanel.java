/*
 * Shows the cancel and pay buttons at the bottom of an order detail page. initData shows the bar
 * only for orders that match the status and channel rule and hides it for all others. Cancel first
 * asks for confirmation in a dialog, then sends the cancel request and posts a ClearEvent when the
 * server confirms it. Pay opens the pay-way list for the order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.CancelOrderDao;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

public class OrderOptionBarPanel extends BaseOrderPanel implements View.OnClickListener
{
    private OrderDetailDao order;
    private TextView cancelView;
    private TextView payView;
    
    public OrderOptionBarPanel(Context context, ViewGroup parent, OrderDetailDao order)
    {
        super(context, parent, R.layout.item_order_opt_bar);
        this.order = order;
        initView();
        initData();
    }
    
    @Override
    protected void initView()
    {
        // Both buttons use this panel as their click listener and are told apart by view id in
        // onClick.
        cancelView = (TextView)view.findViewById(R.id.tv_order_cancel);
        payView = (TextView)view.findViewById(R.id.tv_order_pay);
        cancelView.setOnClickListener(this);
        payView.setOnClickListener(this);
    }
    
    @Override
    protected void initData()
    {
        // 仅状态为3且渠道为"2"、"5"、"6"的订单显示操作栏
        boolean state = order != null && order.status == 3
                && !TextUtils.isEmpty(order.channelId);
        // Example: status 3 with channel "5" passes both checks and shows the bar, while status 3
        // with channel "3", or any status other than 3, hides it. An empty channel fails the first
        // check, so the channel comparison is never reached.
        if (state) {
            String channelId = order.channelId;
            
            state = TextUtils.equals(channelId,"2")
                    || TextUtils.equals(channelId,"5")
                    || TextUtils.equals(channelId,"6");
        }
        if (state)
        {
            show2();
            // The pay button is marked selected and cancel is not, which drives their
            // selected-state styling.
            cancelView.setSelected(false);
            payView.setSelected(true);
        }
        else
        {
            hide();
        }
    }
    
    @Override
    protected void bindArguments(Argument... arguments)
    {
    
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_order_cancel:
                //打开对话框
                if(getContext() != null && getContext() instanceof Activity)
                {
                    DialogOptions dialogOptions = new DialogOptions(getContext().getString(R.string.dlg_order_cancel_msg), getContext().getString(R.string.dlg_order_cancel_left), getContext().getString(R.string.dlg_order_cancel_right), (byte) 2);
                    dialogOptions.showIcon = true;
                    CommonDialog.show(getContext(), dialogOptions, new NormalDialog(getContext()), new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object selection, boolean isSelected, int which)
                        {
                            // The dialog is closed for every choice, and only which == 1 goes on
                            // to cancel the order.
                            CommonDialog.dismissCurrent();
                            switch (which)
                            {
                                case 1:
                                    cancelOrder();
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.tv_order_pay:
                pay();
                break;
        }
    }
    
    public void cancelOrder()
    {
        if (order != null)
        {
            LoadingDialogManager.show(getContext());
            IOrder.OrderRequest.cancelOrder(new ApiCallback<BaseResp<List<CancelOrderDao>>>(new ResponseErrorHandler(getContext())){
                @Override
                public void onResult(BaseResp<List<CancelOrderDao>> resp)
                {
                    super.onResult(resp);
                    // A response rejected by isSuccessWithListData gets no toast from this code.
                    if(BaseResp.isSuccessWithListData(resp))
                    {
                        CancelOrderDao dao = resp.data.get(0);
                        // Only the first result is checked. A null entry, or one whose isSuccess
                        // returns false, shows the failure toast.
                        if(dao != null  && dao.isSuccess())
                        {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.order_cancel_success));
                            // A ClearEvent is posted only after a confirmed cancel.
                            EventBusHelper.post(new EventMessages.ClearEvent());
                        }
                        else
                        {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.order_cancel_fail));
                        }
                    }
                }
            },order.orderCode, UserPrefs.getUserId(getContext()));
        }
    }
    
    public void pay()
    {
        if (order != null)
        {
            // The product id is sent as an empty string when the order has no product.
            IntentNavigator.openPayWayList(getContext(),new PayTo(256,order.orderCode, order.product == null ? "" : order.product.id));
        }
    }
}
