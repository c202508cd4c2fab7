/*
 * Compile-time build metadata for the location library: a release build with DEBUG off, no flavor,
 * version name 1.7.0 and code 11.
 */
package unnamed;

public final class LbsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.example.android.library.lbs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.7.0";
}
