/*
 * Shows a coupon's rules in a fixed-width dialog: the title with a status icon, the validity
 * period, a remark, the benefit text and where the coupon can be used. onCreate sets the window
 * content, binds the views and fills them from the coupon given to the constructor. It then caps
 * the window height once layout has run. The coupon must be set before the dialog is first
 * created, because onCreate reads it only once. Each section's heading and body are shown or
 * hidden together, and they are drawn as disabled when the coupon's available() is false.
 */
package com.zb.android.fanba.usercenter.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.CouponDao;

import unnamed.BaseDialog;
import unnamed.CenteredImageSpan;
import unnamed.DoubleArithmetic;
import unnamed.DeviceUtils;
import unnamed.StringUtils;

public class CouponRulesDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_range)
    TextView tvRange;
    @BindView(R.id.tv_power)
    TextView tvPower;
    /**
     * Read only in onCreate; when it is null, every view keeps its layout defaults.
     */
    CouponDao coupon;

    public CouponRulesDialog(Context context) {
        super(context);
    }

    public CouponRulesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CouponRulesDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that supplies a coupon; the other constructors leave it null.
     */
    public CouponRulesDialog(Context context, CouponDao coupon) {
        this(context);
        this.coupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is inflated with no parent, so its width and height come from the
        // LayoutParams passed to setContentView (275dp wide, wrapping its height).
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fb_coupon_rules_dialog, null);
        getWindow().setContentView(contentView, new ViewGroup.LayoutParams(DeviceUtils.dipToPx(275.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clears the decor view's padding and background so the 275dp content is not inset or
        // framed by the window's default frame.
        final View view = getWindow().getDecorView();
        if (view != null) {
            view.setPadding(0, 0, 0, 0);
            view.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.c_transparent, null));
        }
        // Must follow setContentView: binding finds the views through the decor view, and every
        // field used below is null until this runs.
        ButterKnife.bind(this);
        // An empty name leaves the title as laid out, without status styling.
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.name)) {
                if (coupon.statusUsed()) {
                    final SpannableString span = new SpannableString("已使用" + "  " + coupon.name);
                    // The span covers exactly the status word's characters, so the icon draws in
                    // their place, followed by two spaces and the name; the used check runs before
                    // the expired check.
                    span.setSpan(new CenteredImageSpan(contentView.getContext(), R.mipmap.fb_coupon_used), 0, "已使用".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvTitle.setText(span);
                    tvTitle.setEnabled(false);
                } else if (coupon.statusExpired()) {
                    final SpannableString span = new SpannableString("已过期" + "  " + coupon.name);
                    span.setSpan(new CenteredImageSpan(contentView.getContext(), R.mipmap.fb_coupon_expired), 0, "已过期".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvTitle.setText(span);
                    tvTitle.setEnabled(false);
                } else {
                    tvTitle.setText(coupon.name);
                    tvTitle.setEnabled(true);
                }
            }
            // Both dates must be positive; if either is missing, the whole line is hidden instead
            // of showing half a range.
            if (coupon.validStartDate > 0 && coupon.validEndDate > 0) {
                final String date = String.format(getContext().getString(R.string.fb_coupon_duration_fmt),
                        StringUtils.formatDate(coupon.validStartDate),
                        StringUtils.formatDate(coupon.validEndDate));
                tvDate.setText(date);
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setEnabled(coupon.available());
            } else {
                tvDate.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(coupon.remark)) {
                final View remarkView = findViewById(R.id.tv_remark_title);
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setEnabled(coupon.available());
                tvRemark.setVisibility(View.VISIBLE);
                tvRemark.setText(coupon.remark);
                tvRemark.setEnabled(coupon.available());
            } else {
                findViewById(R.id.tv_remark_title).setVisibility(View.GONE);
                tvRemark.setVisibility(View.GONE);
            }

            // The benefit text stays empty for any benefitType other than 1, 2 or 3, and that
            // hides the section below.
            String power = "";
            switch (coupon.benefitType) {
                case 1:
                    power = String.format(getContext().getString(R.string.fb_coupon_power_read_me_fmt),
                            DoubleArithmetic.toPlainString2(coupon.faceValue));
                    break;
                case 2:
                    // A maxDiscountAmount of 0 selects the format without a cap. The discount is
                    // scaled by 10 first, so 0.85 is formatted as 8.5.
                    if (coupon.maxDiscountAmount == 0) {
                        power = String.format(getContext().getString(R.string.fb_coupon_power_discount_fmt),
                                DoubleArithmetic.toPlainString2(DoubleArithmetic.multiply2(coupon.discount, 10.0)));
                    } else {
                        power = String.format(getContext().getString(R.string.fb_coupon_power_discount_max_fmt),
                                DoubleArithmetic.toPlainString2(DoubleArithmetic.multiply2(coupon.discount, 10.0)),
                                DoubleArithmetic.toPlainString2(coupon.maxDiscountAmount));
                    }
                    break;
                case 3:
                    power = String.format(getContext().getString(R.string.fb_coupon_power_full_cut_fmt),
                            DoubleArithmetic.toPlainString2(coupon.fullAmount),
                            DoubleArithmetic.toPlainString2(coupon.discountAmount));
                    break;
                default:
            }
            if (!TextUtils.isEmpty(power)) {
                final View powerView = findViewById(R.id.tv_power_title);
                powerView.setVisibility(View.VISIBLE);
                powerView.setEnabled(coupon.available());
                tvPower.setVisibility(View.VISIBLE);
                tvPower.setText(power);
                tvPower.setEnabled(coupon.available());
            } else {
                findViewById(R.id.tv_power_title).setVisibility(View.GONE);
                tvPower.setVisibility(View.GONE);
            }

            final View rangeTitle = findViewById(R.id.tv_range_title);
            // A non-empty storeName takes priority. Otherwise a subsidyType of 1 shows the
            // "support all" string, and any other value hides the range section.
            if (!TextUtils.isEmpty(coupon.storeName)) {
                rangeTitle.setVisibility(View.VISIBLE);
                rangeTitle.setEnabled(coupon.available());
                tvRange.setVisibility(View.VISIBLE);
                tvRange.setText(coupon.storeName);
                tvRange.setEnabled(coupon.available());
            } else if (coupon.subsidyType == 1) {
                rangeTitle.setVisibility(View.VISIBLE);
                rangeTitle.setEnabled(coupon.available());
                tvRange.setText(getContext().getString(R.string.fb_coupon_support_all));
                tvRange.setVisibility(View.VISIBLE);
                tvRange.setEnabled(coupon.available());
            } else {
                findViewById(R.id.tv_range_title).setVisibility(View.GONE);
                tvRange.setVisibility(View.GONE);
            }
        }
        // Posted so it runs after layout, when getHeight is measured; called directly it would
        // read 0. For a 2000px screen the cap is 1300px, so content 1500px tall is clipped to
        // 1300px, and content 900px tall keeps its height.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                final int h = Math.min(contentView.getHeight(), (int) (0.65f * DeviceUtils.getScreenHeight()));
                getWindow().setLayout(contentView.getWidth(), h);
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        // Only the close icon is wired to this handler.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
