/*
 * Shows an order's status text and icon on a banner background and, for one status, a deadline
 * line. populate takes an OrderDetailDao and writes into the two bound text views.
 */
package com.zb.android.fanba.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDetailDao;

import android.support.annotation.Nullable;
import unnamed.OrderUtil;
import unnamed.Populatable;
import unnamed.DeviceUtils;

public class OrderDetailStateView extends RelativeLayout implements Populatable<OrderDetailDao> {

	@BindView(R.id.order_state_tv)
	TextView orderStateTv;

	@BindView(R.id.order_deadline_tv)
	TextView orderDeadlineTv;

	public OrderDetailStateView(Context context) {
		this(context, null);
	}

	public OrderDetailStateView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderDetailStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.fb_order_detail_state_view, this);
		// Binding must follow inflate so both text views exist; init runs from every constructor.
		ButterKnife.bind(this);
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setPadding(DeviceUtils.dipToPx(15), 0, DeviceUtils.dipToPx(15), 0);
		setBackgroundResource(R.mipmap.fb_order_status_bg);
	}

	@Override
	public void populate(OrderDetailDao orderDetailInfo) {
		// A null order changes nothing, so any earlier text remains.
		if (orderDetailInfo != null) {
			// Text and icon are both set on orderStateTv from the same status value.
			OrderUtil.setOrderStatusText(getContext(), orderStateTv, orderDetailInfo.status);
			OrderUtil.setOrderStatusIcon(getContext(), orderStateTv, orderDetailInfo.status);
			// The deadline is written only when status is 3; for other statuses orderDeadlineTv
			// keeps its layout or earlier text. A null expireTime leaves just the label.
			if (orderDetailInfo.status == 3)
				orderDeadlineTv.setText("截止时间：" + ((orderDetailInfo.expireTime == null) ? "" : (orderDetailInfo.expireTime)));
		}
	}
}
