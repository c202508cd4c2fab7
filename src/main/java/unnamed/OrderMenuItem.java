/*
 * Shows one key/value row of an order summary built from a MenuItemData. The constructor picks the
 * value colour once from the row type. initData then fills in the key text, using a default label
 * for each known type when none is given. bindArguments can later swap the data and re-run only
 * initData.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;

/**
 * 订单明细 单项
 */
public class OrderMenuItem extends BaseOrderPanel {
    private TextView keyView;
    private TextView valueView;
    private MenuItemData data;

    public OrderMenuItem(Context context, ViewGroup parent, MenuItemData data) {
        super(context, parent, R.layout.item_order_menu_item);
        this.data = data;
        initView();
        initData();
    }

    @Override
    protected void initView() {
        keyView = (TextView) view.findViewById(R.id.tv_menu_item_key);
        valueView = (TextView) view.findViewById(R.id.tv_menu_item_value);

        // The colour is chosen only here, at construction: payable rows get the light colour and
        // every other type gets the normal one. Data replaced through bindArguments keeps the
        // colour chosen for the first data.
        if (data != null) {
            switch (data.type) {
                case MenuItemData.TYPE_PAYABLE:
                    valueView.setTextColor(getContext().getResources().getColor(R.color.c_text_light));
                    break;
                default:
                    valueView.setTextColor(getContext().getResources().getColor(R.color.c_text_normal));
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        if (data != null) {
            String text = data.text;
            String subText = data.subText;
            // A null or empty key text is replaced by the type's default label; types not listed
            // here keep their text unchanged.
            switch (data.type) {
                case MenuItemData.TYPE_PRODUCT_PRICE:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_product_price);
                    }
                    break;
                case MenuItemData.TYPE_TOTAL:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_money_total);
                    }
                    break;
                case MenuItemData.TYPE_COUPON:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_promote_active);
                    }
                    // Coupon rows with no value fall back to the discount format filled with 0.
                    if (TextUtils.isEmpty(subText)) {
                        double discount = 0;
                        subText = String.format(getContext().getString(R.string.fmt_price_discount), discount);
                    }
                    break;
                case MenuItemData.TYPE_PAYABLE:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_pay_money);
                    }
                    break;
                case MenuItemData.TYPE_COURIER_NO:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_courier_no);
                    }
                    break;
                case MenuItemData.TYPE_INVEST:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_invest_money);
                    }
                    break;
                case MenuItemData.TYPE_INVEST_TIME:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_invest_time);
                    }
                    break;
                case MenuItemData.TYPE_SHIPPING_FEE:
                    if (TextUtils.isEmpty(text)) {
                        text = getContext().getResources().getString(R.string.menu_item_shipping_fee);
                    }
                    break;
            }

            keyView.setText(text);
            valueView.setText(subText);
        }
    }

    @Override
    public void bindArguments(BaseViewDelegate.Argument... args) {
        // Data is replaced only when the first argument is a MenuItemData; otherwise the current
        // data is drawn again.
        if (args != null && args.length > 0 && args[0] instanceof MenuItemData) {
            data = (MenuItemData) args[0];
        }
        initData();
    }

    public int getType() {
        // -1 marks a row without data, a value no TYPE constant uses.
        return data == null ? -1 : data.type;
    }

    /**
     * Row description: type selects the default label and the value colour, text is the key label
     * and subText is the value label.
     */
    public static class MenuItemData extends BaseViewDelegate.Argument {
        // 商品金额
        public static final int TYPE_PRODUCT_PRICE = 5;
        // 合计金额
        public static final int TYPE_TOTAL = 6;
        // 优惠活动
        public static final int TYPE_COUPON = 7;
        // 应付金额
        public static final int TYPE_PAYABLE = 8;

        // 物流单号
        public static final int TYPE_COURIER_NO = 9;
        // 投资金额
        public static final int TYPE_INVEST = 10;
        // 投资时间
        public static final int TYPE_INVEST_TIME = 11;
        // 运费
        public static final int TYPE_SHIPPING_FEE = 12;

        public int type;
        public String text;
        public String subText;

        public MenuItemData(int type, String text, String subText) {
            this.type = type;
            this.text = text;
            this.subText = subText;
        }
    }

}
