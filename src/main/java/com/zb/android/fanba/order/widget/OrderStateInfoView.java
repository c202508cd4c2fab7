/*
 * Fills one order-state row with the order number, the creation time and the status from an
 * OrderDetailDao. populate picks the left icon of the order-number text from channelId, then
 * leaves the status text and its look to OrderUtil. A null model leaves every view as it was.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;

import android.support.annotation.Nullable;
import unnamed.OrderUtil;
import unnamed.Populatable;
import unnamed.TextViewUtils;

/**
 * 订单申请---->订单状态信息
 */

public class OrderStateInfoView extends FrameLayout implements Populatable<OrderDetailDao> {

    private TextView tvOrderNo;
    private TextView tvOrderTime;
    private TextView tvOrderStatus;

    public OrderStateInfoView(Context context) {
        this(context,null);
    }

    public OrderStateInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The shorter constructors chain here, so the layout is inflated once.
     */
    public OrderStateInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        initView(context);
    }

    protected void initView(Context context){
        inflate(context, R.layout.item_order_state_info, this);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_state);
    }

    @Override
    public void populate(OrderDetailDao model) {
        if(model != null){
            // model is already known to be non-null here, so the conditional always yields
            // model.orderCode.
            tvOrderNo.setText(String.format(getContext().getString(R.string.fmt_order_no), model == null ? "": model.orderCode));
            // A switch on a String throws NullPointerException for a null channelId, so it must be
            // set; "5" and "6" get the recharge icon, "3" and "7" the finance icon, and any other
            // value the buy icon.
            switch (model.channelId){
                case "6":
                case "5":
                    TextViewUtils.setDrawableLeft(tvOrderNo, getContext().getResources(), R.mipmap.fb_channel_recharge);
                    break;
                case "7":
                case "3":
                    TextViewUtils.setDrawableLeft(tvOrderNo, getContext().getResources(), R.mipmap.ic_channel_finance);
                    break;
                default:
                    TextViewUtils.setDrawableLeft(tvOrderNo, getContext().getResources(), R.mipmap.ic_channel_buy);
                    break;
            }
            tvOrderTime.setText(model.createTime);
            // The status view's text and look are set by OrderUtil from model.status.
            OrderUtil.setOrderStatusStyle(getContext(), tvOrderStatus, model.status);
        }
    }

}
