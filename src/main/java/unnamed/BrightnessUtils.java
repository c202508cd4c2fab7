/*
 * Reads and writes the system-wide screen brightness and brightness mode through Settings.System.
 * Separately, it overrides brightness for a single Activity window through that window's layout
 * params. The system calls swallow any exception, so reads fall back to fixed defaults and failed
 * writes leave the settings unchanged. The window methods touch only the given Activity's window
 * and leave the system setting alone; resetWindowBrightness undoes either window override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {
    private static final String TAG = BrightnessUtils.class.getName();

    private BrightnessUtils() {
        // 工具类私有构造器
    }
    /**
     * 获得屏幕当前亮度模式
     *
     * @param context
     *          上下文
     * @return 屏幕当前亮度模式
     */
    public static int getBrightnessMode(Context context) {
        // Stays 0 when the setting cannot be read, because the catch block is empty.
        int brightnessMode = 0;
        try {
            brightnessMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        return brightnessMode;
    }

    /**
     * 获得屏幕当前亮度的数值
     *
     * @param context
     *          上下文
     * @return 屏幕当前亮度的数值(0～255)
     */
    public static int getBrightness(Context context) {
        // Falls back to 255, the top of the 0..255 scale, if the read throws.
        int brightnessValue = 0xff;
        try {
            brightnessValue = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return brightnessValue;
    }

    /**
     * 设置亮度模式
     *
     * @param context
     *          上下文
     * @param mode
     *          亮度模式
     */
    public static void setBrightnessMode(Context context, int mode) {
        // Any exception, for instance when the app may not write system settings, is dropped and
        // the mode stays as it was.
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
        }
    }

    /**
     * 设置亮度值
     *
     * @param context
     *          上下文
     * @param brightness
     *          亮度值
     */
    public static void setBrightness(Context context, int brightness) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
        }
    }

    /**
     * 设置窗口的亮度值
     *
     * @param activity
     *          活动窗口
     * @param brightness
     *          亮度值
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        // A null activity or a value outside 0..255 is ignored rather than clamped.
        if (activity != null && brightness >= 0 && brightness <= 255) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Scales to the window's 0..1 range; for example 128 gives 128 / 255.0 ≈ 0.502.
            float f = brightness / 255.0f;
            lp.screenBrightness = f;
            // Changes to the layout params take effect only once they are written back with
            // setAttributes.
            window.setAttributes(lp);
        }
    }

    /**
     * 将窗口的亮度值设置到最大
     *
     * @param activity
     *          活动窗口
     */
    public static void setMaxWindowBrightness(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = 1f;
            window.setAttributes(lp);
        }
    }

    /**
     * 恢复窗口亮度到正常状态
     *
     * @param activity
     *          活动窗口
     */
    public static void resetWindowBrightness(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A negative value tells the window to stop overriding and follow the system
            // brightness again.
            lp.screenBrightness = -1f;
            window.setAttributes(lp);
        }
    }
}
