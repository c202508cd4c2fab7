/*
 * Static helpers that format prices into TextViews and scale or strike through parts of the
 * formatted string with spans. Each helper computes its span ranges from string lengths, so each
 * relies on the variable part sitting at a fixed place in its format.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.zb.android.fanba.R;

public class PriceTextHelper {

    public static void setPriceText(Context context, TextView textView, double price) {
        if (context != null && textView != null) {
            textView.setText(String.format(context.getString(R.string.fmt_price_fanba), price));
        }
    }

    /**
     * Enlarges the last text.length() characters by 1.3, so the format must end with the
     * substituted text; a 4-character result built from text "0" enlarges only index 3.
     */
    public static SpannableString createEnlargedText(String format, String text) {
        SpannableString text1 = new SpannableString(String.format(format, text));
        text1.setSpan(new RelativeSizeSpan(1.3f), text1
                .length() - text.length(), text1.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return text1;
    }

    public static void setPriceTextWithSpans(Context context, TextView textView, double price) {
        if (context != null && textView != null) {

            RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(0.9f);
            RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(1.1f);

            String priceText = String.format(context.getString(R.string.fmt_price_fanba), price);
            // The length check keeps both ranges valid. A 6-character result gets index 0 at 0.9,
            // index 1 unchanged, and indices 2 to 5 at 1.1.
            if (!TextUtils.isEmpty(priceText) && priceText.length() >= 3) {
                Spannable spannable = new SpannableString(priceText);
                spannable.setSpan(relativeSizeSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(relativeSizeSpan2, 2, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannable);
            } else {
                textView.setText(priceText);
            }

        }
    }

    public static void setPriceWithPrefix(Context context, TextView textView, String prefix, double price) {
        if (context != null && textView != null) {
            // Zero and negative prices show the null-price string after the prefix instead of a
            // number.
            if (price <= 0d) {
                textView.setText(prefix + context.getString(R.string.fmt_price_null));
            } else {
                // "%.2f" rounds to two decimals in the default locale, so 12.5 becomes "12.50".
                CharSequence text = StringUtils.concatStrikeThrough(prefix + "¥ ", String.format("%.2f", price));
                textView.setText(text);
            }
        }
    }


    public static SpannableString createStrikethroughText(String format, String text) {
        // Empty or null text is struck through as "0".
        String value = TextUtils.isEmpty(text) ? "0" : text;
        String result = String.format(format, value);
        SpannableString text1 = new SpannableString(result);
        // Covers the value plus the one character before it: a result of length 8 with value
        // "12.5" strikes indices 3 to 7. INCLUSIVE_EXCLUSIVE also extends the span over text
        // inserted at its start.
        text1.setSpan(new StrikethroughSpan(), result
                .length() - value.length() - 1, result.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return text1;
    }
}
