/*
 * Shows an order's delivery number and carrier in a row and, when delivery info exists, makes the
 * whole row open the logistics screen. The constructor binds the views, stores the order, then
 * runs initView and initData in that order. initData reads both the bound text view and the stored
 * order, so binding and assignment must come first.
 */
package com.zb.android.fanba.order.present;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.activity.LogisticsActivity;
import com.zb.android.fanba.order.model.OrderDetailDao;

import unnamed.BaseViewDelegate;

public class OrderLogisticsInfoPanel extends BaseViewDelegate{

    @BindView(R.id.tv_order_logistics_num)
    TextView tvOrderLogisticsNum;
    @BindView(R.id.tv_order_logistics_state)
    TextView tvOrderLogisticsState;

    private OrderDetailDao orderDetail;

    public OrderLogisticsInfoPanel(Context context, ViewGroup parent, OrderDetailDao orderDetail) {
        super(context, parent, R.layout.fb_order_logistics_item);
        // view comes from the superclass constructor; binding here fills tvOrderLogisticsNum
        // before initData writes to it.
        ButterKnife.bind(this, view);
        this.orderDetail = orderDetail;
        initView();
        initData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // With no order or no delivery info, the row keeps its layout text and gets no click
        // listener.
        if(orderDetail!=null && orderDetail.deliveryInfoDao!=null) {
            // Example: deliveryNo 123 and company abc show as 123(abc); a null part prints as
            // null.
            tvOrderLogisticsNum.setText(orderDetail.deliveryInfoDao.deliveryNo+"("+orderDetail.deliveryInfoDao.company+")");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // orderCode is read from the field at click time; a null or empty code makes
                    // the click do nothing.
                    if(!TextUtils.isEmpty(orderDetail.orderCode)){
                        Intent intent = new Intent(context, LogisticsActivity.class);
                        intent.putExtra("key.order.id", orderDetail.orderCode);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    protected void bindArguments(Argument... arguments) {

    }

}
