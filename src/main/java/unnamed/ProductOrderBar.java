/*
 * Bottom bar for buying a plain product: it shows the amount to pay and an optional rebate line,
 * and its buy button reports code "2" to the listener. submitProductOrder builds the order from
 * the product, an optional coupon and the address, and hands it to submitOrder. A created order
 * leads to the pay way list, while onSubmitResponse handles a reply that carries a changed price.
 * The buy button starts disabled and is toggled through setLoadingState.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.SubmitOrderDao;
import com.zb.android.fanba.order.model.SubmitOrderParam;
import com.zb.android.fanba.order.widget.PriceChangeDialogView;
import com.zb.android.fanba.pay.model.PayTo;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.store.model.CouponDao;
import com.zb.android.fanba.usercenter.entity.AddressDao;
import com.zb.android.library.net.entity.BaseResp;

import java.util.List;

public class ProductOrderBar extends SubmitOrderPresenter {
    private TextView moneyView;
    private TextView rebateView;
    private Button buyButton;

    public ProductOrderBar(
            Context context, ViewGroup parent, ProductDao product, OrderEventListener listener) {
        super(context, parent, R.layout.item_product_detail_order_bar_v1, product, listener);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        moneyView = (TextView) view.findViewById(R.id.tv_product_order_money);
        rebateView = (TextView) view.findViewById(R.id.tv_product_order_rebate);
        buyButton = (Button) view.findViewById(R.id.btn_product_order_buy);

        // Disabled until setLoadingState(true) is called.
        buyButton.setEnabled(false);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener("2");
            }
        });
    }

    @Override
    protected void initData() {

        // Without a product a check-order dialog is shown; otherwise the notice, the amount from
        // calculateFreight and the rebate text are set. The button text is set in both cases.
        if (product == null) {
            showCheckOrderDialog();
        } else {

            showServiceNotice();
            setMoney(OrderDialogUtils.calculateFreight(product));
            setRebateText(product.rebateDesc);
        }
        buyButton.setText(R.string.go_pay);
    }

    @Override
    protected void bindArguments(BaseViewDelegate.Argument... args) { }

    @Override
    public void setLoadingState(boolean state) {
        buyButton.setEnabled(state);
    }

    public void submitProductOrder(ProductDao product, CouponDao coupon, AddressDao address) {
        // Product and address are required, while the coupon is optional and sets couponId only
        // when present. The amount charged comes from calculatePayAmount with the same product and
        // coupon that refreshPayAmount displays.
        if (product == null || address == null) return;

        SubmitOrderParam param = new SubmitOrderParam();
        param.userId = UserPrefs.getUserId(getContext());
        param.channelId = String.valueOf(product.channelId);
        param.address = AddressUtils.getFullAddress(address);
        param.addressId = address.id;
        param.receiver = address.linkMan;
        param.tel = address.cellPhone;

        param.productId = String.valueOf(product.id);
        if (coupon != null) {
            param.couponId = String.valueOf(coupon.userCouponId);
        }

        param.actualCurrency = OrderDialogUtils.calculatePayAmount(product, coupon);
        param.productName = product.title;
        param.productImg = product.goodsImg;
        param.productPrice = "" + product.price;
        param.freight = Double.toString(product.freight);

        submitOrder(param);
    }

    @Override
    protected void onOrderSubmitted(SubmitOrderDao order) {
        if (getContext() instanceof Activity) {
            // Opens the pay way list with pay target type 1 and finishes the activity; without an
            // Activity context nothing happens.
            IntentNavigator.openPayWayList(getContext(),
                    new PayTo(1, order.orderCode,
                            product == null ? "" : product.id));
            ((Activity) getContext()).finish();
        }
    }

    private void setMoney(double money) {
        if (moneyView != null) {
            moneyView.setText(String.format(getContext().getString(R.string.fmt_price_fanba),
                    money));
        }
    }

    private void setRebateText(String rebateText) {
        if (rebateView != null) {
            // A null or empty rebate hides the line.
            if (TextUtils.isEmpty(rebateText)) {
                rebateView.setVisibility(View.GONE);
            } else {
                rebateView.setVisibility(View.VISIBLE);
                rebateView.setText(rebateText);
            }
        }
    }

    /**
     * Recomputes the displayed amount, for example when a different coupon is chosen.
     */
    public void refreshPayAmount(ProductDao product, CouponDao coupon) {
        setMoney(OrderDialogUtils.calculatePayAmount(product, coupon));
    }

    @Override
    protected void onSubmitResponse(BaseResp resp) {
        List<SubmitOrderDao> datas = null;
        // Expects a list in resp.data; a non-list or an empty list shows the price-change text as
        // an error. Otherwise the first entry's realPrice becomes the product price, and the old
        // price is kept in originalPrice. A price change dialog then shows the updated product,
        // and confirming posts a ProductSelectEvent with the product and 1 before closing the
        // dialog.
        if (resp.data instanceof List) {
            datas = (List) resp.data;
        }
        SubmitOrderDao o = null;
        if (datas != null && datas.size() > 0) {
            o = datas.get(0);
        }
        if (o == null) {
            showErrorDialog(getContext().getString(R.string.fb_info_price_change));
        } else {
            this.product.originalPrice = "" + product.price;
            product.price = o.realPrice;
            DialogOptions<ProductDao> options = new DialogOptions<>(
                    mContext.getString(R.string.fb_info_price_change),
                    (byte) 1,
                    product
            );
            options.negativeText = mContext.getString(R.string.dialog_confirm);
            CommonDialog.show(
                    mContext,
                    options,
                    new PriceChangeDialogView(mContext),
                    new SelectionListener() {
                        @Override
                        public void onSelectionChanged(Object value, boolean radio,
                                                       int eventType) {
                            EventBusHelper.post(
                                    new EventMessages.ProductSelectEvent(product, 1));
                            CommonDialog.dismissCurrent();
                        }
                    },
                    false
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
