/*
 * Drives a pay bar for a ProductDetailDao: a price text and a pay button whose label, background
 * and enabled state follow the product's sale status and channel. populate stores the product and
 * draws the price and the button, with the button locked for free-buy channels. onSelectFinance
 * later shows a chosen finance offer and redraws the button with those channels unlocked, or
 * blanks the bar when there is no offer. A click on the button passes the stored product to the
 * selection listener.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.FinanceDao;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.library.net.entity.BaseEntity;

import unnamed.PriceTextHelper;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class PayToolBarView extends RelativeLayout implements Populatable<ProductDetailDao>, Selectable<BaseEntity> {

    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    private SelectionListener mListener;
    private ProductDetailDao mData;
    /**
     * Copied from the product each time the price or the button is drawn. Both draw methods
     * overwrite it.
     */
    private String channelId;//渠道id

    public PayToolBarView(Context context) {
        this(context, null);
    }

    public PayToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.item_pay_tool_bar_view, this);
            ButterKnife.bind(this);
            // tvDesc is hidden at start, and nothing in this class shows it again.
            tvDesc.setVisibility(GONE);
        }
    }

    @Override
    public void populate(ProductDetailDao data) {
        if (data != null) {
            this.mData = data;
            displayPrice(data);
            // Passing false keeps free-buy buttons disabled until a finance offer arrives through
            // onSelectFinance.
            displayBtnPay(data, false);
        }
    }

    /**
     * Only products that are off sale, or that are in the rebate channel "2", get their price
     * drawn here, at 19sp. For other on-sale channels tvPrice keeps what it held, and
     * onSelectFinance fills it instead.
     */
    private void displayPrice(ProductDetailDao data) {
        channelId = data.channelId;
        if (!data.isOnSale() || ProductDao.CHANNEL_REBATE_BUY.equals(channelId)) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            PriceTextHelper.setPriceTextWithSpans(getContext(), tvPrice, data.price);
        }
    }

    /**
     * When the product is not on sale, the button is disabled and labeled by status, and an
     * unknown status leaves the label as it was. On sale, channel "2" maps to type 0, "3" to 1 and
     * "7" to 2. Any other channel, or a null or empty one, leaves the button untouched. Rebate buy
     * is always enabled, while both free-buy types take their enabled state from produceLegal.
     */
    private void displayBtnPay(ProductDetailDao data, boolean produceLegal) {
        channelId = data.channelId;

        if (!data.isOnSale()) {
            btnPay.setEnabled(false);
            switch (data.isActive) {
                case ProductDetailDao.STATUS_PRE_SALE:
                    btnPay.setText(getContext().getString(R.string.product_pre_sale));
                    break;
                case ProductDao.STATUE_OFF_SALE:
                    btnPay.setText(getContext().getString(R.string.product_off_sale));
                    break;
            }
        } else if (!TextUtils.isEmpty(channelId)) {
            int channelType = -1;
            switch (channelId) {
                case ProductDao.CHANNEL_REBATE_BUY:
                    channelType = 0;
                    break;
                case ProductDao.CHANNEL_FREE_BUY:
                    channelType = 1;
                    break;
                case ProductDao.CHANNEL_STORE_FREE_BUY:
                    channelType = 2;
                    break;
            }
            switch (channelType) {
                case 0:
                    btnPay.setText(R.string.rebate_buy);
                    btnPay.setBackgroundResource(R.drawable.bg_btn_opt_bar_rebate_buy);
                    btnPay.setEnabled(true);
                    break;
                case 1:
                    btnPay.setBackgroundResource(R.drawable.bg_btn_opt_bar_rebate_buy);
                    btnPay.setText(R.string.free_buy_now);
                    btnPay.setEnabled(produceLegal);
                    break;
                case 2:
                    btnPay.setBackgroundResource(R.drawable.bg_btn_opt_bar_free_buy);
                    btnPay.setText(R.string.product_want_free);
                    btnPay.setEnabled(produceLegal);
                    break;
            }
        }
    }

    /**
     * Needs populate to have stored mData first, because the non-null branch redraws the button
     * from it with produceLegal true. A null offer clears the price and disables the button with
     * the empty-list message, whatever the channel.
     */
    public void onSelectFinance(FinanceDao data) {
        if (data != null) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int ac = ResourcesCompat.getColor(getContext().getResources(), R.color.c_text_orange, null);
            int nc = ResourcesCompat.getColor(getContext().getResources(), R.color.c_text_normal_sub, null);
            // payable and duration fill the format's placeholders. The spans below need the result
            // to be at least three characters long, or setSpan throws.
            String valueStr = String.format(getContext().getString(R.string.fmt_order_finance), data.payable, data.duration);
            SpannableString spannableString = new SpannableString(valueStr);
            // Characters from index 3 to the end get the orange color and the first three get the
            // normal sub color. For example, a 10-character text is split into 0 to 3 and 3 to 10.
            spannableString.setSpan(new ForegroundColorSpan(ac), 3, valueStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(nc), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
            displayBtnPay(mData, true);
        } else {
            tvPrice.setText("");
            btnPay.setText(R.string.exp_empty_product_list);
            btnPay.setEnabled(false);
        }
    }

    /**
     * Reports the stored product to the listener. If either the product or the listener is
     * missing, the click is ignored.
     */
    @OnClick(R.id.btn_pay)
    public void onViewClicked() {
        if (mData != null && mListener != null) {
            mListener.onSelectionChanged(mData, false, 31);
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> l) {
        this.mListener = l;
    }
}
