/*
 * Chooses a settings Intent factory based on Build.MANUFACTURER and offers manufacturer and SDK
 * checks for the permission code. getPermissionSettingsIntent compares the manufacturer, ignoring
 * case, against five names and builds the matching factory's Intent. It falls back to
 * DefaultSettingsIntent when no name matches or when the chosen factory throws.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public class OemSettings {

    private static final String HUAWEI = "HUAWEI";
    private static final String XIAOMI = "XIAOMI";
    private static final String OPPO = "OPPO";
    private static final String VIVO = "vivo";
    private static final String MEIZU = "meizu";

    /**
     * Read once when the class loads. Every check below compares against this value.
     */
    private static final String manufacturer = Build.MANUFACTURER;

    public static String getManufacturer() {
        return manufacturer;
    }

    /**
     * 返回授权权限 Intent
     */
    public static Intent getPermissionSettingsIntent(Activity activity) {
        SettingsIntentFactory factory = new DefaultSettingsIntent(activity);

        try {
            if (HUAWEI.equalsIgnoreCase(manufacturer)) {
                factory = new HuaweiSettingsIntent(activity);
            } else if (OPPO.equalsIgnoreCase(manufacturer)) {
                factory = new OppoSettingsIntent(activity);
            } else if (VIVO.equalsIgnoreCase(manufacturer)) {
                factory = new VivoSettingsIntent(activity);
            } else if (XIAOMI.equalsIgnoreCase(manufacturer)) {
                factory = new XiaomiSettingsIntent(activity);
            } else if (MEIZU.equalsIgnoreCase(manufacturer)) {
                factory = new MeizuSettingsIntent(activity);
            }

            // A manufacturer that matches none of the names keeps the default factory chosen
            // above.
            return factory.createIntent();
        } catch (Exception e) {
            // Any exception thrown by a factory is replaced by a freshly built default Intent.
            return new DefaultSettingsIntent(activity).createIntent();
        }
    }

    public static Intent getDefaultSettingsIntent(Activity activity) {
        return new DefaultSettingsIntent(activity).createIntent();
    }

    /**
     * 是否为小米手机
     */
    public static boolean isXiaomi() {
        // Ignores case, so the constant matches in any letter case.
        return OemSettings.getManufacturer().equalsIgnoreCase(XIAOMI);
    }

    /**
     * 是否为OPPO手机
     */
    public static boolean isOppo() {
        return OemSettings.getManufacturer().equalsIgnoreCase(OPPO);
    }

    /**
     * 是否为MEIZU手机
     */
    public static boolean isMeizu() {
        return OemSettings.getManufacturer().equalsIgnoreCase(MEIZU);
    }

    /**
     * 是否为MEIZU或Xiaomi手机
     */
    public static boolean isMeizuOrXiaomi() {
        // True when either isMeizu or isXiaomi would be true.
        return OemSettings.getManufacturer().equalsIgnoreCase(MEIZU) || OemSettings.getManufacturer().equalsIgnoreCase(XIAOMI);
    }


    /**
     * 是否为安卓5或6的系统
     */
    public static boolean isAndroid5To6() {
        // True only for API levels 21 and 22. Level 23 and above is excluded.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < 23;
    }
}
