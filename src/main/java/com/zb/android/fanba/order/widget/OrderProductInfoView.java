/*
 * Shows one product row in the order form, with its name, its price or points, a count and a
 * thumbnail, all filled from a ProductDao by populate or updateProd. Clicking is gated by
 * goToProductDetails, which starts false, so the view stays disabled until
 * setGoToProductDetailsEnabled(true) attaches this as its own click listener. A tap then hands the
 * last stored model to the SelectionListener, so populate should run before any click, or the
 * listener receives null.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDao;
import com.zb.android.library.net.entity.BaseEntity;

import unnamed.FrescoImageHelper;
import android.support.annotation.Nullable;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

/**
 * 订单申请--->产品详细信息
 */

public class OrderProductInfoView extends FrameLayout implements View.OnClickListener,Populatable<ProductDao>,Selectable<BaseEntity> {

    private SimpleDraweeView sdvProductThumbnail;
    private TextView tvProductName;
    private TextView tvProductPriceFanba;
    private TextView tvProductCount;
    /**
     * Starts false, so a freshly built view is disabled and ignores taps until
     * setGoToProductDetailsEnabled(true) is called.
     */
    private boolean goToProductDetails = false;

    private ProductDao model;

    /**
     * The two shorter constructors chain here, so inflation and view lookup run once per instance.
     */
    public OrderProductInfoView(Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderProductInfoView(Context context) {
        this(context, null);
    }

    public OrderProductInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    private void init(Context context){
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.item_order_product, this);
        sdvProductThumbnail = (SimpleDraweeView) findViewById(R.id.sdv_product_thumbnail);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvProductPriceFanba = (TextView) findViewById(R.id.tv_product_price_fanba);
        tvProductCount = (TextView) findViewById(R.id.tv_product_count);
        setGoToProductDetails();
    }

    /**
     * Keeps the click listener and the enabled state in step with the flag; with false, onClick is
     * detached and can never fire.
     */
    public void setGoToProductDetails(){
        if (goToProductDetails) {
            setOnClickListener(this);
            setEnabled(true);
        } else {
            setOnClickListener(null);
            setEnabled(false);
        }
    }

    public void setGoToProductDetailsEnabled(boolean enabled){
        this.goToProductDetails = enabled;
        setGoToProductDetails();
    }

    @Override
    public void populate(ProductDao model) {
        // A null model leaves both the displayed content and the stored model unchanged.
        if(model != null){
            this.model = model;
            tvProductName.setText(model.title);
            // Only when channelId is "4" is model.score shown through the points format; any other
            // value, null included (TextUtils.equals accepts null), shows model.price.
            if(TextUtils.equals("4", model.channelId)){
                tvProductPriceFanba.setText(String.format(getContext().getString(R.string.fmt_product_points), model.score));
            }else{
                tvProductPriceFanba.setText(String.format(getContext().getString(R.string.fmt_price_fanba), model.price));
            }
            // The count line is always filled with 1, whatever the model holds.
            tvProductCount.setText(String.format(getContext().getString(R.string.fmt_order_product_count), 1));
            // For channelId "7" a bundled mipmap replaces the remote image; otherwise an empty
            // goodsImg loads nothing, so the view keeps whatever image it already had.
            if("7".equals(model.channelId)){
                FrescoImageHelper.displayResource(sdvProductThumbnail, R.mipmap.ic_product_line_free_one);
            }else{
                if (!TextUtils.isEmpty(model.goodsImg))
                    FrescoImageHelper.displayImageDefault(sdvProductThumbnail, model.goodsImg, "");
            }
        }
    }

    /**
     * Unlike populate, there is no null check, so model must be non-null; the price format is
     * always used, even for channel "4".
     */
    public void updateProd(ProductDao model){
        this.model = model;
        tvProductPriceFanba.setText(String.format(getContext().getString(R.string.fmt_price_fanba), model.price));
    }

    private SelectionListener mListener;
    @Override
    public void setSelectionListener(SelectionListener<BaseEntity> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Passes the model stored by the last populate or updateProd, together with false and the
        // code 37.
        if(goToProductDetails && mListener != null){
            mListener.onSelectionChanged(model, false, 37);
        }
    }
}
