/*
 * List adapter for product rows whose buy button, price and rebate views are set from the
 * product's channelId. Each row holder caches its views once. Binding writes the title, applies
 * the price layout for the channel through PriceTextHelper, and loads the product image at a width
 * fixed when the class loads.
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

import java.util.List;

public class ProductAdapter extends BaseListAdapter implements View.OnClickListener {

    String priceFormat;
    String marketPriceFormat;

    public ProductAdapter(Context context, List list) {
        super(context, list);
        priceFormat = context.getString(R.string.fmt_string_price);
        marketPriceFormat = context.getString(R.string.fmt_market_price);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_product;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View convertView, ViewGroup parent) {
        return createItemHolder(viewType, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, BaseViewHolder holder, Object data) {
        bindItem(position, (ProductViewHolder) holder, (ProductDao) data);
    }

    /**
     * Screen width minus 20dp, computed once at class initialization and used as the resize width
     * for every product image.
     */
    private static final int imageWidth = DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(20.0F);

    protected ProductViewHolder createItemHolder(int viewType, View rowView, ViewGroup parent) {
        ProductViewHolder holder = new ProductViewHolder();
        // A null row view yields a holder whose view fields are all null.
        if (rowView != null) {
            holder.image = (SimpleDraweeView) rowView.findViewById(R.id.sdv_product_image);
            holder.nameText = (TextView) rowView.findViewById(R.id.tv_product_name);
            holder.priceText = (TextView) rowView.findViewById(R.id.tv_product_price_fanba);
            holder.rebateText = (TextView) rowView.findViewById(R.id.tv_product_rebate);
            holder.buyButton = (TextView) rowView.findViewById(R.id.btn_product_buy);
            holder.marketPriceText = (TextView) rowView.findViewById(R.id.tv_market_price);
        }
        return holder;
    }


    protected void bindItem(int position, ProductViewHolder holder, ProductDao data) {
        if (holder != null && data != null) {
            holder.nameText.setText(data.title);
            // A null channelId, like any id other than "2", "3" or "4", leaves the views as the
            // recycled row had them.
            switch (data.channelId == null ? "" : data.channelId) {
                // Channel "2" shows the spanned real price, an optional rebate line and the
                // rebate-buy button, with no market price.
                case "2":
                    PriceTextHelper.setPriceTextWithSpans(getContext(), holder.priceText, data.price);
                    if (TextUtils.isEmpty(data.rebateDesc)) {
                        holder.rebateText.setVisibility(View.GONE);
                    } else {
                        holder.rebateText.setText(data.rebateDesc);
                        holder.rebateText.setVisibility(View.VISIBLE);
                    }
                    holder.buyButton.setText(getContext().getString(R.string.rebate_buy));
                    holder.buyButton.setBackgroundResource(R.drawable.bg_btn_rebate_buy);
                    holder.marketPriceText.setVisibility(View.GONE);
                    break;
                // Channel "3" always shows an enlarged "0" as the price, while the real price
                // appears struck through as the market price.
                case "3":
                    if (TextUtils.isEmpty(data.rebateDesc)) {
                        holder.rebateText.setVisibility(View.GONE);
                    } else {
                        holder.rebateText.setText(data.rebateDesc);
                        holder.rebateText.setVisibility(View.VISIBLE);
                    }
                    holder.buyButton.setText(getContext().getString(R.string.free_buy_now));
                    holder.buyButton.setBackgroundResource(R.drawable.bg_btn_free_buy);
                    holder.priceText.setText(PriceTextHelper.createEnlargedText(priceFormat, "0"));
                    // Concatenating a double gives its Java string form, so 99.0 becomes "99.0",
                    // not "99.00".
                    holder.marketPriceText.setText(PriceTextHelper.createStrikethroughText(marketPriceFormat, data.price + ""));
                    holder.marketPriceText.setVisibility(View.VISIBLE);
                    break;
                // Channel "4" shows the spanned price and the exchange button, with neither a
                // rebate line nor a market price.
                case "4":
                    PriceTextHelper.setPriceTextWithSpans(getContext(), holder.priceText, data.price);
                    holder.rebateText.setVisibility(View.GONE);
                    holder.buyButton.setText(getContext().getString(R.string.exchange_now));
                    holder.buyButton.setBackgroundResource(R.drawable.bg_btn_free_buy);
                    holder.marketPriceText.setVisibility(View.GONE);
            }
            // An empty image url leaves whatever image the recycled row last displayed.
            if (!TextUtils.isEmpty(data.goodsImg)) {
                FrescoImageHelper.displayImageResizedWidth(holder.image, data.goodsImg, imageWidth);
            }
        }


    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Holder fields are filled once in createItemHolder and reused for every bind of the row.
     */
    public static class ProductViewHolder extends BaseViewHolder {
        public SimpleDraweeView image;
        public TextView nameText;
        public TextView priceText;
        public TextView rebateText;
        public TextView buyButton;
        public TextView marketPriceText;
    }
}
