package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class CachePathHelper {

    public static final String SUB_DIR_NAME = "SAMPLEAPP";


    /**
     * Returns null if canonicalizing the path throws IOException.
     */
    public static String getCacheDirPath(Context context) {
        String path = null;
        try {
            File f = StorageDirs.getDirectory(context, SUB_DIR_NAME);
            path = f.getCanonicalPath();
        }   catch (IOException e) {
        }
        return path;
    }

}
