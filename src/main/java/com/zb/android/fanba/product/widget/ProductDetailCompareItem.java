/*
 * Renders one price comparison row from a ProductDetailMallDao: a name, a price and an optional
 * icon. Each constructor calls init. Outside the layout editor, init inflates the row layout,
 * binds the views, fixes the row size and reads the price format string once. populate then fills
 * the views, formatting the price when it parses as a number.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDetailMallDao;

import unnamed.DeviceUtils;
import unnamed.FrescoImageHelper;
import unnamed.Populatable;
import unnamed.TextViewUtils;

public class ProductDetailCompareItem extends LinearLayout implements Populatable<ProductDetailMallDao> {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.v_value)
    TextView vValue;
    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;

    /**
     * Price format string read in init. It stays null in the layout editor, where init skips all
     * setup.
     */
    String format;


    public ProductDetailCompareItem(Context context) {
        super(context);
        init();
    }

    public ProductDetailCompareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailCompareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.fb_item_detail_compare_widget, this);
            ButterKnife.bind(this);
            // AbsListView.LayoutParams, with full width and a fixed 50dp height, suit use as a row
            // of a list view.
            setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    DeviceUtils.dipToPx(50)));
            setOrientation(LinearLayout.VERTICAL);
            format = getContext().getString(R.string.fmt_price_fanba);
        }
    }

    @Override
    public void populate(ProductDetailMallDao data) {
        if (data != null) {
            TextViewUtils.setTextOrEmpty(name, data.name);
            // -1 marks a price that did not parse. "12.5" is formatted as 12.5 through format,
            // while "N/A" and null (Float.valueOf throws) fall back to the raw text. A literal
            // "-1" also shows raw.
            float val = -1;
            try {
                val = Float.valueOf(data.price);
            } catch (Exception e) {
                // not a number: the raw price text is shown below
            }
            if (val != -1) {
                TextViewUtils.setTextOrEmpty(vValue, String.format(format, val));
            } else {
                TextViewUtils.setTextOrEmpty(vValue, data.price);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without an icon
            // keep the same layout.
            if (TextUtils.isEmpty(data.icon)) {
                sdvImage.setVisibility(INVISIBLE);
            } else {
                sdvImage.setVisibility(VISIBLE);
                FrescoImageHelper.displayAnimatedImage(sdvImage, data.icon, "");
            }
        }
    }
}
