/*
 * Header row for a paid investment. It inflates a layout with three text fields and fills them
 * from a FinanceDao: the title, the payable amount and the duration, each passed through its own
 * format string resource.
 */
package com.zb.android.fanba.order.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.FinanceDao;

import unnamed.Populatable;
import unnamed.TextViewUtils;

public class InvestPaidHeaderView extends LinearLayout implements Populatable<FinanceDao> {

    TextView vName;
    TextView vAmount;
    TextView vDuration;

    public InvestPaidHeaderView(Context context) {
        super(context);
        init();
    }

    public InvestPaidHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InvestPaidHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor nothing is inflated and the three TextViews stay null.
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.item_pay_invest_header, this);
            vName = (TextView) findViewById(R.id.invest_prod);
            vAmount = (TextView) findViewById(R.id.invest_amount);
            vDuration = (TextView) findViewById(R.id.invest_duration);
        }
    }

    @Override
    public void populate(FinanceDao dao) {
        // A null dao leaves the text fields unchanged.
        if (dao != null) {
            TextViewUtils.setResFormattedTextOrEmpty(vName, R.string.fmt_prod_name, dao.title);
            // payable and duration are numbers, so they are turned into strings by concatenating
            // with "" before they go into the format.
            TextViewUtils.setResFormattedTextOrEmpty(vAmount, R.string.fmt_invest_amount, dao.payable + "");
            TextViewUtils.setResFormattedTextOrEmpty(vDuration, R.string.fmt_invest_duration, dao.duration + "");
        }
    }
}
