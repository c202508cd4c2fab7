/*
 * Header view for a store payment result: init inflates R.layout.item_pay_store_header and caches
 * its text views, colour and format string, then populate fills them from a StorePayResultDao.
 * Every constructor goes through init, so all three setups match.
 */
package com.zb.android.fanba.store.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StorePayResultDao;

import unnamed.Populatable;
import unnamed.TextViewUtils;

public class StorePaidHeaderView extends LinearLayout implements Populatable<StorePayResultDao> {

    TextView store_name;
    TextView store_trade_time;
    TextView store_order_price;
    TextView store_discount_price;
    TextView actual_paid;

    public StorePaidHeaderView(Context context) {
        super(context);
        init();
    }

    public StorePaidHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StorePaidHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor nothing is inflated, and the view fields, colour and format stay
        // unset.
        if (isInEditMode()) {
            return;
        }
        inflate(getContext(), R.layout.item_pay_store_header, this);
        store_name = (TextView) findViewById(R.id.store_name);
        store_trade_time = (TextView) findViewById(R.id.store_trade_time);
        store_order_price = (TextView) findViewById(R.id.store_order_price);
        store_discount_price = (TextView) findViewById(R.id.store_discount_price);
        actual_paid = (TextView) findViewById(R.id.actual_paid);
        // Cached here so populate does not look them up on each call.
        priceColor = ResourcesCompat.getColor(getResources(), R.color.c_text_orange, null);
        fmtPrice = getResources().getString(R.string.fmt_pay_actual_paid);
    }
    int priceColor;
    String fmtPrice;
    @Override
    public void populate(StorePayResultDao entity) {
        // A null entity leaves every view as it was, including text from an earlier call.
        if (entity != null) {
            TextViewUtils.setTextOrEmpty(store_name, entity.name);
            TextViewUtils.setResFormattedTextOrEmpty(store_trade_time, R.string.fmt_trade_price, entity.tradeTime);
            TextViewUtils.setResFormattedTextOrEmpty(store_order_price, R.string.fmt_pay_order_price, entity.price);
            TextViewUtils.setResFormattedTextOrEmpty(store_discount_price, R.string.fmt_pay_discount_price, entity.benefitPrice);
            if (!TextUtils.isEmpty(entity.actualPrice)) {
                SpannableString ss = new SpannableString(String.format(fmtPrice, entity.actualPrice));
                // Colours characters 5 to 5 + length, so it relies on fmt_pay_actual_paid putting
                // the amount at index 5. For example, "12.50" colours indexes 5 to 10, exclusive
                // at both ends.
                ss.setSpan(new ForegroundColorSpan(priceColor), 5, entity.actualPrice.length() + 5, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                actual_paid.setText(ss);
            } else {
                // Clears any amount left from an earlier entity when this one has none.
                actual_paid.setText("");
            }
        }
    }
}
