/*
 * Collects string helpers used across the UI: regex checks for phone numbers and email, masking,
 * strikethrough spans, tolerant number parsing, truncation, digit extraction, and date and clock
 * formatting. The pattern constants are character classes with a trailing *, matched against whole
 * strings in removeMatches. RegexInputFilter and addInputFilter use removeMatches to filter
 * EditText input. Several helpers treat null, blank and the literal text "null" alike through
 * isNullOrBlank.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 匹配字母、数字、连字符、空格、汉字以外的字符
     */
    public static final String NON_ALLOWED_CHARS_PATTERN = "[^\\p{Lu}\\p{Ll}\\p{Nd}\\p{Pd}\\p{Zs}\u4e00-\u9fa5]*";
    /**
     * 日期格式yyyy.MM.dd
     */
    public static final String DATE_PATTERN = "yyyy.MM.dd";
    /**
     * 匹配字母、汉字以外的字符
     */
    public static final String NON_NAME_CHAR_PATTERN = "[^\\p{Lu}\\p{Ll}\u4e00-\u9fa5]*";
    /**
     * 匹配数字以外的字符
     */
    public static final String NON_DIGIT_PATTERN = "[^\\p{Nd}]*";

    /**
     * 手机号
     */
    public static boolean isMobilePhone(String mobiles) {
        // After trimming, the input must be exactly 11 digits starting with one of the listed
        // prefixes; a null argument throws.
        Pattern pattern = Pattern.compile("13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[012356789]\\d{8}|17[0678]\\d{8}");
        Matcher matcher = pattern.matcher(mobiles.trim());
        return matcher.matches();
    }

    /***
     * 是否是手机号码
     */
    public static boolean isPhoneNumber(String phone) {
        // Accepts any 11-digit string beginning with 1, without checking the second digit.
        Pattern pattern = Pattern.compile("([1]{1})([0-9]{10})");
        Matcher matcher = pattern.matcher(phone.trim());
        return matcher.matches();
    }

    /**
     * 中间字符置星
     */
    public static String maskMiddle(String str) {
        if (!TextUtils.isEmpty(str)) {
            char[] chars = str.toCharArray();
            int length = str.length();
            for (int i = 0; i < length; i++) {
                // Positions 3 through length - 4 are masked; writing to length - i - 1 covers the
                // same range mirrored, so "abcdefghijk" becomes "abc*****ijk". Strings of six or
                // fewer characters are unchanged.
                if (i >= 3 && i < length - 3) {
                    chars[length - i - 1] = '*';
                }
            }
            str = String.valueOf(chars);
        }
        return str;
    }

    /**
     * 验证邮箱
     */
    public static boolean isEmail(String email) {
        // matches() requires the whole string to fit, so surrounding spaces fail; a null argument
        // throws.
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static Spannable strikeThrough(String content) {
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), 0);
        return spannable;
    }

    public static Spannable concatStrikeThrough(String content, String orgPrice) {
        Spannable spannable = new SpannableString(content + orgPrice);
        // Only the appended orgPrice is struck; content "80 " with orgPrice "100" spans indexes 3
        // to 6.
        spannable.setSpan(new StrikethroughSpan(), content.length(), spannable.length(), 0);
        return spannable;
    }

    /**
     * 去除首尾空白后的文本整体匹配正则时，删除匹配的内容
     */
    public static String removeMatches(String source, String pattern) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(pattern)) {
            return source;
        }

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(source.trim());

        // With the star patterns, the trimmed text matches only when it consists entirely of
        // disallowed characters. For example, "!!" becomes "", while "a!" is returned untouched,
        // including any surrounding whitespace.
        if (!matcher.matches()) {
            return source;
        }

        return matcher.replaceAll("");
    }

    public static void addInputFilter(EditText editText, @Nullable String pattern) {
        if (editText == null) {
            return;
        }

        InputFilter[] currentFilters = editText.getFilters();
        InputFilter[] newFilters;

        if (currentFilters != null) {
            // Copies the existing filters into an array one longer, so the new filter runs after
            // them instead of replacing them.
            newFilters = Arrays.copyOf(currentFilters, currentFilters.length + 1);
        } else {
            newFilters = new InputFilter[1];
        }

        // A null or empty pattern makes RegexInputFilter fall back to NON_ALLOWED_CHARS_PATTERN.
        newFilters[newFilters.length - 1] = new RegexInputFilter(pattern);
        editText.setFilters(newFilters);
    }

    /**
     * 安全转换为整数
     */
    public static int parseIntSafe(String s) {
        int result = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                // Malformed or out-of-range text, such as "12a" or "3000000000", leaves the result
                // at 0.
                result = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * 安全转换为长整数
     */
    public static long parseLongSafe(String s) {
        long result = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                result = Long.parseLong(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * 安全转换为浮点型
     */
    public static double parseDoubleSafe(String s) {
        double result = 0.00;
        if (!TextUtils.isEmpty(s)) {
            try {
                result = Double.parseDouble(s);
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    /**
     * 文本超量截取
     *
     * @param exposedTextView 展现文本控件
     * @param hiddenText      隐藏文本（全部的文本）
     * @param truncateAt      截取后的长度
     */
    public static void setTextTruncated(TextView exposedTextView, String hiddenText, int truncateAt) {
        if (exposedTextView == null) {
            return;
        }

        int length = TextUtils.isEmpty(hiddenText) ? 0 : hiddenText.length();

        // A non-positive truncateAt disables truncation; "abcdef" with 3 shows "abc...", and text
        // no longer than the limit is set unchanged.
        if (truncateAt > 0 && length > truncateAt) {
            exposedTextView.setText(hiddenText.substring(0, truncateAt) + "...");

        } else {
            exposedTextView.setText(hiddenText);
        }

    }

    /**
     * 提取出文本中的数字
     */
    public static String extractDigits(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(text);
        // Removes every character other than ASCII 0-9, so "a1 b2" yields "12".
        return matcher.replaceAll("").trim();
    }

    /**
     * 格式化日期
     *
     * @return 如yyyy.MM.dd
     */
    public static String formatDate(long millis) {
        // Builds a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        String result = null;
        try {
            result = format.format(new Date(millis));
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * str 为 null| 空字符串 | "null" 都当作 null 处理
     */
    public static boolean isNullOrBlank(String str) {
        return (null == str)
                || str.trim().isEmpty()
                || "null".equals(str.trim().toLowerCase(Locale.getDefault()));
    }

    /**
     * 与 isNullOrBlank 相反
     */
    public static boolean isNotNullOrBlank(String str) {
        return !isNullOrBlank(str);
    }

    /**
     * 将含有 blank 的字符串都修正为空字符串
     */
    public static String blankToEmpty(String str) {
        if (!isNotNullOrBlank(str)) {
            return "";
        }
        return str;
    }

    /**
     * 当两个字符串都为空白串时，我们也视其为相同的字符串。
     */
    public static boolean isSameOrBothBlank(String str1, String str2) {
        return (isNullOrBlank(str1)
                && isNullOrBlank(str2))
                || (str1 != null && str1.equals(str2));
    }

    /**
     * 只提取字符串中包含的数字子串
     */
    public static String extractDigitsOrEmpty(String str) {
        return isNotNullOrBlank(str)
                ? Pattern.compile("[^0-9]").matcher(str).replaceAll("")
                : "";
    }

    /**
     * 将 "-" 转换为 "/"
     */
    public static String dashToSlash(String str) {
        // replaceAll takes a regex, but "-" has no special meaning outside a character class, so
        // every dash is replaced.
        return str.replaceAll("-", "/");
    }

    /**
     * 格式化为  00:00 格式
     * 0865 --->08:65
     * 865  --->08:65
     */
    public static String formatClock(String str) {
        String hour;
        String minute;
        // With fewer than four characters, a zero is put before the first character to form the
        // hour. The input must not be empty and no range check is made, so "865" and "0865" both
        // give "08:65".
        if (str.length() < 4) {
            hour = "0" + str.substring(0, 1);
            minute = str.substring(1);
        } else {
            hour = str.substring(0, 2);
            minute = str.substring(2);
        }
        return hour + ":" + minute;
    }
}
