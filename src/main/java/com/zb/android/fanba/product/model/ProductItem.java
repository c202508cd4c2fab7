/*
 * Binds one product record to a card row showing its name, price, rebate text, buy button and
 * image, where a tap opens the product detail. The switch in bindViewHolder picks the price,
 * rebate and button look from the record's channel id. The holder keeps the row's views and its
 * Context for string lookups, price display and navigation.
 */
package com.zb.android.fanba.product.model;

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

import java.util.List;

import unnamed.AdapterItem;
import unnamed.ImageLoader;
import unnamed.ItemAdapter;
import unnamed.ItemViewHolder;
import unnamed.PriceFormatter;
import unnamed.ProductRouter;
import unnamed.ScreenUtils;

public class ProductItem extends AdapterItem<ProductDao, ProductItem.ProductViewHolder> {

    /**
     * Image width in pixels for every row: screen width less 20 dp, e.g. 1080 - 60 = 1020 where 20
     * dp is 60 px.
     */
    private final static int imageWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(20);

    public ProductItem(ProductDao product) {
        super(product);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_product;
    }

    @Override
    public ProductViewHolder createViewHolder(ItemAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new ProductViewHolder(inflater.inflate(getLayoutRes(), parent, false), adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, ProductViewHolder holder, int position, List payloads) {
        // A null record leaves the holder's views unchanged.
        if (this.data != null) {
            final String priceFormat = holder.context.getString(R.string.fmt_string_price);
            String marketPriceFormat = holder.context.getString(R.string.fmt_market_price);
            holder.tvProductName.setText(data.title);

            // A null channel id becomes the empty string so the switch falls to default instead of
            // throwing NullPointerException.
            switch (data.channelId == null ? "" : data.channelId) {
                case "2":
                    PriceFormatter.showPrice(holder.context, holder.tvProductPriceFanba, data.price);
                    //返利金额
                    if(TextUtils.isEmpty(data.rebateDesc)){
                        holder.tvProductRebate.setVisibility(View.GONE);
                    }else{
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
                    }else{
                        holder.tvProductRebate.setText(data.rebateDesc);
                        holder.tvProductRebate.setVisibility(View.VISIBLE);
                    }
                    holder.btnProductBuy.setText(holder.context.getString(R.string.free_buy_now));
                    holder.btnProductBuy.setBackgroundResource(R.drawable.bg_btn_free_buy);
                    // This channel shows a price of 0 and moves the product's own price into the
                    // market-price field, e.g. price 59.0 is formatted from the string "59.0".
                    holder.tvProductPriceFanba.setText(PriceFormatter.formatPrice(priceFormat, "0"));

                    holder.tvMarketPrice.setText(PriceFormatter.formatMarketPrice(marketPriceFormat, "" + data.price));
                    holder.tvMarketPrice.setVisibility(View.VISIBLE);

                    break;
                case "4":
                    PriceFormatter.showPrice(holder.context, holder.tvProductPriceFanba, data.price);

                    // Channel "4" never shows a rebate, whatever rebateDesc holds.
                    holder.tvProductRebate.setVisibility(View.GONE);

                    holder.btnProductBuy.setText(holder.context.getString(R.string.exchange_now));
                    holder.btnProductBuy.setBackgroundResource(R.drawable.bg_btn_free_buy);
                    holder.tvMarketPrice.setVisibility(View.GONE);
                    break;
                // Other channels set only the name, image and click here, leaving the price,
                // rebate and button views untouched.
                default:
                    break;
            }
            //产品图片
            if (!TextUtils.isEmpty(data.goodsImg)) {
                ImageLoader.loadImage(holder.sdvProductImage, data.goodsImg, imageWidth);
            }

            //卡片点击详情
            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductRouter.openDetail(holder.context,data,false);
                }
            });

        }

    }


    static class ProductViewHolder extends ItemViewHolder {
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

        Context context;

        public ProductViewHolder(View itemView, ItemAdapter adapter) {
            super(itemView, adapter);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
