/*
 * Adapter item that shows one ProductDao as a product row in an ItemTypeAdapter-driven
 * RecyclerView. createViewHolder inflates the row layout and wraps it in a ProductViewHolder,
 * whose constructor binds the views through ButterKnife. bind then fills the title, image and
 * click handler, and picks the price, rebate and buy-button presentation from the product's
 * channelId. Because holders are recycled, each channel branch sets the visibility of the views it
 * uses, and views it leaves alone keep what an earlier bind gave them.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDao;

import java.util.List;

import unnamed.AppNavigator;
import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.DeviceUtils;
import unnamed.FrescoImageHelper;
import unnamed.ItemTypeAdapter;
import unnamed.PriceTextHelper;
import unnamed.ProductHtmlBuilder;

public class ProductItem extends BaseAdapterItem<ProductDao, ProductItem.ProductViewHolder> {

    //产品图宽度
    private static final int productImageWidth = DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(20.0F);

    public ProductItem(ProductDao data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product;
    }

    /**
     * Holder fields are package-private, not private, so the generated ViewBinding class in the
     * same package can assign them directly.
     */
    static class ProductViewHolder extends BaseViewHolder2{
        Context context;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.sdv_product_image)
        SimpleDraweeView sdvProductImage;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price_fanba)
        TextView tvProductPriceFanba;
        @BindView(R.id.tv_market_price)
        TextView tvMarketPrice;
        @BindView(R.id.tv_product_rebate)
        TextView tvProductRebate;
        @BindView(R.id.btn_product_buy)
        TextView btnProductBuy;

        public ProductViewHolder(View itemView, ItemTypeAdapter adapter) {
            super(itemView, adapter);
            // The context is cached here so bind can load strings and start navigation without
            // reaching back to the item view each time.
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ProductViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself;
        // attaching it here would add it to the parent twice.
        return new ProductViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    @Override
    public void bind(ItemTypeAdapter adapter, final ProductViewHolder holder, int position, List payloads) {
        // With null data nothing is bound, so a recycled holder keeps showing the previous
        // product's content.
        if(data != null) {
            String priceHint = holder.context.getString(R.string.fmt_string_price);
            String marketPriceHint = holder.context.getString(R.string.fmt_market_price);
            ProductHtmlBuilder.setProductTitle(holder.context, holder.tvProductName, data);
            // A null channelId, like any value other than "2", "3" or "4", leaves the price, rebate,
            // button and market price views as they were last bound.
            switch (data.channelId == null ? "" : data.channelId){
                case "2":
                    PriceTextHelper.setPriceTextWithSpans(holder.context, holder.tvProductPriceFanba, data.price);
                    if(TextUtils.isEmpty(data.rebateDesc)){
                        holder.tvProductRebate.setVisibility(View.GONE);
                    } else {
                        holder.tvProductRebate.setText(data.rebateDesc);
                        holder.tvProductRebate.setVisibility(View.VISIBLE);
                    }
                    holder.btnProductBuy.setText(holder.context.getString(R.string.rebate_buy));
                    holder.btnProductBuy.setBackgroundResource(R.drawable.bg_btn_rebate_buy);
                    holder.tvMarketPrice.setVisibility(View.GONE);
                    break;
                case "3":
                    if(TextUtils.isEmpty(data.rebateDesc)){
                        holder.tvProductRebate.setVisibility(View.GONE);
                    } else {
                        holder.tvProductRebate.setText(data.rebateDesc);
                        holder.tvProductRebate.setVisibility(View.VISIBLE);
                    }
                    holder.btnProductBuy.setText(holder.context.getString(R.string.free_buy_now));
                    holder.btnProductBuy.setBackgroundResource(R.drawable.bg_btn_free_buy);
                    // Channel "3" always shows a price of 0, while the product's real price is
                    // moved into the struck-through market-price line below it.
                    holder.tvProductPriceFanba.setText(PriceTextHelper.createEnlargedText(priceHint, "0"));
                    // Concatenating with "" turns the price into a string of any numeric type, for
                    // example 59 becomes "59".
                    holder.tvMarketPrice.setText(PriceTextHelper.createStrikethroughText(marketPriceHint, "" + data.price));
                    holder.tvMarketPrice.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    PriceTextHelper.setPriceTextWithSpans(holder.context, holder.tvProductPriceFanba, data.price);
                    holder.tvProductRebate.setVisibility(View.GONE);
                    holder.btnProductBuy.setText(holder.context.getString(R.string.exchange_now));
                    holder.btnProductBuy.setBackgroundResource(R.drawable.bg_btn_free_buy);
                    holder.tvMarketPrice.setVisibility(View.GONE);
                    break;
            }
            // Without an image URL the image view is not reset, so on a recycled row the previous
            // product's image stays visible.
            if(!TextUtils.isEmpty(data.goodsImg)){
                FrescoImageHelper.displayImageResizedWidth(holder.sdvProductImage, data.goodsImg, productImageWidth);
            }
            // A new listener is set on every bind, replacing the one left by the holder's earlier
            // item. It captures the final holder and this item's data, so a tap opens the
            // channel-buy screen for the product currently shown.
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.getInstance().goToChannelBuy(holder.context, null, null, data, false);
                }
            });
        }
    }


}
