/*
 * Fixed build constants for the UI module: debug off, release build type, empty flavor, plus
 * package name and version.
 */
package unnamed;

public final class UiConstants {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.zb.android.library.ui";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.7.0";
}
