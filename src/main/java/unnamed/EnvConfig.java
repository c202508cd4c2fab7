/*
 * Maps environment names to service and pages base URLs, and stores the chosen environment and a
 * custom service URL in a private SharedPreferences file. getCurrentEnv reads the stored name and
 * defaults to release. getServiceUrl and getPagesUrl turn a name into a URL. The custom name is
 * resolved only for the service URL, from the stored custom URL. isTestEnv ignores the stored
 * choice and looks only at the build type fixed in AppConfig.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class EnvConfig {
    /**
     * The environment name and the custom URL both live in this one preferences file, under the
     * two keys below.
     */
    public static final String envPrefFile = "sp.file.env";
    public static final String envKey = "key.env";
    public static final String customEnvKey = "key.custom.env";

    public static final String debugEnvName = "debug";
    public static final String ztestEnvName = "ztest";
    public static final String stagingEnvName = "staging";
    public static final String releaseEnvName = "release";
    public static final String customEnvName = "custom";

    /*debug*/
    public static final String debugServiceUrl = "https://service-dev.app.example/service/";
    public static final String debugPagesUrl = "https://h5-dev.app.example/pages/";

    /*ztest*/
    public static final String ztestServiceUrl = "https://testservice.partner.example/service/";
    public static final String ztestPagesUrl = "https://testwechat.partner.example/pages/";

    /*staging*/
    public static final String stagingServiceUrl = "https://service-pre.app.example/service/";
    public static final String stagingPagesUrl = "https://h5-pre.app.example/pages/";

    /*release*/
    public static final String releaseServiceUrl = "https://service.app.example/service/";
    /**
     * These release URLs equal AppConfig's serviceUrl and pagesUrl.
     */
    public static final String releasePagesUrl = "https://pages.app.example/pages/";

    /**
     * 是否是测试环境， 以下几个认为是测试环境
     * debug,ztest,staging,custom
     */
    public static boolean isTestEnv() {
        // This is decided by AppConfig.buildType, a compile-time constant, so the answer is fixed
        // for the whole build. With "release" it returns false.
        switch (AppConfig.buildType) {
            case EnvConfig.debugEnvName:
            case EnvConfig.ztestEnvName:
            case EnvConfig.stagingEnvName:
            case EnvConfig.customEnvName:
                return true;
            case EnvConfig.releaseEnvName:
                return false;
            // Any other build type name is treated like release.
            default:
                /*意外默认release情况*/
                return false;
        }
    }

    /**
     * An unknown name gives the empty string. A null env throws NullPointerException, because a
     * switch on a null String does.
     */
    public static String getServiceUrl(Context context, String env) {
        String url = "";
        switch (env) {
            case debugEnvName:
                url = debugServiceUrl;
                break;
            case ztestEnvName:
                url = ztestServiceUrl;
                break;
            case stagingEnvName:
                url = stagingServiceUrl;
                break;
            case releaseEnvName:
                url = releaseServiceUrl;
                break;
            case customEnvName:
                // Only the custom environment reads preferences, so only this case uses context.
                url = getCustomServiceUrl(context);
                break;
            default:
                break;

        }
        return url;
    }

    /**
     * There is no custom case here, so "custom" and any unknown name give the empty string. A null
     * env throws, as in getServiceUrl.
     */
    public static String getPagesUrl(String env) {
        String url = "";
        switch (env) {
            case debugEnvName:
                url = debugPagesUrl;
                break;
            case ztestEnvName:
                url = ztestPagesUrl;
                break;
            case stagingEnvName:
                url = stagingPagesUrl;
                break;
            case releaseEnvName:
                url = releasePagesUrl;
                break;
            default:
                break;

        }

        return url;
    }

    public static String getCurrentEnv(Context context) {
        if (context == null) {
            // A null context reports release without touching preferences.
            return EnvConfig.releaseEnvName;
        } else {
            return context.getSharedPreferences(
                    EnvConfig.envPrefFile, Context.MODE_PRIVATE)
                    .getString(EnvConfig.envKey, EnvConfig.releaseEnvName);
        }
    }

    public static void setCurrentEnv(Context context, String env) {
        if (context != null) {
            // commit writes before returning, so a later getCurrentEnv sees the new name. A null
            // context makes this call do nothing.
            context.getSharedPreferences(
                    EnvConfig.envPrefFile, Context.MODE_PRIVATE)
                    .edit()
                    .putString(EnvConfig.envKey, env)
                    .commit();

        }
    }

    public static String getCustomServiceUrl(Context context) {
        if (context == null) {
            return "";
        } else {
            // When no custom URL has been saved, the built-in default string is returned.
            return context.getSharedPreferences(
                    EnvConfig.envPrefFile, Context.MODE_PRIVATE)
                    .getString(EnvConfig.customEnvKey, "http://***:8080/app-service/service/");
        }
    }

    public static void setCustomServiceUrl(Context context, String url) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(
                    EnvConfig.envPrefFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(EnvConfig.customEnvKey, url);
            // apply saves in the background, unlike the commit in setCurrentEnv. The in-memory
            // value changes at once, so reads in this process see it.
            editor.apply();
        }
    }

}
