/*
 * One selectable row in a district list. populate shows a DistrictDao's name and, when the item is
 * marked selected, highlights the name and shows the check icon. A click on the row reports the
 * last populated item to the registered SelectionListener.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.entity.DistrictDao;

import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

/**
 * 描述 地址选择Item列表样式
 */

public class AdrSelectItemView extends LinearLayout
        implements View.OnClickListener, Populatable<DistrictDao>, Selectable<DistrictDao> {
    TextView tvName;
    ImageView ivCheck;
    DistrictDao      mData;
    SelectionListener<DistrictDao>  mListener;

    public AdrSelectItemView(Context context) {
        super(context);
        initView();
    }

    public AdrSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdrSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView(){
        // In the layout editor nothing is inflated, so the view fields stay null there.
        if (isInEditMode()) return;
        inflate(getContext(), R.layout.item_adr_select, this);

        tvName= (TextView) findViewById(R.id.name);
        ivCheck = (ImageView) findViewById(R.id.iv_check);

        setOnClickListener(this);
    }

    @Override
    public void populate(DistrictDao data) {
        // A null item is ignored and the previous data stays in place.
        if (data != null) {
            mData = data;
            tvName.setText(data.name);

            tvName.setSelected(data.selected);
            ivCheck.setVisibility((data.selected) ? VISIBLE : GONE);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<DistrictDao> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Sends mData, which is still null if populate never received data, with isFromUser
            // true and the fixed position value 27.
            mListener.onSelectionChanged(mData, true, 27);
        }
    }
}
