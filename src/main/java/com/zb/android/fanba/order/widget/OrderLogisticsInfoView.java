/*
 * Shows an order's delivery number with the delivery company in parentheses, and reports taps to a
 * SelectionListener. ButterKnife binds the text fields from the inflated layout. populate fills
 * the number and installs the click handler only when the order has delivery info. The click
 * handler passes the order with code 38.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;
import com.zb.android.library.net.entity.BaseEntity;

import android.support.annotation.Nullable;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class OrderLogisticsInfoView extends FrameLayout implements Populatable<OrderDetailDao>, Selectable<BaseEntity> {

    @BindView(R.id.tv_order_logistics_num)
    TextView tvOrderLogisticsNum;
    @BindView(R.id.tv_order_logistics_state)
    TextView tvOrderLogisticsState;

    private View view;
    private SelectionListener<BaseEntity> mListener;

    public OrderLogisticsInfoView(Context context) {
        this(context, null);
    }

    public OrderLogisticsInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLogisticsInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    protected void initView(Context context) {
        view = inflate(context, R.layout.fb_order_logistics_item, this);
        // view is this widget, because inflate with a root returns that root. Binding against it
        // resolves the ids through OrderLogisticsInfoView_ViewBinding.
        ButterKnife.bind(this, view);
    }

    @Override
    public void populate(final OrderDetailDao model) {
        if (model != null && model.deliveryInfoDao != null) {
            // For example, deliveryNo "123" and company "X" give "123(X)".
            tvOrderLogisticsNum.setText(model.deliveryInfoDao.deliveryNo + "(" + model.deliveryInfoDao.company + ")");
            // The listener field is read at tap time, so it can be set before or after populate.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null)
                        mListener.onSelectionChanged(model, false, 38);
                }
            });
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> listener) {
        mListener = listener;
    }

}
