/*
 * Renders one coupon card: the amount, its threshold, the title and a validity period, plus an
 * action button and a used or expired flag. init inflates the layout once and caches views, format
 * strings, dimensions and a yyyy.MM.dd formatter. populate then applies a MyCouponDao, switching
 * the look on available(). A tap on the action button reports the last populated coupon to the
 * selection listener.
 */
package com.zb.android.fanba.usercenter.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.entity.MyCouponDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class MyCouponItemView extends FrameLayout implements View.OnClickListener, Populatable<MyCouponDao>, Selectable<MyCouponDao> {
    TextView vAction, vInfo, vTitle, vPrice, vCondition;
    View vActionRoot, vLeft, vRight, vContent;
    ImageView vFlag;
    /**
     * Format strings read once from resources in init; populate fills them in.
     */
    String mDateFormat, mPriceFormat, mConditionFormat;
    int mBottomMargin;
    int paddingVertical;
    int paddingHorizontal;
    MyCouponDao mData;
    SelectionListener<MyCouponDao> mListener;
    /**
     * Uses the device's default locale, and turns millisecond timestamps into dates such as
     * year.month.day.
     */
    SimpleDateFormat mDateParser;

    public MyCouponItemView(Context context) {
        super(context);
        init();
    }

    public MyCouponItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCouponItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.item_my_coupon, this);
            vContent = findViewById(R.id.content);
            vPrice = (TextView) findViewById(R.id.price);
            vCondition = (TextView) findViewById(R.id.condition);
            vInfo = (TextView) findViewById(R.id.info);
            vAction = (TextView) findViewById(R.id.action);
            vTitle = (TextView) findViewById(R.id.title);
            vActionRoot = findViewById(R.id.action_root);
            vFlag = (ImageView) findViewById(R.id.flag);
            vAction.setOnClickListener(this);
            vLeft = findViewById(R.id.left);
            vRight = findViewById(R.id.right);
            mPriceFormat = getResources().getString(R.string.fmt_int_price);
            mConditionFormat = getResources().getString(R.string.fmt_cap_my_coupon_condition);
            mBottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_space_third_big);
            mDateFormat = getResources().getString(R.string.fmt_cap_my_coupon_time_limit);
            paddingVertical = getResources().getDimensionPixelOffset(R.dimen.dimen_space_middle);
            paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.dimen_space_third_big);
            mDateParser = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        }
    }


    @Override
    public void populate(MyCouponDao data) {
        // A null coupon changes nothing, so the view keeps showing the previous data.
        if (data != null) {
            mData = data;
            vPrice.setText(showIntPrice(String.format(mPriceFormat, data.fullcutCut)));
            vCondition.setText(String.format(mConditionFormat, data.fullcutFull));
            vTitle.setText(mData.name);
            // The period runs from creationTime to expireTime. A date that fails to format appears
            // as an empty string.
            vInfo.setText(String.format(mDateFormat, getDateString(mDateParser, data.creationTime), getDateString(mDateParser, data.expireTime)));


            vActionRoot.setVisibility(data.available() ? VISIBLE : GONE);
            // Without the action row, the info text is centered vertically instead of pinned to
            // the top.
            vInfo.setGravity(data.available() ? (Gravity.TOP | Gravity.LEFT) : (Gravity.LEFT | Gravity.CENTER));
            vLeft.setBackgroundResource(data.available() ? R.drawable.ic_coupon_bg_left : R.drawable.ic_coupon_gray_left);
            vRight.setBackgroundResource(data.available() ? R.drawable.ic_coupon_bg_right : R.drawable.ic_coupon_gray_right);
            // Padding is set again after the background changes, because a drawable background can
            // apply its own padding to the view.
            vRight.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            if (!data.available()) {
                vFlag.setVisibility(View.VISIBLE);
                if (!data.unUsed()) {
                    vFlag.setImageResource(R.mipmap.ic_coupon_used);
                }
                // Checked after the used case, so a coupon that is both used and expired shows the
                // expired icon.
                if (!data.unExpired()) {
                    vFlag.setImageResource(R.mipmap.ic_coupon_expired);
                }
            } else {
                vFlag.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) vContent.getLayoutParams();
            // Written on every populate, so non-first coupons get an explicit 0 rather than a
            // margin left over from an earlier populate.
            p.topMargin = data.isFirst ? mBottomMargin : 0;
            vContent.setLayoutParams(p);
        }
    }


    private String getDateString(SimpleDateFormat parser, long date) {
        String ret = "";
        try {
            // The long is taken as epoch milliseconds. Any formatting exception leaves the empty
            // string.
            ret = parser.format(new Date(date));
        } catch (Exception ignored) {
        }
        return ret;
    }

    @Override
    public void setSelectionListener(SelectionListener<MyCouponDao> listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (R.id.action == view.getId()) {
            if (mListener != null) {
                // mData is null if the button is tapped before any populate.
                mListener.onSelectionChanged(mData, true, 20);
            }
        }
    }

    private SpannableString showIntPrice(String price) {
        // Returns null for empty input, and setText(null) shows nothing.
        SpannableString ss = null;
        if (!TextUtils.isEmpty(price)) {
            ss = new SpannableString(price);
            // shrink the first character (SPAN_EXCLUSIVE_EXCLUSIVE)
            ss.setSpan(new RelativeSizeSpan(0.8f), 0, 1, 33);
        }
        return ss;
    }
}
