/*
 * Pager adapter for the three product detail tabs. instantiateItem builds a fresh view for each
 * position, populates it with the shared ProductDetailDao when it implements Populatable, and adds
 * it to the container; destroyItem removes it again. The current page is recorded from
 * setPrimaryItem so getCurItem can return it.
 */
package com.zb.android.fanba.product.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zb.android.fanba.product.model.ProductDetailDao;
import com.zb.android.fanba.product.widget.ProductDetailCompareView;
import com.zb.android.fanba.product.widget.StoreProductDetailsView;
import com.zb.android.fanba.product.widget.ProductDetailRemindView;

import unnamed.Populatable;

public class ProductDetailAdapter extends PagerAdapter {

    ProductDetailDao detail;
    View primaryView;

    public ProductDetailAdapter(ProductDetailDao detail) {
        this.detail = detail;
    }

    @Override
    public int getCount() {
        // Fixed at three pages, matching positions 0 to 2 handled in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        Object result = null;
        switch (position) {
            case 0: {
                view = new StoreProductDetailsView(container.getContext());
                result = view;
                break;
            }
            case 1: {
                view = new ProductDetailRemindView(container.getContext());
                result = view;
                break;
            }
            case 2: {
                view = new ProductDetailCompareView(container.getContext());
                result = view;
                break;
            }
        }
        // Views that don't implement Populatable are added without data.
        if (result != null && result instanceof Populatable) {
            ((Populatable<ProductDetailDao>) result).populate(detail);
        }
        container.addView(view);
        // Positions within getCount always yield a view, so the page view itself is the key object
        // that isViewFromObject checks.
        return null == result ? super.instantiateItem(container, position) : result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the shown page; getCurItem returns null until the first call.
        this.primaryView = (View) object;
    }

    public View getCurItem() {
        return primaryView;
    }
}
