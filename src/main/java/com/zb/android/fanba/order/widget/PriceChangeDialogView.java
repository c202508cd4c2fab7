/*
 * Body of a price-change dialog: it shows a message title, the product's current price, an
 * optional struck-through original price and one or two buttons, all driven by a DialogParams that
 * wraps a ProductDao. populate rejects params that are null or carry no data, and otherwise stores
 * them and rebuilds the views through setData, where dd.type decides which buttons are visible and
 * clickable. A button tap reports the wrapped product to the SelectionListener with a code naming
 * the button, and nothing is reported before valid data has been stored.
 */
package com.zb.android.fanba.order.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.ProductDao;

import unnamed.DialogParams;
import unnamed.Populatable;
import unnamed.PriceTextHelper;
import unnamed.Selectable;
import unnamed.SelectionListener;
import unnamed.TextViewUtils;

/**
 * 商品价格变化
 */
public class PriceChangeDialogView<T extends DialogParams<ProductDao>> extends RelativeLayout implements View.OnClickListener, Populatable<T>, Selectable<ProductDao> {
    public PriceChangeDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PriceChangeDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceChangeDialogView(Context context) {
        this(context, null);
    }


    /**
     * In edit mode nothing is inflated, so the view fields stay null and both colors stay 0.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.fb_order_pricechange_dialog,this,true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = (TextView) findViewById(R.id.title);
        info_tv = (TextView) findViewById(R.id.info_tv);
        btn_1 = (TextView) findViewById(R.id.btn_1);
        btn_2 = (TextView) findViewById(R.id.btn_2);
        tvInfoSub = (TextView) findViewById(R.id.info_sub);
        line_iv = findViewById(R.id.line_iv);
        // colorNormal is the default button text color; colorHighLight is used when showClose or
        // showIcon is set.
        colorNormal = ResourcesCompat.getColor(getResources(), R.color.c_text_cool, null);
        colorHighLight = ResourcesCompat.getColor(getResources(), R.color.c_text_second_light, null);
    }

    private TextView title, btn_1, btn_2 , info_tv, tvInfoSub;
    private View line_iv;
    private T mData;
    private SelectionListener<ProductDao> mListener;

    @Override
    public void populate(T data) {
        // Both checks come before mData is replaced, so an invalid call keeps the previously shown
        // content and the previously reported data.
        if (data == null || data.data == null) {
            return;
        }
        mData = data;
        setData(mData);
    }

    int colorNormal, colorHighLight;

    /**
     * 根据dialogData中的布局数据,修改视图
     *
     * @param dd
     */
    private void setData(DialogParams dd) {
        TextViewUtils.setTextOrHide(title, dd.message);

        ProductDao info = (ProductDao) dd.data;
        if(info != null){
            info_tv.setText(String.format(getContext().getString(R.string.fb_fmt_cur_price), info.price));
            // A non-empty originalPrice such as "99" is shown struck through under the current
            // price; empty or null hides the line so no blank row remains.
            if(!TextUtils.isEmpty(info.originalPrice)){
                tvInfoSub.setText(PriceTextHelper.createStrikethroughText(getContext().getString(R.string.fb_fmt_original_price), info.originalPrice));
                tvInfoSub.setVisibility(VISIBLE);
            }else{
                tvInfoSub.setVisibility(GONE);
            }
        }

        // btn_1 shows positiveText, falling back to the cancel string, and btn_2 shows
        // negativeText, falling back to the confirm string; e.g. an empty positiveText labels
        // btn_1 with the cancel string.
        btn_1.setText(TextUtils.isEmpty(dd.positiveText) ? getResources().getString(R.string.cancel) : dd.positiveText);
        btn_2.setText(TextUtils.isEmpty(dd.negativeText) ? getResources().getString(R.string.dialog_confirm) : dd.negativeText);

        // Type 0 shows only btn_1 with the single-button background and type 1 only btn_2, both
        // without the divider, while type 2 shows both with left and right backgrounds and the
        // divider; any other value leaves visibility, listeners and backgrounds as they were.
        switch (dd.type) {
            case 0:
                showBtn(btn_1, true);
                showBtn(btn_2, false);
                btn_1.setBackgroundResource(R.drawable.bg_dialog_one);
                line_iv.setVisibility(GONE);
                break;
            case 1:
                showBtn(btn_1, false);
                showBtn(btn_2, true);
                btn_2.setBackgroundResource(R.drawable.bg_dialog_one);
                line_iv.setVisibility(GONE);
                break;
            case 2:
                showBtn(btn_1, true);
                showBtn(btn_2, true);
                btn_1.setBackgroundResource(R.drawable.bg_dialog_left);
                btn_2.setBackgroundResource(R.drawable.bg_dialog_right);
                line_iv.setVisibility(VISIBLE);
                break;
        }
        // The two flags only pick text colors here: showClose highlights btn_1 and showIcon
        // highlights btn_2.
        btn_1.setTextColor(dd.showClose ? colorHighLight : colorNormal);
        btn_2.setTextColor(dd.showIcon ? colorHighLight : colorNormal);
    }

    /**
     * Visibility and click listener always change together, so a hidden button can never report a
     * tap.
     */
    private void showBtn(TextView btn, boolean isShow) {
        btn.setVisibility(isShow ? VISIBLE : GONE);
        btn.setOnClickListener(isShow ? this : null);// 隐藏的按钮要将点击事件消除
    }

    @Override
    public void setSelectionListener(SelectionListener<ProductDao> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 为方便调用者返回对应可用的数据
        if (mListener != null && mData != null && mData.data != null)
            switch (v.getId()) {
                // Listener, stored params and their data must all be non-null; btn_1 reports 1 and
                // btn_2 reports 2, both with true and the wrapped product, so the caller tells the
                // buttons apart by the code.
                case R.id.btn_1:
                    mListener.onSelectionChanged(mData.data, true, 1);
                    break;
                case R.id.btn_2:
                    mListener.onSelectionChanged(mData.data, true, 2);
                    break;
                case R.id.tv_close:
                    mListener.onSelectionChanged(mData.data, true, 3);
                    break;
            }
    }
}
