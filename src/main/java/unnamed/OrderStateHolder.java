/*
 * Fills the order header panel with the order number, creation time and status. An icon chosen by
 * channelId is placed to the left of the order number. The constructor stores the order before
 * calling initView and then initData, so the views exist before the data is written into them.
 * Status colours and text come from OrderDialogUtils.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;

public class OrderStateHolder extends BaseOrderPanel {
    private TextView orderNoView, orderTimeView, orderStateView;

    private OrderDetailDao order;

    public OrderStateHolder(Context context, ViewGroup container, OrderDetailDao order) {
        super(context, container, R.layout.item_order_state_info);
        this.order = order;

        initView();
        initData();
    }

    @Override
    protected void initView() {
        orderNoView = (TextView) rootView.findViewById(R.id.tv_order_no);
        orderTimeView = (TextView) rootView.findViewById(R.id.tv_order_time);
        orderStateView = (TextView) rootView.findViewById(R.id.tv_order_state);
    }

    @Override
    protected void initData() {
        if (order != null) {
            orderNoView.setText(String.format(getContext().getString(R.string.fmt_order_no), order == null ? "" : order.orderCode));
            // Switching on a String calls hashCode on it, so a null channelId throws a
            // NullPointerException here. Any channel that is not listed gets the purchase icon.
            switch (order.channelId) {
                case "5":
                case "6":
                    // 充值
                    TextViewUtils.setDrawableLeft(orderNoView, getContext().getResources(), R.mipmap.fb_channel_recharge);
                    break;
                case "7":
                case "3":
                    // 理财
                    TextViewUtils.setDrawableLeft(orderNoView, getContext().getResources(), R.mipmap.ic_channel_finance);
                    break;
                default:
                    TextViewUtils.setDrawableLeft(orderNoView, getContext().getResources(), R.mipmap.ic_channel_buy);
                    break;
            }
            // createTime is shown exactly as received, with no formatting.
            orderTimeView.setText(order.createTime);
            OrderDialogUtils.setOrderStatusStyle(getContext(), orderStateView, order.status);
        }
    }

    @Override
    protected void bindArguments(BaseViewDelegate.Argument... args) {
    }
}
