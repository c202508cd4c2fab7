/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    private UIUtil() {
    }

    /** dp to whole pixels for the context's screen density. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
