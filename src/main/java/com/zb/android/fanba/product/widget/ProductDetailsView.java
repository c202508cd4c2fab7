/*
 * Hosts the three product detail tabs below a ProdutDetailIndicator, and registers itself as that
 * indicator's SelectionListener. A tab click calls onSelectionChanged, which highlights the tab,
 * creates that tab's view inside flContainer on first use, shows it, and hides any other tab view
 * already created. populate stores the model, refreshes any tab views that already exist, and then
 * switches back to the first tab. Because tab views are built lazily, a tab opened for the first
 * time is filled from the stored model at that moment.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDetailDao;

import android.support.annotation.Nullable;
import unnamed.Populatable;
import unnamed.SelectionListener;

/**
 * 商品详情
 */
public class ProductDetailsView extends FrameLayout implements Populatable<ProductDetailDao>, SelectionListener {

    /**
     * Looked up in init, and null in edit mode, where inflation is skipped.
     */
    ProdutDetailIndicator tabIndicator;
    FrameLayout flContainer;

    /**
     * Holds the latest model from populate, and is handed to each tab view when that view is first
     * created.
     */
    ProductDetailDao mData;
    /**
     * Each tab view stays null until its tab is first shown, and from then on it stays as a child
     * of flContainer.
     */
    StoreProductDetailsView introduceView;
    ProductDetailRemindView remindView;
    ProductDetailCompareView compareView;

    public ProductDetailsView(Context context) {
        this(context, null);
    }

    public ProductDetailsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            inflate(context, R.layout.fb_item_detail_root, this);
            tabIndicator = (ProdutDetailIndicator) findViewById(R.id.v_indicator);
            // Tab clicks on the indicator come back to onSelectionChanged on this view.
            tabIndicator.setSelectionListener(this);
            flContainer = (FrameLayout) findViewById(R.id.fl_container);

        }
    }

    @Override
    public void populate(ProductDetailDao model) {
        if (model == null) {
            return;
        }
        this.mData = model;
        if (introduceView != null) {
            introduceView.populate(model);
        }
        if (remindView != null) {
            remindView.populate(model);
        }
        if (compareView != null) {
            compareView.populate(model);
        }
        // Resets the display to the first tab on every populate, reusing the same path as a tab
        // click with a null item.
        onSelectionChanged(null, true, 0);
    }

    public void showCheckBar(boolean b) {
        // INVISIBLE keeps the check-detail bar's space rather than collapsing it.
        findViewById(R.id.fl_check_detail_info).setVisibility(b ? VISIBLE : INVISIBLE);
    }

    public void onDestroy() {
        // Only the introduce tab receives onDestroy, and nothing happens if it was never shown.
        if (introduceView != null) {
            introduceView.onDestroy();
        }
    }

    /**
     * The tab view is populated here only when it is first created. Later calls just make it visible;
     * populate refreshes tabs that already exist with the new model.
     */
    StoreProductDetailsView showIntroduce(ProductDetailDao model) {
        if (introduceView == null) {
            introduceView = new StoreProductDetailsView(getContext());
            introduceView.populate(model);
            flContainer.addView(introduceView);
        }
        introduceView.setVisibility(VISIBLE);
        return introduceView;
    }

    /**
     * Works like showIntroduce: it creates and fills the view only on first use, and afterwards
     * only makes it visible.
     */
    ProductDetailRemindView showRemind(ProductDetailDao model) {
        if (remindView == null) {
            remindView = new ProductDetailRemindView(getContext());
            remindView.populate(model);
            flContainer.addView(remindView);
        }
        remindView.setVisibility(VISIBLE);
        return remindView;
    }

    /**
     * Unlike the other two tabs, this one is added to the container before it is populated.
     */
    ProductDetailCompareView showCompare(ProductDetailDao model) {
        if (compareView == null) {
            compareView = new ProductDetailCompareView(getContext());
            flContainer.addView(compareView);
            compareView.populate(model);
        }
        compareView.setVisibility(VISIBLE);
        return compareView;
    }

    @Override
    public void onSelectionChanged(Object data, boolean fromUser, int position) {
        if (tabIndicator != null) {
            tabIndicator.setSelected(position);
        }

        switch (position) {
            case 0:
                showIntroduce(mData);

                if (remindView != null) {
                    remindView.setVisibility(GONE);
                }
                if (compareView != null) {
                    compareView.setVisibility(GONE);
                }
                break;
            case 1:
                showRemind(mData);

                if (introduceView != null) {
                    introduceView.setVisibility(GONE);
                }
                if (compareView != null) {
                    compareView.setVisibility(GONE);
                }
                break;
            case 2:
                showCompare(mData);
                if (introduceView != null) {
                    introduceView.setVisibility(GONE);
                }
                if (remindView != null) {
                    remindView.setVisibility(GONE);
                }
                break;
        }
    }
}
