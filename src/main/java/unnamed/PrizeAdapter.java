/*
 * List adapter for prize rows, where each PrizeItem's type selects the row layout, the holder
 * built for it and how its title is bound. Only TYPE_DISCOUNT and TYPE_DRESS rows get a
 * CouponViewHolder with a title and an action button; the other types get a null holder and are
 * left as inflated. Titles are SpannableStrings that enlarge, colour and bold the numeric value,
 * at index offsets that depend on the format strings loaded in the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.activity.CouponListActivity;

import java.util.List;

public class PrizeAdapter extends BaseListAdapter {

    String couponInfoFormat;
    String coinInfoFormat;
    String discountInfoFormat;
    /**
     * Colour applied to the value part of every spanned prize title.
     */
    int valueColor;

    public PrizeAdapter(Context context, List list) {
        super(context, list);
        // The formats are read once here, and the span offsets in buildCouponSpan and
        // buildDiscountSpan depend on how these strings are laid out.
        couponInfoFormat = context.getString(R.string.fmt_prize_coupon_info);
        coinInfoFormat = context.getString(R.string.fmt_prize_coin_info);
        discountInfoFormat = context.getString(R.string.fmt_prize_discount_info);

        valueColor = ResourcesCompat.getColor(context.getResources(), R.color.c_prize_value, null);

    }

    @Override
    protected int getItemLayoutId(int position) {
        // Any type outside 1 to 4, including 0 for a null item, returns layout 0.
        switch (getItemViewType(position)) {
            case PrizeItem.TYPE_COUPON:
                return R.layout.item_prize_coupon_header;
            case PrizeItem.TYPE_COIN:
                return R.layout.item_prize_coupon_dress;
            case PrizeItem.TYPE_DISCOUNT:
                return R.layout.item_prize_coupon;
            case PrizeItem.TYPE_DRESS:
                return R.layout.item_prize_coin;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        PrizeItem prizeItem = (PrizeItem) getItem(position);
        // A null item maps to type 0, so type values run from 0 to 4.
        return prizeItem == null ? 0 : prizeItem.type;
    }

    @Override
    public int getViewTypeCount() {
        // The framework requires every getItemViewType result to be below this count, and 5 covers
        // types 0 through 4.
        return 5;
    }

    @Override
    protected BaseViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return createItemHolder(position, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, BaseViewHolder holder, Object data) {
        bindItem(position, (PrizeBaseViewHolder) holder, (PrizeItem) data);
    }

    protected PrizeBaseViewHolder createItemHolder(int position, View view, ViewGroup parent) {
        // Stays null for TYPE_COUPON, TYPE_COIN and unknown types; bindItem does nothing for those
        // types, so the null holder is not dereferenced there.
        PrizeBaseViewHolder holder = null;
        switch (getItemViewType(position)) {
            case PrizeItem.TYPE_COUPON:
                break;
            case PrizeItem.TYPE_COIN:
                break;
            case PrizeItem.TYPE_DISCOUNT:
                CouponViewHolder couponViewHolder = new CouponViewHolder();
                couponViewHolder.titleView = (TextView) view.findViewById(R.id.title);
                couponViewHolder.actionView = (TextView) view.findViewById(R.id.action);
                // The click listener is set once per holder, at creation, and opens the coupon
                // list from every discount row.
                couponViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CouponListActivity.newInstance(getContext());
                    }
                });
                holder = couponViewHolder;

                break;
            case PrizeItem.TYPE_DRESS:
                CouponViewHolder coinViewHolder = new CouponViewHolder();
                coinViewHolder.titleView = (TextView) view.findViewById(R.id.title);
                coinViewHolder.actionView = (TextView) view.findViewById(R.id.action);
                // Dress rows go to the integral home screen instead.
                coinViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppNavigator.getInstance().goToIntegralHome(getContext());
                    }
                });
                holder = coinViewHolder;
                break;
        }
        return holder;
    }

    protected void bindItem(int position, PrizeBaseViewHolder holder, PrizeItem data) {
        switch (getItemViewType(position)) {
            case PrizeItem.TYPE_COUPON:
                break;
            case PrizeItem.TYPE_COIN:
                break;
            case PrizeItem.TYPE_DISCOUNT:
                CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                // subType 3 uses the coupon format and subType 2 the discount format; any other
                // subType leaves whatever title the recycled view last held.
                if (3 == data.subType) {
                    couponViewHolder.titleView.setText(buildCouponSpan(data, couponInfoFormat));
                } else if (2 == data.subType) {
                    couponViewHolder.titleView.setText(buildDiscountSpan(data, discountInfoFormat));
                }
                break;
            case PrizeItem.TYPE_DRESS: {
                CouponViewHolder coinViewHolder = (CouponViewHolder) holder;
                // Dress rows always use the coin format with the coupon-style spans.
                coinViewHolder.titleView.setText(buildCouponSpan(data, coinInfoFormat));
            }
            break;
        }
    }

    /**
     * String.valueOf on a double keeps the decimal part, so 5.0 gives "5.0" and the spans cover
     * indices 6 to 8. The format must put the value at character 6, or the spans miss the value or
     * run past the end.
     */
    private SpannableString buildCouponSpan(PrizeItem data, String format) {
        String value = String.valueOf(data.value);
        SpannableString spannableString = new SpannableString(String.format(format, value));
        spannableString.setSpan(new RelativeSizeSpan(1.6428f), 6, value.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(valueColor), 6, value.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, value.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString buildDiscountSpan(PrizeItem data, String format) {
        String rate = DoubleArithmetic.toPlainString2(data.value);
        int count = data.count;
        SpannableString spannableString = new SpannableString(String.format(format, data.count, rate));
        // The spans are measured back from the end. With a 20-character result and a 3-character
        // rate they run from 20 − 7 = 13 to 15, which is rate.length() − 1 characters ending five
        // before the end, so the format's text after the rate must have a fixed length.
        spannableString.setSpan(new RelativeSizeSpan(1.6428f), spannableString.length() - (5 + rate.length() - 1), spannableString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(valueColor), spannableString.length() - (5 + rate.length() - 1), spannableString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.length() - (5 + rate.length() - 1), spannableString.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Row model: type picks the kind of row, value is the amount or rate shown, subType chooses a
     * discount row's format, and count is the first argument of the discount format.
     */
    public static class PrizeItem {

        public static final int TYPE_COUPON = 1;
        public static final int TYPE_COIN = 2;
        public static final int TYPE_DISCOUNT = 3;
        public static final int TYPE_DRESS = 4;

        public int type;


        public PrizeItem(int type) {
            this.type = type;
        }

        public PrizeItem(int type, double value) {
            this.type = type;
            this.value = value;
        }

        public PrizeItem(int type, double value, int subType) {
            this.type = type;
            this.value = value;
            this.subType = subType;
        }

        public PrizeItem(int type, double value, int count, int subType) {
            this.type = type;
            this.value = value;
            this.count = count;
            this.subType = subType;
        }

        public int subType;
        public double value;
        public int count;
    }

    /**
     * Common base type, so createItemHolder returns one type for every kind of row.
     */
    public static class PrizeBaseViewHolder extends BaseViewHolder {

    }

    public static class CouponViewHolder extends PrizeBaseViewHolder {
        public TextView titleView;
        public TextView actionView;
    }

}
