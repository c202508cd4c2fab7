/*
 * Reads a string value from the application's manifest meta-data. A null context, an empty key,
 * missing meta-data or any lookup failure gives null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class MetaDataUtils {

    public static String getMetaData(Context context, String key) {
        String result = null;

        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }

        context = context.getApplicationContext();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and the resulting exception is
            // caught by the Throwable handler.
            result = ai.metaData.getString(key);
        } catch (Throwable e) {

        }

        return result;
    }

}
