/*
 * Fixed build constants for the payment library: a release build with DEBUG off and no flavor.
 */
package unnamed;

public final class PayBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zb.android.fanba.library.paycombine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.7.0";
}
