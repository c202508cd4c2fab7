/*
 * Shows a product's notice as title, content and remark texts in a vertical layout. The
 * constructors call init, which inflates the layout and binds the three text views, except in the
 * layout editor. populate copies the notice's three strings into those views through
 * TextViewUtils.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDetailDao;

import unnamed.Populatable;
import unnamed.TextViewUtils;
import android.support.annotation.Nullable;

public class ProductDetailRemindView extends LinearLayout implements Populatable<ProductDetailDao> {

    @BindView(R.id.tv_product_tips_title)
    TextView tvProductTipsTitle;
    @BindView(R.id.tv_product_tips_content)
    TextView tvProductTipsContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;


    public ProductDetailRemindView(Context context) {
        super(context);
        init();
    }

    public ProductDetailRemindView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailRemindView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.fb_item_detail_remind, this);
            ButterKnife.bind(this);
            // In the layout editor nothing is inflated or bound, so populate would find null text
            // views there.
            setOrientation(VERTICAL);
        }
    }

    @Override
    public void populate(ProductDetailDao data) {
        // A null product or a null notice leaves the three texts as they were, so earlier content
        // stays on screen.
        if (data != null && data.notice != null) {
            TextViewUtils.setTextOrEmpty(tvProductTipsTitle, data.notice.noticeNm);
            TextViewUtils.setTextOrEmpty(tvProductTipsContent, data.notice.noticeMaster);
            TextViewUtils.setTextOrEmpty(tvRemark, data.notice.noticeAux);
        }
    }
}
