/*
 * Holds fixed build values: a debug flag, the package, build type, channel, version code and name,
 * and the default service and pages base URLs.
 */
package unnamed;

public final class AppConfig {
	public static final boolean debugEnabled = false;
	public static final String packageName = "com.zb.android.fanba";
	/**
	 * EnvConfig.isTestEnv switches on this value, and "release" makes it return false.
	 */
	public static final String buildType = "release";
	public static final String channel = "official";
	public static final int versionCode = 11;
	public static final String versionName = "1.7.0";

	public static final String serviceUrl = "https://service.app.example/service/";

	public static final int schemaVersion = 1;
	public static final String pagesUrl = "https://pages.app.example/pages/";
}
