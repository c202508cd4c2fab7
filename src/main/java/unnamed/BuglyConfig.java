/*
 * Generated build constants for the crash-reporting library module: package name, release build
 * type, empty flavor, debug off, version name and minimum SDK 11.
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuglyConfig {
  public static final String packageName = "com.zb.android.library.bugly";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final boolean debug = false;
  public static final String versionName = "1.7.0";
  public static final int minSdkVersion = 11;
}
