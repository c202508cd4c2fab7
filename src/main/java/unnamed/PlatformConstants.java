/*
 * Fixed build constants for the platform module: debug off, release build type, empty flavor, plus
 * package name and version.
 */
package unnamed;

public final class PlatformConstants {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.zb.android.library.platform";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.7.0";
}
