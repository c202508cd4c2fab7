/*
 * Shows the cancel and pay buttons of an order detail page and carries out those two actions.
 * populate shows the bar only when the order's status is 3 and its channelId is "2", "5" or "6",
 * and hides it otherwise. A null order leaves the visibility unchanged. The button taps do not act
 * directly: each reports a code to the SelectionListener, 39 for cancel and 40 for pay.
 * orderCancel and orderPay are public and are not called from the taps here. Both use the order
 * stored by populate and do nothing before populate has stored one.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.CancelOrderDao;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.fanba.order.service.IOrder;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.library.net.entity.BaseEntity;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.EventBusHelper;
import unnamed.EventMessages;
import unnamed.IntentNavigator;
import unnamed.LoadingDialogManager;
import android.support.annotation.Nullable;
import unnamed.Populatable;
import unnamed.ResponseErrorHandler;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.ToastUtils;
import unnamed.UserPrefs;

public class OrderDetailOptBarView extends FrameLayout
        implements View.OnClickListener, Populatable<OrderDetailDao>, Selectable<BaseEntity> {

    private TextView tvOrderCancel;
    private TextView tvOrderPay;

    private View view;
    private OrderDetailDao model;
    private SelectionListener<BaseEntity> mListener;

    public OrderDetailOptBarView(Context context) {
        this(context, null);
    }

    public OrderDetailOptBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailOptBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    protected void initView(Context context) {
        // inflate with this as root returns that root, so show and dismiss toggle the whole bar.
        view = inflate(context, R.layout.item_order_opt_bar, this);
        tvOrderCancel = (TextView) findViewById(R.id.tv_order_cancel);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        // Both buttons share this listener, and onClick tells them apart by view id.
        tvOrderCancel.setOnClickListener(this);
        tvOrderPay.setOnClickListener(this);
    }

    @Override
    public void populate(OrderDetailDao data) {
        if (data != null) {
            this.model = data;
            boolean allowedPayChannel = false;
            if (model != null
                    && model.status == 3
                    && !TextUtils.isEmpty(model.channelId)) {
                String channelId = model.channelId;
                allowedPayChannel = TextUtils.equals(channelId, "2") || TextUtils.equals(channelId, "5") || TextUtils.equals(channelId, "6");
            }

            if (allowedPayChannel) {
                show();
                tvOrderCancel.setSelected(false);
                tvOrderPay.setSelected(true);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored. The item is null and the flag false, so the code
        // alone identifies the action.
        switch (v.getId()) {
            case R.id.tv_order_cancel: {
                if (mListener != null)
                    mListener.onSelectionChanged(null, false, 39);
            }
            break;
            case R.id.tv_order_pay: {
                if (mListener != null)
                    mListener.onSelectionChanged(null, false, 40);
            }
            break;
        }
    }

    /**
     * 取消订单
     */
    public void orderCancel() {
        if (model != null) {
            LoadingDialogManager.show(getContext());
            IOrder.OrderRequest.cancelOrder(new ApiCallback<BaseResp<List<CancelOrderDao>>>(new ResponseErrorHandler(getContext())) {
                @Override
                public void onResult(BaseResp<List<CancelOrderDao>> response) {
                    super.onResult(response);
                    if (BaseResp.isSuccessWithListData(response)) {
                        // Only the first entry of the reply decides success, and a null entry
                        // counts as failure. A reply without list data shows no toast from this
                        // method.
                        CancelOrderDao dao = response.data.get(0);
                        if (dao != null && dao.isSuccess()) {
                            ToastUtils.showToast(OrderDetailOptBarView.this.getContext(),
                                    OrderDetailOptBarView.this.getContext().getString(R.string.order_cancel_success));
                            // A ClearEvent is posted only after the server confirms the cancel.
                            EventBusHelper.post(new EventMessages.ClearEvent());
                        } else {
                            ToastUtils.showToast(OrderDetailOptBarView.this.getContext(),
                                    OrderDetailOptBarView.this.getContext().getString(R.string.order_cancel_fail));
                        }
                    }
                }
            }, model.orderCode, UserPrefs.getUserId(getContext()));
        }
    }

    /**
     * 支付订单
     */
    public void orderPay() {
        if (model != null) {
            // Opens the pay-way list with a PayTo built from 256, the order code and the product
            // id. The product id is an empty string when the order has no product.
            PayTo entity = new PayTo(256, model.orderCode, model.product == null ? "" : model.product.id);
            IntentNavigator.openPayWayList(getContext(), entity);
        }
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> listener) {
        mListener = listener;
    }


}
