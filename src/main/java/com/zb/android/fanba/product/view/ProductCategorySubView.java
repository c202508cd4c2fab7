/*
 * Shows one category as an image above its name in a vertical LinearLayout. Every constructor
 * funnels into init, which inflates the item layout into this view and binds categoryIv and
 * categoryTv through ButterKnife. setData then fills those views from a CategoryDao. It loads the
 * category's image URL through FrescoImageHelper, or a bundled resource image when the URL is null
 * or empty.
 */
package com.zb.android.fanba.product.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.CategoryDao;

import unnamed.FrescoImageHelper;
import android.support.annotation.Nullable;

public class ProductCategorySubView extends LinearLayout {

    @BindView(R.id.category_iv)
    SimpleDraweeView categoryIv;
    @BindView(R.id.category_tv)
    TextView categoryTv;

    public ProductCategorySubView(Context context) {
        this(context, null);
    }

    public ProductCategorySubView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProductCategorySubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.fb_product_category_sub_item, this);
        // Binding has to follow inflate, because the bound ids exist only in the inflated layout.
        // Until this runs, categoryIv and categoryTv are null and setData would fail.
        ButterKnife.bind(this);
    }

    /**
     * A null category returns without touching the views, so a reused view keeps its previous
     * image and text.
     */
    public void setData(CategoryDao categoryDao) {
        if (null != categoryDao) {
            if (TextUtils.isEmpty(categoryDao.imageUrl)) {
                // fall back to a bundled app resource
                Uri uri = Uri.parse("res://" +
                        getContext().getPackageName() +
                        "/" +
                        2130903047);
                categoryIv.setImageURI(uri);
            } else {
                // The empty third argument is passed as given. The URL itself decides what Fresco
                // loads.
                FrescoImageHelper.displayAnimatedImage(categoryIv, categoryDao.imageUrl, "");
            }

            categoryTv.setText(categoryDao.name);
        }
    }

}
