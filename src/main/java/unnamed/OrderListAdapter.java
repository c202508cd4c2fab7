/*
 * Binds each OrderDao to a recycled row built from item_order_item, showing order number, times,
 * channel icon, status style and product details. Optional payment, investment and repay sections
 * appear depending on the order's channelId string and status code. Because rows are reused, every
 * optional section is set to visible or gone and texts are set in both branches, so content from a
 * previous order does not linger. A repay tap builds a PayTo for the order and opens the pay-way
 * list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderDao;
import com.zb.android.fanba.pay.model.PayTo;

import java.util.List;

public class OrderListAdapter extends BaseListAdapter {

    /**
     * Holds references to all row views, looked up once when the row is created so binding does no
     * view searches.
     */
    public static class OrderItemHolder extends BaseViewHolder {
        public ImageView channelIcon;
        public TextView orderNoText;
        public TextView createTimeText;
        public TextView statusText;

        public TextView productNameText;
        public TextView priceText;
        public TextView countText;
        public SimpleDraweeView thumbnail;

        public TextView payPriceText;
        public TextView investMoneyText;
        public TextView investTimeText;
        public TextView expireTimeText;
        public TextView repayButton;
        public ViewGroup payPriceLayout;
        public ViewGroup productInfoRoot;
        public ViewGroup investMoneyLayout;
        public ViewGroup investTimeLayout;
        public ViewGroup optBar;

        /**
         * Every id must exist in the inflated layout; otherwise findViewById leaves the field null
         * and the first binding call on it throws.
         */
        public OrderItemHolder(View root) {
            super();
            channelIcon = (ImageView) root.findViewById(R.id.iv_order_item_channel);
            orderNoText = (TextView) root.findViewById(R.id.tv_order_item_no);
            createTimeText = (TextView) root.findViewById(R.id.tv_order_item_create_time);
            statusText = (TextView) root.findViewById(R.id.tv_order_item_status);

            productNameText = (TextView) root.findViewById(R.id.tv_product_name);
            priceText = (TextView) root.findViewById(R.id.tv_product_price_fanba);
            countText = (TextView) root.findViewById(R.id.tv_product_count);
            thumbnail = (SimpleDraweeView) root.findViewById(R.id.sdv_product_thumbnail);

            payPriceText = (TextView) root.findViewById(R.id.tv_order_item_pay_price);
            investMoneyText = (TextView) root.findViewById(R.id.tv_order_item_invest_money);
            investTimeText = (TextView) root.findViewById(R.id.tv_order_item_invest_time);
            expireTimeText = (TextView) root.findViewById(R.id.tv_order_item_expire_time);
            repayButton = (TextView) root.findViewById(R.id.tv_order_item_repay);
            payPriceLayout = (ViewGroup) root.findViewById(R.id.ll_order_item_pay_price);
            productInfoRoot = (ViewGroup) root.findViewById(R.id.rl_product_info_root);
            investMoneyLayout = (ViewGroup) root.findViewById(R.id.ll_order_item_invest_money);
            investTimeLayout = (ViewGroup) root.findViewById(R.id.ll_order_item_invest_time);
            optBar = (ViewGroup) root.findViewById(R.id.rl_order_item_opt_bar);
        }
    }

    public OrderListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_order_item;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View itemView, ViewGroup parent) {
        return buildHolder(viewType, itemView, parent);
    }

    @Override
    protected void bindViewHolder(int position, BaseViewHolder viewHolder, Object itemData) {
        bindOrder(position, (OrderItemHolder) viewHolder, (OrderDao) itemData);
    }

    protected OrderItemHolder buildHolder(int viewType, View itemView, ViewGroup parent) {
        OrderItemHolder holder = new OrderItemHolder(itemView);
        // The product block background is set once per holder here instead of on every bind.
        holder.productInfoRoot.setBackgroundColor(Color.parseColor("#F6F6F6"));
        return holder;
    }

    /**
     * A null order returns before any view is touched.
     */
    protected void bindOrder(int position, OrderItemHolder holder, final OrderDao order) {
        if (order == null) {
            return;
        }
        //setup basic order information
        holder.orderNoText.setText(String.format(getContext().getString(R.string.fmt_order_no),
                order.orderCode == null ? "" : order.orderCode));
        holder.createTimeText.setText(order.createTime);
        holder.expireTimeText.setText(String.format(getContext().getString(R.string.fmt_order_expire_time),
                order.expireTime == null ? "" : order.expireTime));
        // Order number and expire time are formatted with "" in place of null, while createTime is
        // set directly; channel icon and status style come from OrderUtil.
        OrderUtil.setChannelIcon(getContext(), holder.channelIcon, order.channelId);
        OrderUtil.setOrderStatusStyle(getContext(), holder.statusText, order.status);
        //bind pay money
        bindPayMoney(holder, order);
        //bind invest info
        bindInvestInfo(holder, order);

        // Status 3 is the only one that shows the action bar with a repay button. Other statuses
        // hide it and clear the listener, so a reused row cannot start a payment for a different
        // order.
        if (order.status == 3) {
            holder.optBar.setVisibility(View.VISIBLE);
            holder.repayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the order captured at bind time, so it pays for the order
                    // this row showed when bound; a missing product sends "" as the product id.
                    PayTo payTo = new PayTo(256, order.orderCode,
                            order.product == null ? "" : order.product.id);
                    IntentNavigator.openPayWayList(getContext(), payTo);
                }
            });
        } else {
            holder.optBar.setVisibility(View.GONE);
            holder.repayButton.setOnClickListener(null);
        }
        //setup product info
        if (order.product != null) {
            holder.productNameText.setText(order.product.productName);
            // The count shown is always 1, whatever the order data holds.
            holder.countText.setText(String.format(getContext().getString(R.string.fmt_order_product_count), 1));
            // Channel "4" shows productScore with the points format; every other channel shows
            // productPrice as a price.
            if (TextUtils.equals(order.channelId, "4")) {
                holder.priceText.setText(
                        String.format(getContext().getString(R.string.fmt_product_points), order.product.productScore));
            } else {
                holder.priceText.setText(
                        String.format(getContext().getString(R.string.fmt_price_fanba), order.product.productPrice));
            }
            // Channel "7" always uses a bundled picture. Other channels load productImage through
            // FrescoImageHelper and fall back to a default picture when that URL is empty.
            if ("7".equals(order.channelId)) {
                FrescoImageHelper.displayResource(holder.thumbnail, R.mipmap.ic_product_line_free_one);
            } else {
                if (!TextUtils.isEmpty(order.product.productImage)) {
                    FrescoImageHelper.displayImageDefault(holder.thumbnail, order.product.productImage, "");
                } else {
                    FrescoImageHelper.displayResource(holder.thumbnail, R.mipmap.ic_default_order_product);
                }
            }
        } else {
            // With no product, the name is cleared. Channel "7" sets thumbnail, price and count;
            // other channels clear price and count and show the default picture.
            holder.productNameText.setText("");
            if ("7".equals(order.channelId)) {
                FrescoImageHelper.displayResource(holder.thumbnail, R.mipmap.ic_product_line_free_one);
                // Example: a channel "7" order with no product still shows a price of 0.00 and a
                // count of 1.
                holder.priceText.setText(String.format(getContext().getString(R.string.fmt_price_fanba), 0.00));
                holder.countText.setText(String.format(getContext().getString(R.string.fmt_order_product_count), 1));
            } else {
                FrescoImageHelper.displayResource(holder.thumbnail, R.mipmap.ic_default_order_product);
                holder.priceText.setText("");
                holder.countText.setText("");
            }
        }
    }

    /**
     * Only channel "2" shows the paid amount, taken from actualCurrency; all other channels hide
     * the pay row.
     */
    private void bindPayMoney(OrderItemHolder holder, final OrderDao order) {
        if (holder == null || order == null) {
            return;
        }
        if ("2".equals(order.channelId)) {
            holder.payPriceLayout.setVisibility(View.VISIBLE);
            holder.payPriceText.setText(String.format(getContext().getString(R.string.fmt_order_pay_money),
                    order.actualCurrency));
        } else {
            holder.payPriceLayout.setVisibility(View.GONE);
        }
    }

    private void bindInvestInfo(OrderItemHolder holder, final OrderDao order) {
        if (holder == null || order == null) {
            return;
        }
        // Channels "3" and "7" show investment amount and days only when inestmentInfo is present.
        // Otherwise both rows are hidden, including for those two channels.
        if (("3".equals(order.channelId)
                || "7".equals(order.channelId))
                && order.inestmentInfo != null) {
            holder.investMoneyLayout.setVisibility(View.VISIBLE);
            holder.investTimeLayout.setVisibility(View.VISIBLE);
            holder.investMoneyText.setText(String.format(getContext().getString(R.string.fmt_order_invest_money),
                    order.inestmentInfo.currency));
            holder.investTimeText.setText(String.format(getContext().getString(R.string.fmt_order_invest_time),
                    order.inestmentInfo.days));
        } else {
            holder.investMoneyLayout.setVisibility(View.GONE);
            holder.investTimeLayout.setVisibility(View.GONE);
        }
    }
}
