/*
 * One selectable row in a payment-way list: it shows the way's name with its icon on the left and
 * a flag image only while it is selected. Each constructor calls initView, which skips inflation
 * in the layout editor and sizes the row to full width and the dimen_item_height height through
 * AbsListView.LayoutParams. Every tap reports the row's stored PayWayDao to the listener, so
 * selection state itself is changed by whoever listens and re-populates.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDao;

import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class PayWayItemView extends RelativeLayout implements View.OnClickListener , Populatable<OrderDao.PayWayDao>, Selectable {
    public PayWayItemView(Context context) {
        super(context);
        initView();
    }

    public PayWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PayWayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * In edit mode the method returns early, so mFlag and mName stay null and populate must not be
     * used there.
     */
    public void initView() {
        if(isInEditMode()){
            return;
        }
        inflate(getContext(), R.layout.item_pay_way, this);

        setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.c_white, null));
        mFlag = (ImageView) findViewById(R.id.flag);

        mName = (TextView) findViewById(R.id.name);
        // -1 is MATCH_PARENT, giving a full-width row of fixed height.
        setLayoutParams(new AbsListView.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.dimen_item_height)));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            // Sends whatever populate last stored, which is null if populate was never called or
            // was given null, with true and the code 21.
            mListener.onSelectionChanged(mData, true, 21);
        }
    }

    OrderDao.PayWayDao mData;

    @Override
    public void populate(OrderDao.PayWayDao data) {
        // Stored before the null check, so populate(null) clears the data a later click reports
        // while leaving the views unchanged.
        mData = data;
        if (data != null) {
            mFlag.setVisibility(data.selected ? VISIBLE : GONE);
            mName.setText(data.name);
            setDrawableLeft(mName,data.icon);
        }
    }

    ImageView mFlag;
    TextView mName;

    /**
     * 设置textview left的drawbale
     *
     * @param v
     * @param mipmapResId
     */
    private void setDrawableLeft(TextView v, int mipmapResId) {
        // getDrawable is passed a null theme; data.icon must name an existing drawable resource.
        Drawable drawableLeft = ResourcesCompat.getDrawable(getResources(), mipmapResId, null);
        // 这一步必须要做,否则不会显示.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        // setCompoundDrawables draws with the drawable's own bounds, e.g. a 48x48 icon drawn at
        // (0, 0, 48, 48), which is why the bounds are set just above.
        v.setCompoundDrawables(drawableLeft, null, null, null);

    }

    SelectionListener mListener;
    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }
}
