/*
 * Draws a fixed-height white row with a payment label and an amount. setData fills both texts or
 * neither.
 */
package com.zb.android.fanba.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;

import android.support.annotation.Nullable;
import unnamed.DeviceUtils;

public class OrderActualPayView extends RelativeLayout {

	@BindView(R.id.pay_tip_tv)
	TextView payTipTv;

	@BindView(R.id.pay_tv)
	TextView payTv;

	public OrderActualPayView(Context context) {
		this(context, null);
	}

	public OrderActualPayView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OrderActualPayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Each constructor ends here, so inflation and binding happen however the view is created.
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.fb_order_detail_actual_pay_view, this);
		// Binding must follow inflate, because the two text views exist only after the layout is
		// added to this view.
		ButterKnife.bind(this);
		// The height is fixed at 45dp, so longer text is not given more room.
		setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(45)));
		setPadding(DeviceUtils.dipToPx(15), 0, DeviceUtils.dipToPx(15), 0);
		setBackgroundColor(getResources().getColor(R.color.c_white));
	}

	public void setData(String payTip, String moneyStr) {
		// If either string is null or empty, the call returns early and both views keep their
		// previous text.
		if (TextUtils.isEmpty(payTip) || TextUtils.isEmpty(moneyStr)) return;
		payTipTv.setText(payTip);
		payTv.setText(moneyStr);
	}
}
