/*
 * Bottom bar for buying a product outright. It shows the payable amount and an optional rebate
 * line, and forwards a tap on its button as an order request. init must run first: it inflates the
 * layout through the base class, then initView looks up the views and initData fills them from the
 * product. The host calls submit with the product, coupon and address. Once the order exists,
 * afterSubmitOrder opens the payment-method list and finishes the Activity. onError308 handles a
 * price-change reply by rewriting the product's prices in place and posting an event.
 */
package com.zb.android.fanba.order.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

import unnamed.EventMessages;
import android.support.annotation.Nullable;
import unnamed.AddressUtils;
import unnamed.EventBusHelper;
import unnamed.IntentNavigator;
import unnamed.OrderUtil;
import unnamed.DialogUtil;
import unnamed.DialogParams;
import unnamed.SelectionListener;
import unnamed.UserPrefs;

/**
 * 立刻购买
 */
public class OrderPayOptBarV1View extends AbstractOrderPayOptBarView {
    private TextView tvMoney;
    private TextView tvRebate;
    private Button btnOrderPay;

    public OrderPayOptBarV1View(Context context) {
        this(context, null);
    }

    public OrderPayOptBarV1View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPayOptBarV1View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here: initialization sets the view and product fields that initView and
     * initData read, and initView must run before initData so the views exist.
     */
    public void init(Context context, ProductDao product, OnRequestSubmitListener listener) {
        super.initialization(context, R.layout.item_product_detail_order_bar_v1, product, listener);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        tvMoney = (TextView) view.findViewById(R.id.tv_product_order_money);
        tvRebate = (TextView) view.findViewById(R.id.tv_product_order_rebate);
        btnOrderPay = (Button) view.findViewById(R.id.btn_product_order_buy);
        // The button starts with the disabled look until setCanSubmitOrder(true) is called.
        btnOrderPay.setBackgroundResource(R.drawable.bg_btn_opt_bar_disable);

        btnOrderPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap is forwarded, whatever the background shows, with the code "2".
                onRequestSubmitOrder("2");
            }
        });
    }

    @Override
    protected void initData() {
        if (null == product) {
            dismiss();
        } else {
            show();
            // Shows the plain total here; count later replaces it with the coupon-adjusted amount.
            setPayMoney(OrderUtil.calculateTotalPrice(product));
            setRebate(product.rebateDesc);
        }
        btnOrderPay.setText(R.string.go_pay);
    }

    @Override
    public void setCanSubmitOrder(boolean can) {
        if (can) {
            btnOrderPay.setBackgroundResource(R.drawable.bg_btn_opt_bar_rebate_buy_enable);
        } else {
            btnOrderPay.setBackgroundResource(R.drawable.bg_btn_opt_bar_disable);
        }
    }

    public void submit(ProductDao productDao, CouponDao coupon, AddressDao address) {
        // Nothing is sent unless both product and address are present. The coupon is optional:
        // when it is null, couponId stays unset and null is passed to the pay-amount calculation.
        if (null != productDao && null != address) {
            SubmitOrderParam param = new SubmitOrderParam();
            param.userId = UserPrefs.getUserId(getContext());
            param.channelId = String.valueOf(productDao.channelId);

            param.address = AddressUtils.getFullAddress(address);
            param.addressId = address.id;
            param.receiver = address.linkMan;
            param.tel = address.cellPhone;

            param.productId = String.valueOf(productDao.id);

            // actualCurrency below uses the same calculatePayAmount as count, so the amount sent
            // matches the amount shown after a coupon change.
            if (null != coupon) {
                param.couponId = String.valueOf(coupon.userCouponId);
            }
            //最终支付的金额
            param.actualCurrency = OrderUtil.calculatePayAmount(productDao, coupon);

            param.productName = productDao.title;
            param.productImg = productDao.goodsImg;
            param.productPrice = productDao.price + "";
            param.freight = Double.toString(productDao.freight);
            submit(param);
        }
    }

    @Override
    protected void afterSubmitOrder(SubmitOrderDao submitOrder) {
        // Navigation and finish only happen inside an Activity. PayTo gets type 1, the new order
        // code and the product id, or an empty string when the product field is null.
        if (getContext() instanceof Activity) {
            IntentNavigator.openPayWayList(getContext(), new PayTo(1, submitOrder.orderCode, null == product ? "" : product.id));
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 设置支付金额
     */
    private void setPayMoney(double money) {
        // tvMoney stays null until initView runs, so an earlier call, for example through count,
        // does nothing.
        if (tvMoney != null) {
            tvMoney.setText(String.format(getContext().getString(R.string.fmt_price_fanba), money));
        }
    }

    private void setRebate(String msg) {
        if (tvRebate != null) {
            // A null or empty rebate text hides the line instead of leaving a blank gap.
            if (TextUtils.isEmpty(msg)) {
                tvRebate.setVisibility(GONE);
            } else {
                tvRebate.setVisibility(VISIBLE);
                tvRebate.setText(msg);
            }
        }
    }

    /**
     * 计算需要支付的金额
     */
    public void count(ProductDao productDao, CouponDao coupon) {
        setPayMoney(OrderUtil.calculatePayAmount(productDao, coupon));
    }

    /**
     * 处理308: 商品价格变动
     */
    @Override
    protected void onError308(BaseResp baseResp) {
        // The reply's data is used only when it is a List, and only its first SubmitOrderDao is
        // read for the new realPrice.
        List<SubmitOrderDao> list = null;
        if (baseResp.data instanceof List) {
            list = (List<SubmitOrderDao>) baseResp.data;
        }
        SubmitOrderDao changePrice = null;
        if (null != list && list.size() > 0) {
            changePrice = list.get(0);
        }
        // With no usable new price, only a generic price-change message is shown and the product
        // is left unchanged.
        if (null == changePrice) {
            onErrorDefault(getContext().getString(R.string.fb_info_price_change));
        } else {
            // The old price has to be copied into originalPrice before price is overwritten, or
            // the previous value would be lost.
            product.originalPrice = product.price + "";
            product.price = changePrice.realPrice;
            final DialogParams<ProductDao> options = new DialogParams<>(context.getString(R.string.fb_info_price_change), (byte) 1, product);
            options.negativeText = context.getString(R.string.dialog_confirm);
            // Any selection in the dialog posts the updated product as a ProductSelectEvent and
            // then closes the dialog.
            DialogUtil.show(context, options, new PriceChangeDialogView(context), new SelectionListener() {
                @Override
                public void onSelectionChanged(Object item, boolean isSelected, final int selectedIndex) {
                    //商品信息改变，更新界面
                    EventBusHelper.post(new EventMessages.ProductSelectEvent(product, 1));
                    DialogUtil.dismissCurrent();
                }
            }, false);
        }
    }
}
