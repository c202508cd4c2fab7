/*
 * Renders one coupon as a card row and reports taps on it. populate copies a CouponDao into the
 * bound child views. The amount and condition lines depend on benefitType, and the left tip icon
 * and background depend on type. Status, colors and the selection marker depend on whether the
 * view was built for the coupon list or for the picker dialog, as recorded in mFrom. The last
 * coupon passed in stays in mData so the click handler can give it to the rules dialog or to the
 * SelectionListener, while format strings, margin and date formatter are loaded once in initView
 * and reused on every populate.
 */
package com.zb.android.fanba.usercenter.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.CouponDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.support.annotation.AttrRes;
import unnamed.DoubleArithmetic;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class MyCouponItemViewNew extends FrameLayout implements Populatable<CouponDao>, Selectable<CouponDao> {

  /**
   * Values for mFrom. Only the two-argument constructor sets it, so a view inflated from XML keeps
   * 0 and populate then skips both style branches.
   */
  public static final int FROM_MY_COUPON = 1;
  public static final int FROM_DIALOG = 2;
  /**
   * Filled by ButterKnife.bind in initView from item_my_coupon_new; all of these stay null when
   * initView returns early in edit mode.
   */
  @BindView(R.id.iv_coupon_tip) ImageView ivCouponTip;
  @BindView(R.id.tv_coupon_price) TextView tvCouponPrice;
  @BindView(R.id.tv_full_price) TextView tvFullPrice;
  @BindView(R.id.rl_left) RelativeLayout rlLeft;
  @BindView(R.id.iv_coupon_status) ImageView ivCouponStatus;
  @BindView(R.id.iv_coupon_faq) ImageView ivCouponFaq;
  @BindView(R.id.tv_coupon_title) TextView tvCouponTitle;
  @BindView(R.id.tv_coupon_time) TextView tvCouponTime;
  @BindView(R.id.tv_coupon_use_now) TextView tvCouponUseNow;
  @BindView(R.id.ll_coupon) LinearLayout llCoupon;
  @BindView(R.id.iv_coupon_selected_status) ImageView ivCouponSelectedStatus;

  private String mPriceFormat;
  private String mDiscountFormat;
  private String mDateFormat;
  private String mFullPriceFormat;
  private int mBottomMargin;
  private int mFrom;
  /**
   * Receives the use-now tap; while it is null, onViewClicked ignores both clickable views.
   */
  private SelectionListener<CouponDao> mListener;
  private SimpleDateFormat mSdf;
  /**
   * Last coupon given to populate and read by onViewClicked; it is null until the first non-null
   * populate.
   */
  private CouponDao mData;

  /**
   * mFrom is assigned after the chained constructors finish, so it is not yet set while initView
   * runs, but it is set before any populate call.
   */
  public MyCouponItemViewNew(@NonNull Context context, int from) {
    this(context, null);
    this.mFrom = from;
  }

  public MyCouponItemViewNew(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MyCouponItemViewNew(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    // Layout-editor previews skip inflation and binding, which leaves every bound field null.
    if (isInEditMode()) {
      return;
    }
    inflate(getContext(), R.layout.item_my_coupon_new, this);
    ButterKnife.bind(this);
    mPriceFormat = getResources().getString(R.string.fmt_int_price);
    mDiscountFormat = getResources().getString(R.string.fmt_string_discount);
    mDateFormat = getResources().getString(R.string.fmt_cap_my_coupon_time_limit);
    mFullPriceFormat = getResources().getString(R.string.fmt_cap_my_coupon_condition);
    mBottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_space_third_big);
    // The pattern joins year, month and day with dots, with month and day zero-padded, in the
    // device default locale and time zone.
    mSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
  }

  @Override
  public void setSelectionListener(SelectionListener<CouponDao> listener) {
    mListener = listener;
  }

  @Override
  public void populate(CouponDao data) {
    // A null coupon leaves both the views and mData exactly as the previous call left them.
    if (data == null) {
      return;
    }
    mData = data;
    tvCouponPrice.setText(getShowCouponLimit(data));
    tvFullPrice.setText(getFullPrice(data));
    tvCouponTitle.setText(data.name);
    // Both bounds go through getDateString, so a failed format shows an empty part in the
    // time-limit text instead of throwing.
    tvCouponTime.setText(String.format(mDateFormat, getDateString(data.validStartDate), getDateString(data.validEndDate)));
    // Runs before the status branches so their gray left background overrides the type color, and
    // so the dialog branch can hide the FAQ icon this call may have just shown.
    setLeftStyle(data.type);
    if (mFrom == FROM_MY_COUPON) {
      ivCouponSelectedStatus.setVisibility(GONE);
      // Used and expired are checked separately. If both report true, the expired image is set
      // last and wins; if neither does, the status icon becomes visible with whatever image it
      // already held.
      if (data.statusAvailavle()) {
        ivCouponStatus.setVisibility(View.INVISIBLE);
        tvCouponUseNow.setVisibility(View.VISIBLE);
        tvCouponTitle.setTextColor(getResources().getColor(R.color.c_text_normal));
        tvCouponTime.setTextColor(getResources().getColor(R.color.c_text_normal_gray));
      } else {
        tvCouponTitle.setTextColor(getResources().getColor(R.color.c_bg_gray));
        tvCouponTime.setTextColor(getResources().getColor(R.color.c_bg_gray));
        ivCouponStatus.setVisibility(View.VISIBLE);
        tvCouponUseNow.setVisibility(View.INVISIBLE);
        rlLeft.setBackgroundResource(R.mipmap.ic_coupon_left_gray_bg);
        if (data.statusUsed()) {
          ivCouponStatus.setImageResource(R.mipmap.ic_coupon_used_new);
        }
        if (data.statusExpired()) {
          ivCouponStatus.setImageResource(R.mipmap.ic_coupon_time_out);
        }
      }
    } else if (mFrom == FROM_DIALOG) {
      tvCouponUseNow.setVisibility(View.INVISIBLE);
      ivCouponFaq.setVisibility(GONE);
      ivCouponSelectedStatus.setVisibility(VISIBLE);
      ivCouponSelectedStatus.setSelected(data.selected);
      // In the dialog the usable state comes from isCanUse rather than from the status checks.
      // Unusable coupons hide the selection marker and show the not-use image.
      if (data.isCanUse) {
        ivCouponSelectedStatus.setVisibility(VISIBLE);
        ivCouponStatus.setVisibility(View.INVISIBLE);
        tvCouponTitle.setTextColor(getResources().getColor(R.color.c_text_normal));
        tvCouponTime.setTextColor(getResources().getColor(R.color.c_text_normal_gray));
      } else {
        ivCouponStatus.setVisibility(View.VISIBLE);
        ivCouponSelectedStatus.setVisibility(GONE);
        rlLeft.setBackgroundResource(R.mipmap.ic_coupon_left_gray_bg);
        tvCouponTitle.setTextColor(getResources().getColor(R.color.c_bg_gray));
        tvCouponTime.setTextColor(getResources().getColor(R.color.c_bg_gray));
        ivCouponStatus.setImageResource(R.mipmap.ic_coupon_not_use);
      }
    }

    // The cast needs llCoupon's layout params to be FrameLayout.LayoutParams. Setting 0 for
    // non-first items clears a margin that an earlier populate on this view may have set.
    LayoutParams params = (LayoutParams) llCoupon.getLayoutParams();
    params.topMargin = data.isFirst ? mBottomMargin : 0;
    llCoupon.setLayoutParams(params);
  }

  /**
   * Picks the tip icon and left background for types 1 to 5; any other type passes 0 to both
   * setters, which clears icon and background. Only type 2 shows the FAQ icon, and every call
   * hides it first so earlier state does not carry over.
   */
  private void setLeftStyle(int type) {
    int resId;
    int tipBg = 0;
    ivCouponFaq.setVisibility(GONE);
    switch (type) {
      case 3:
        resId = R.mipmap.ic_coupon_tip_free;
        tipBg = R.mipmap.ic_coupon_left_blue_bg;
        break;
      case 2:
        resId = R.mipmap.ic_coupon_tip_pay;
        tipBg = R.mipmap.ic_coupon_left_red_bg;
        ivCouponFaq.setVisibility(VISIBLE);
        break;
      case 1:
        resId = R.mipmap.ic_coupon_tip_return;
        tipBg = R.mipmap.ic_coupon_left_orange_bg;
        break;
      case 4:
        resId = R.mipmap.ic_coupon_tip_phone;
        tipBg = R.mipmap.ic_coupon_left_orange_bg;
        break;
      case 5:
        resId = R.mipmap.ic_coupon_tip_flow;
        tipBg = R.mipmap.ic_coupon_left_orange_bg;
        break;
      default:
        resId = 0;
        tipBg = 0;
    }
    ivCouponTip.setImageResource(resId);
    rlLeft.setBackgroundResource(tipBg);
  }

  /**
   * Builds the large amount text by benefitType. Type 1 uses faceValue, type 2 passes discount and
   * 10.0 to DoubleArithmetic.multiply2 and uses the discount format, and type 3 uses
   * discountAmount. Any other benefitType returns null, which clears the price text.
   */
  private SpannableString getShowCouponLimit(CouponDao item) {
    SpannableString priceSpannable = null;
    switch (item.benefitType) {
      case 1:
        priceSpannable = showIntPrice(String.format(mPriceFormat, DoubleArithmetic.toPlainString2(item.faceValue)));
        break;
      case 2:
        double discount = DoubleArithmetic.multiply2(item.discount, 10.0);
        priceSpannable =
            showIntDiscount(String.format(mDiscountFormat, DoubleArithmetic.toPlainString2(discount)));
        break;
      case 3:
        priceSpannable = showIntPrice(String.format(mPriceFormat, DoubleArithmetic.toPlainString2(item.discountAmount)));
        break;
    }
    return priceSpannable;
  }

  /**
   * 获取满多少可用
   */
  private String getFullPrice(CouponDao item) {
    // Unknown benefitType values get an empty string. For type 2, a maxDiscountAmount of exactly 0
    // picks the uncapped wording, and any other value is formatted into the capped-amount string.
    // Type 3 passes fullAmount to the format as is, without toPlainString2.
    String priceStr = "";
    switch (item.benefitType) {
      case 1:
        priceStr = getContext().getString(R.string.fmt_cap_my_coupon_now_subtract);
        break;
      case 2:
        if (item.maxDiscountAmount == 0) {
          priceStr = getContext().getString(R.string.fmt_cap_my_coupon_now_discount);
        } else {
          priceStr = String.format(getContext().getString(R.string.fmt_cap_my_coupon_max_discount_money),
              DoubleArithmetic.toPlainString2(item.maxDiscountAmount));
        }
        break;
      case 3:
        priceStr = String.format(mFullPriceFormat, item.fullAmount);
        break;
    }
    return priceStr;
  }

  /**
   * The value is read as milliseconds since the epoch, as java.util.Date does; any exception from
   * formatting is swallowed and yields an empty string.
   */
  private String getDateString(long timeStamp) {
    String str = "";
    try {
      Date date = new Date(timeStamp);
      str = mSdf.format(date);
    } catch (Exception e) {
    }
    return str;
  }

  private SpannableString showIntPrice(String str) {
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    SpannableString ss = new SpannableString(str);
    // Shrinks only the first character to 80%, so a 4-character string keeps indexes 1 to 3 at
    // full size. A null or empty string returns null before any span is set.
    ss.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }



  private SpannableString showIntDiscount(String str) {
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    int length = str.length();
    SpannableString ss = new SpannableString(str);
    // Shrinks only the last character: for a string of length 4 the span covers index 3 alone. The
    // empty check above guarantees a length of at least 1, so the start index is never negative.
    ss.setSpan(new RelativeSizeSpan(0.8f), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return ss;
  }

  @OnClick({ R.id.iv_coupon_faq, R.id.tv_coupon_use_now})
  public void onViewClicked(View view) {
    // Without a listener neither view reacts, including the FAQ icon, whose rules dialog does not
    // use the listener.
    if (mListener == null) {
      return;
    }
    switch (view.getId()) {
      case R.id.iv_coupon_faq:
        //规则
        CouponRulesDialog dialog = new CouponRulesDialog(getContext(), mData);
        dialog.show();
        break;
      case R.id.tv_coupon_use_now:
        //跳转
        mListener.onSelectionChanged(mData, true, 20);
        break;
    }
  }
}
