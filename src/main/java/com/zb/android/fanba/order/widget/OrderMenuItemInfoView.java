/*
 * Shows one key/value row of order details. Each row has a menuType from the ITEM_ORDER_* codes,
 * and populate uses it in two ways. It picks the value color: c_text_light for the pay-money row,
 * c_text_normal for the rest. When the key is empty, it also picks a default label for that type.
 * For the promotion type, an empty value is filled with fmt_price_discount formatted with zero.
 * refresh can swap in new data or redraw the current data, and getMenuType reports the type.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

import android.support.annotation.Nullable;
import unnamed.Populatable;

public class OrderMenuItemInfoView extends FrameLayout
        implements Populatable<OrderMenuItemInfoView.MenuItemData> {

    /**
     * Row type codes. They are not listed in order of value; 5 is the product-price row.
     */
    public static final int ITEM_ORDER_MONEY_TOTAL = 6;
    public static final int ITEM_ORDER_PROMOTE_ACTIVE = 7;
    public static final int ITEM_ORDER_PAY_MONEY = 8;
    public static final int ITEM_ORDER_COURIER_NO = 9;
    public static final int ITEM_ORDER_PRODUCT_PRICE = 5;
    public static final int ITEM_ORDER_INVEST_MONEY = 10;
    public static final int ITEM_ORDER_INVEST_TIME = 11;
    public static final int ITEM_ORDER_SHIPPING_FEE = 12;


    private TextView tvKey;
    private TextView tvValue;
    private MenuItemData model;

    public OrderMenuItemInfoView(Context context) {
        this(context, null);
    }

    public OrderMenuItemInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMenuItemInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.item_order_menu_item, this);
        tvKey = (TextView) findViewById(R.id.tv_menu_item_key);
        tvValue = (TextView) findViewById(R.id.tv_menu_item_value);
    }

    /**
     * Runs before the text is set, and leaves the color unchanged when there is no model.
     * getColor(int) is the older Resources call that takes no theme.
     */
    private void setTextViewColor() {
        if (model != null) {
            switch (model.menuType) {
                case ITEM_ORDER_PAY_MONEY:
                    tvValue.setTextColor(getContext().getResources().getColor(R.color.c_text_light));
                    break;
                default:
                    tvValue.setTextColor(getContext().getResources().getColor(R.color.c_text_normal));
                    break;
            }
        }
    }

    @Override
    public void populate(MenuItemData data) {
        if (data != null) {
            model = data;
            setTextViewColor();

            // The code works on local copies, so the defaults affect only what is shown; the model
            // keeps its empty key and value.
            String _key = model.key;
            String _val = model.value;

            // A type outside these codes keeps its key and value as given, even when they are
            // empty.
            switch (model.menuType) {
                case ITEM_ORDER_PRODUCT_PRICE:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_product_price);
                    break;
                case ITEM_ORDER_MONEY_TOTAL:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_money_total);
                    break;
                case ITEM_ORDER_PROMOTE_ACTIVE:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_promote_active);
                    if (TextUtils.isEmpty(_val)) {
                        String tipStr = getContext().getString(R.string.fmt_price_discount);
                        // For example, an empty value becomes fmt_price_discount formatted with
                        // 0.0, so the row shows a zero discount instead of blank text.
                        Double price = 0d;
                        _val = String.format(tipStr, price);
                    }
                    break;
                case ITEM_ORDER_PAY_MONEY:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_pay_money);
                    break;
                case ITEM_ORDER_COURIER_NO:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_courier_no);
                    break;
                case ITEM_ORDER_INVEST_MONEY:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_invest_money);
                    break;
                case ITEM_ORDER_INVEST_TIME:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_invest_time);
                    break;
                case ITEM_ORDER_SHIPPING_FEE:
                    if (TextUtils.isEmpty(_key))
                        _key = getContext().getResources().getString(R.string.menu_item_shipping_fee);
                    break;
            }
            tvKey.setText(_key);
            tvValue.setText(_val);
        }
    }

    /**
     * With no argument, or with a null or empty array, the current model is redrawn, and a null
     * model then changes nothing. Only the first argument is used.
     */
    public void refresh(MenuItemData... params) {
        if (params != null && params.length > 0) {
            this.model = params[0];
        }
        populate(this.model);
    }

    public int getMenuType() {
        // -1 means no data has been set yet.
        return model == null ? -1 : model.menuType;
    }

    public static class MenuItemData {
        public int menuType;
        public String key;
        public String value;

        public MenuItemData(int menuType, String key, String value) {
            this.menuType = menuType;
            this.key = key;
            this.value = value;
        }
    }

}
