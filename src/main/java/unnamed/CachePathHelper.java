/*
 * Resolves the app's storage folder named by SUB_DIR_NAME through DeviceUtils.getStoragePath and
 * returns its canonical path, or null when canonicalisation throws IOException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CachePathHelper {

    public static final String SUB_DIR_NAME = "SAMPLEAPP";


    public static String getCacheDirPath(Context context) {
        String path = null;
        try {
            // The context's application context must be an Application instance, or the cast
            // throws ClassCastException.
            File f = new File(DeviceUtils.getStoragePath(SUB_DIR_NAME, (Application) context.getApplicationContext(), null));
            path = f.getCanonicalPath();
        }   catch (IOException e) {
        }
        return path;
    }

}
