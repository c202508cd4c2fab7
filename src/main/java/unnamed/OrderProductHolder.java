/*
 * Fills one product row of an order screen: thumbnail, title, a price or points line and a fixed
 * quantity of one. What is shown depends on product.channelId. When the holder is built as
 * clickable, a tap opens either the recharge screen or the channel purchase flow for the product.
 * The constructor stores the product and the flag before calling initView and then initData,
 * because both read those fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.fanba.recharge.activity.RechargeActivity;

public class OrderProductHolder extends BaseOrderPanel implements View.OnClickListener {
    private TextView priceView, nameView, countView;
    private SimpleDraweeView thumbnailView;
    private boolean clickable = false;

    private ProductDao product;

    public OrderProductHolder(Context context, ViewGroup container, ProductDao product) {
        this(context, container, product, false);
    }

    /**
     * The fields must be assigned before initView and initData run. Otherwise the click listener
     * and the texts would be built from the defaults.
     */
    public OrderProductHolder(Context context, ViewGroup container, ProductDao product, boolean clickable) {
        super(context, container, R.layout.item_order_product);
        this.product = product;
        this.clickable = clickable;

        initView();
        initData();
    }

    @Override
    protected void initView() {
        thumbnailView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_product_thumbnail);
        nameView = (TextView) rootView.findViewById(R.id.tv_product_name);
        priceView = (TextView) rootView.findViewById(R.id.tv_product_price_fanba);
        countView = (TextView) rootView.findViewById(R.id.tv_product_count);
        // 可点击设置监听器
        if (clickable) {
            rootView.setOnClickListener(this);
        } else {
            // Clearing the listener makes a non-clickable row give no tap response.
            rootView.setOnClickListener(null);
        }
    }

    @Override
    protected void initData() {
        if (product != null) {
            nameView.setText(product.title);
            // Channel "4" shows product.score in the points format, and every other channel shows
            // product.price in the price format.
            if (TextUtils.equals(String.valueOf(4), product.channelId)) {
                priceView.setText(String.format(getContext().getString(R.string.fmt_product_points), product.score));
            } else {
                priceView.setText(String.format(getContext().getString(R.string.fmt_price_fanba), product.price));
            }
            // The quantity is always shown as 1, whatever the product holds.
            countView.setText(String.format(getContext().getString(R.string.fmt_order_product_count), 1));

            // Channel "7" always shows a bundled image. Other channels load goodsImg only when it
            // is non-empty, so otherwise the thumbnail keeps whatever it already had.
            if ("7".equals(product.channelId)) {
                FrescoImageHelper.displayResource(thumbnailView, R.mipmap.ic_product_line_free_one);
            } else if (!TextUtils.isEmpty(product.goodsImg)) {
                FrescoImageHelper.displayImageDefault(thumbnailView, product.goodsImg, "");
            }
        }
    }

    @Override
    protected void bindArguments(BaseViewDelegate.Argument... args) {
    }

    /**
     * Only the price line is refreshed, and always in the price format, even for channel "4". A
     * null product throws here when product.price is read.
     */
    public void updateProduct(ProductDao product) {
        this.product = product;
        priceView.setText(String.format(getContext().getString(R.string.fmt_price_fanba), product.price));
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless the row was made clickable and the product has both an id and
        // a channelId.
        if (clickable && product != null && !TextUtils.isEmpty(product.id) && !TextUtils.isEmpty(product.channelId)) {
            // Channels "5" and "6" open the recharge screen. Every other channel goes to the
            // purchase flow with this product.
            if ("5".equals(product.channelId) || "6".equals(product.channelId)) {
                RechargeActivity.newInstance(getContext());
            } else {
                AppNavigator.getInstance().goToChannelBuy(getContext(), null, null, product, false);
            }
        }
    }
}
