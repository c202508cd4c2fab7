/*
 * Input filter for text fields that passes each inserted span through StringUtils.removeMatches,
 * using the disallowed-character pattern when no pattern is given.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class RegexInputFilter implements InputFilter {
    /**
     * 正则表达式
     */
    protected String pattern;

    public RegexInputFilter(String pattern) {
        this.pattern = TextUtils.isEmpty(pattern)
                ? StringUtils.NON_ALLOWED_CHARS_PATTERN
                : pattern;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Copies only the inserted range start..end; the returned string replaces the inserted
        // text, so returning "" rejects the insertion.
        char[] aStr = new char[end - start];
        TextUtils.getChars(source, start, end, aStr, 0);
        String s = new String(aStr);
        return StringUtils.removeMatches(s, this.pattern);
    }
}
