/*
 * Renders one equity as a vertical card. The constructors inflate the card layout into this
 * LinearLayout and bind its text views, and then setData fills them from an EquityDao. The price
 * text, colours, the icon above the price, the button background and its click listener all come
 * from EquityDisplayUtils based on the record. setData can be called again to show another equity.
 */
package com.zb.android.fanba.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.model.EquityDao;

import android.support.annotation.Nullable;
import unnamed.EquityDisplayUtils;
import unnamed.ViewBackgroundUtils;

public class EquitySingleView extends LinearLayout {



    @BindView(R.id.equity_price_unit_tv)
    TextView equityPriceUnitTv;
    @BindView(R.id.equity_price_tv)
    TextView equityPriceTv;
    @BindView(R.id.equity_type_tv)
    TextView equityTypeTv;
    @BindView(R.id.equity_price_tip_tv)
    TextView equityPriceTipTv;
    @BindView(R.id.equity_type_tip_tv)
    TextView equityTypeTipTv;
    @BindView(R.id.equity_date_tv)
    TextView equityDateTv;
    @BindView(R.id.to_use_tv)
    TextView toUseTv;
    @BindView(R.id.to_use_fl)
    FrameLayout toUseFl;

    public EquitySingleView(Context context) {
        this(context, null);
    }

    public EquitySingleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public EquitySingleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.fb_main_equity_vertical_item, this);

        ButterKnife.bind(this);
    }

    public void setData(EquityDao data) {

        // Null input leaves whatever the card last showed.
        if (data == null) return;

        // Discount coupons show a formatted discount with the unit hidden. All other coupons, and
        // discount coupons with no discount value, show discountAmount with the unit visible.
        if (data.benefitType == EquityDao.BENEFIT_TYPE_DISCOUT && data.discount != null) {
            equityPriceTv.setText(EquityDisplayUtils.formatDiscount(data.discount));
            equityPriceUnitTv.setVisibility(GONE);
        } else {
            // When discountAmount is null the price text keeps its previous value. Otherwise
            // 15.500 is shown as 15.5.
            if (data.discountAmount != null) {
                equityPriceTv.setText(data.discountAmount.stripTrailingZeros().toPlainString() + "");
            }
            equityPriceUnitTv.setVisibility(VISIBLE);
        }
        equityPriceTipTv.setText(data.fullAmount);
        equityTypeTv.setText(data.name);
        // Each date is converted with formatDateToDot, and the two are joined as start-end.
        String dataStart = EquityDisplayUtils.formatDateToDot(data.validStartDate);
        String dataEnd = EquityDisplayUtils.formatDateToDot(data.validEndDate);
        equityDateTv.setText(dataStart+"-"+dataEnd);
        equityTypeTipTv.setText(data.rule);


        // One colour taken from the record tints the price, its unit and the name, so they match.
        int color = EquityDisplayUtils.getEquityColor(data);
        equityPriceTv.setTextColor(color);
        equityPriceUnitTv.setTextColor(color);
        equityTypeTv.setTextColor(color);
        Drawable iconDrawable = ViewBackgroundUtils.getDrawableCompat(getContext(), EquityDisplayUtils.getEquityIcon(data, 1));
        // setCompoundDrawables draws nothing unless bounds are set, so here they are set to the
        // drawable's own minimum size.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        equityPriceTv.setCompoundDrawables(null, iconDrawable, null, null);
        toUseFl.setBackgroundResource(EquityDisplayUtils.getEquityBackground(data, 1));

        // The listener is built for each record, so calling setData again replaces the previous
        // click action.
        toUseFl.setOnClickListener(EquityDisplayUtils.createEquityClickListener(data, getContext()));

    }
}
