/*
 * Sets up Bugly crash reporting. init works out whether the current process may upload, the
 * channel and the version label, then hands them to initCrashReport. initCrashReport builds a
 * UserStrategy, starts CrashReport and sets the user id. The helpers read the process name from
 * /proc and the version name from PackageManager. setUserId and testCrash forward straight to
 * CrashReport.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class BuglyHelper {

    public static void init(Context context, String userId, String appChannel, boolean showDebugInfo) {

        Context applicationContext = context.getApplicationContext();
        String packageName = applicationContext.getPackageName();
        String processName = readProcessName(android.os.Process.myPid());

        // 指定允许上报的进程
        boolean uploadProcess = TextUtils.isEmpty(processName) || processName.equals(packageName);

        String channel = TextUtils.isEmpty(appChannel) ? "official" : appChannel;

        String appVersion = getAppVersionName(context);

        // The suffix uses the raw appChannel, not the defaulted channel. For example, "2.0" with
        // "xiaomi" gives "2.0(xiaomi)", and a null channel gives "2.0(null)".
        if (showDebugInfo) {
            appVersion += "(" + appChannel + ")";
        }

        initCrashReport(applicationContext, userId,
                channel,
                appVersion,
                uploadProcess,
                showDebugInfo);
    }

    /**
     * Any failure in the package lookup is printed, and the method returns the empty string.
     */
    public static String getAppVersionName(Context ct) {
        String versionName = "";
        try {
            versionName = ct.getPackageManager()
                    .getPackageInfo(ct.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The first line of /proc/<pid>/cmdline holds the process name. trim strips the trailing NUL
     * padding too, since it removes every character up to U+0020. On any error the method returns
     * null, and the finally block always closes the reader.
     */
    public static String readProcessName(int pid) {

        BufferedReader r = null;
        try {

            r = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));

            String line = r.readLine();

            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            try {
                if (null != r) {
                    r.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void initCrashReport(Context applicationContext,
                                       String userId,
                                       String appChannel,
                                       String appVersion,
                                       boolean uploadProcess,
                                       boolean showDebugInfo) {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(applicationContext);

        strategy.setUploadProcess(uploadProcess);
        strategy.setAppChannel(appChannel);

        strategy.setAppVersion(appVersion);

        // The report delay is 5000 ms (5 * 1000, with the long suffix l).
        strategy.setAppReportDelay(5 * 1000l);

        //默认上报Java异常 不上报Native异常
        strategy.setEnableNativeCrashMonitor(false);

        //初始化
        CrashReport.initCrashReport(applicationContext,
                showDebugInfo ?
                        "YOUR_BUGLY_DEBUG_APP_ID" :
                        "YOUR_BUGLY_RELEASE_APP_ID",
                showDebugInfo, strategy);

        // The user id is set only after initialization.
        CrashReport.setUserId(userId);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public static void testCrash() {
        CrashReport.testJavaCrash();
    }

}
