package com.zb.android.fanba.store.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.CouponDao;

import unnamed.DeviceUtils;
import unnamed.DoubleArithmetic;
import unnamed.OrderUtil;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.TextViewUtils;

/**
 * Shows one coupon row, 45dp tall, for a list, with an icon, a title, a checkbox and a discount
 * line. populate stores the CouponDao and draws it: the discount amount appears only while the
 * coupon is selected, and the checkbox is enabled according to isCouponEnable. Taps on the title
 * or checkbox hand the stored coupon to the SelectionListener with distinct codes; the row changes
 * no state itself, so another populate call is needed to show a change.
 */
public class StoreDetailCouponView extends RelativeLayout implements View.OnClickListener, Populatable<CouponDao>, Selectable<CouponDao> {

    ImageView vImage;
    TextView vCheck;
    TextView vTitle;
    TextView vDiscount;

    /**
     * Last coupon passed to populate, possibly null; onClick reports it as is.
     */
    CouponDao mData;
    SelectionListener<CouponDao> mListener;

    public StoreDetailCouponView(Context context) {
        super(context);
        init();
    }

    public StoreDetailCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreDetailCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.item_store_detail_coupon, this);

            vImage = (ImageView) findViewById(R.id.image);
            vTitle = (TextView) findViewById(R.id.title);
            vDiscount = (TextView) findViewById(R.id.v_discount);
            vTitle.setOnClickListener(this);

            vCheck = (TextView) findViewById(R.id.checkbox);
            vCheck.setOnClickListener(this);

            setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.c_white, null));
            // AbsListView.LayoutParams suit the row as a child of an AdapterView; dipToPx converts
            // the 45dp height to pixels for this device.
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(45F)));
        }
    }

    @Override
    public void populate(CouponDao data) {
        mData = data;
        // A null coupon leaves every child view showing the previous coupon, although mData is now
        // null.
        if (mData != null) {
            vImage.setImageResource(R.mipmap.coupon_cut_tip_icon);
            if (mData.selected) {
                vDiscount.setVisibility(View.VISIBLE);
                // The discount from OrderUtil.getCouponFaceDiscount is formatted by
                // DoubleArithmetic.toPlainString2 and inserted into the fmt_string_minus_price
                // pattern.
                vDiscount.setText(String.format(getContext().getString(R.string.fmt_string_minus_price), DoubleArithmetic.toPlainString2(OrderUtil.getCouponFaceDiscount(data))));
            } else {
                vDiscount.setVisibility(View.GONE);
            }
            vCheck.setSelected(mData.selected);
            vCheck.setEnabled(mData.isCouponEnable());
            TextViewUtils.setTextOrHide(vTitle, data.name);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.title:
                    // Title taps use code 26 and checkbox taps code 25; both pass true.
                    mListener.onSelectionChanged(mData, true, 26);
                    break;
                case R.id.checkbox:
                    mListener.onSelectionChanged(mData, true, 25);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<CouponDao> listener) {
        mListener = listener;
    }
}
