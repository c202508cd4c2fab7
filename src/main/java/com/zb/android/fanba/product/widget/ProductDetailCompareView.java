/*
 * Shows a product's comparison mall entries in a list, or an empty-state view when there are none.
 * init inflates the list layout and attaches a MultiTypeAdapter once. Each populate call clears
 * the adapter, refills it from mallList, and switches between the list container and a lazily
 * created EmptyView.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.library.ui.loadmore.EmptyView;

import unnamed.DeviceUtils;
import unnamed.MultiTypeAdapter;
import unnamed.Populatable;
import android.support.annotation.Nullable;

public class ProductDetailCompareView extends FrameLayout implements Populatable<ProductDetailDao> {

    View vContainer;
    ListView lv;
    MultiTypeAdapter itemAdapter;
    EmptyView emptyView;

    public ProductDetailCompareView(Context context) {
        super(context);
        init();
    }

    public ProductDetailCompareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailCompareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Inflated with no parent and then added below, so the container gets this FrameLayout's
        // default layout params rather than its root's own.
        vContainer = inflate(getContext(), R.layout.fb_item_detail_compare, null);
        lv = (ListView) vContainer.findViewById(R.id.lv);
        itemAdapter = new MultiTypeAdapter<>(getContext(), 5);
        lv.setAdapter(itemAdapter);
        addView(vContainer);

    }

    @Override
    public void populate(ProductDetailDao data) {
        // Clearing first means that a later call with null or empty data removes the rows left by
        // an earlier call.
        itemAdapter.clearItems();

        if (data != null && data.mallList != null && data.mallList.size() > 0) {
            itemAdapter.addItems(data.mallList);
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
            vContainer.setVisibility(VISIBLE);
        } else {
            // Created only on the first empty result and reused after that, so repeated empty
            // calls add no extra views. It sits 35dp below the top and fills the rest.
            if (emptyView == null) {
                emptyView = new EmptyView(getContext());
                emptyView.showEmpty(R.mipmap.ic_empty_order, getContext().getString(R.string.fb_cap_no_compare_data), false);
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.setMargins(0, DeviceUtils.dipToPx(35f), 0, 0);
                addView(emptyView, lp);
            }
            emptyView.setVisibility(VISIBLE);
            vContainer.setVisibility(GONE);
        }
        // Runs in both branches so that the list reflects the cleared or refilled items.
        itemAdapter.notifyDataSetChanged();
    }

}
