/*
 * Colors the status bar and switches its dark mode by delegating to StatusBarLollipop on API 21
 * and above and to StatusBarKitKat on API 19 and 20. On older versions both calls do nothing.
 * darkenColor lets callers dim a color before it is applied.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public class StatusBarUtils {

    /**
     * Scales each RGB channel by 1 - alpha/255 and rounds, always returning an opaque color: alpha
     * 0 keeps the color and 255 gives black. A channel of 128 with alpha 128 becomes (int)(128 *
     * 0.498 + 0.5) = 64.
     */
    static int darkenColor(int color, int alpha) {
        float newColor = 1.0f - (alpha / 255.0f);

        //创建一个颜色数组
        int[] colors = new int[3];
        //color&0xff 取最低字节，等于b 0
        colors[0] = (int) ((color & 0xff) * newColor + 0.5);
        //color&0xff00 取次低字节，>>8，等于g 1
        colors[1] = (int) (((color & 0xff00) >> 8) * newColor + 0.5);
        //color&0xff0000 取第三字节，>>16，等于r 2
        colors[2] = (int) (((color & 0xff0000) >> 16) * newColor + 0.5);

        //三个元素拼成一个
        return Color.argb(0xff, colors[2], colors[1], colors[0]);
    }

    /**
     * Dim the color.
     */
    public static void setStatusBarColorWithAlpha(@NonNull Activity activity, @ColorInt int color, int alpha) {
        setStatusBarColor(activity, darkenColor(color, alpha));
    }

    /**
     * 设置状态栏颜色.
     *
     * @param activity the Activity
     * @param color    the color of the status bar
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarLollipop.setStatusBarColor(activity, color);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarKitKat.setStatusBarColor(activity, color);

        }
    }

    /**
     * Passing false restores the non-dark mode on each supported version.
     */
    public static void resetStatusBarMode(@NonNull Activity activity){
        setStatusBarDarkMode(activity, false);
    }

    /**
     * 按系统版本设置状态栏模式
     *
     * @param activity the Activity
     */
    public static void setStatusBarDarkMode(@NonNull Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarLollipop.setStatusBarMode(activity, dark);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The KitKat path takes no dark flag, so the same call is made whether dark is true or
            // false.
            StatusBarKitKat.setStatusBarMode(activity);
        }
    }
}
