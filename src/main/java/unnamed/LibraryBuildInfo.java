/*
 * Build constants for the library: version name and code, a release build type with debug off, an
 * empty flavor, and the package name.
 */
package unnamed;

public final class LibraryBuildInfo {
    public static final String VERSION_NAME = "1.7.0";
    public static final int VERSION_CODE = 11;
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE = "com.zb.android.library.utils";
}
