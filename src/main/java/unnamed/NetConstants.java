/*
 * Fixed build constants for the networking module: debug off, release build type, empty flavor,
 * plus package name and version.
 */
package unnamed;

public final class NetConstants {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.zb.android.library.net";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.7.0";
}
