/*
 * Fills a product row holder's seven view fields by id from the row view: the root, image, name,
 * price, market price, rebate and buy button. unbind clears them and the stored target. The
 * constructor must run before the holder touches any of these views.
 */
package com.zb.android.fanba.product.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class ProductItem$ProductViewHolder_ViewBinding implements Unbinder {
  private ProductItem.ProductViewHolder target;

  @UiThread
  public ProductItem$ProductViewHolder_ViewBinding(ProductItem.ProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, naming the
    // field.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.sdvProductImage = Utils.findRequiredViewAsType(source, R.id.sdv_product_image, "field 'sdvProductImage'", SimpleDraweeView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductPriceFanba = Utils.findRequiredViewAsType(source, R.id.tv_product_price_fanba, "field 'tvProductPriceFanba'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvProductRebate = Utils.findRequiredViewAsType(source, R.id.tv_product_rebate, "field 'tvProductRebate'", TextView.class);
    target.btnProductBuy = Utils.findRequiredViewAsType(source, R.id.btn_product_buy, "field 'btnProductBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductItem.ProductViewHolder target = this.target;
    // Nulling the target first makes a second unbind throw instead of clearing an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.sdvProductImage = null;
    target.tvProductName = null;
    target.tvProductPriceFanba = null;
    target.tvMarketPrice = null;
    target.tvProductRebate = null;
    target.btnProductBuy = null;
  }
}
