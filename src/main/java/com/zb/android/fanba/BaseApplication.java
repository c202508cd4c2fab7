/*
 * Sets up process-wide state once, when the process starts. onCreate stores this object and the
 * application context in static fields, then resolves the service and pages base URLs from the
 * stored environment, using AppConfig values when a lookup comes back empty. It then starts the
 * API client with the resolved service URL, followed by sharing, Fresco, the activity stack with
 * its exit hook, and crash reporting. Code that reads the static fields sees them filled only
 * after onCreate has run.
 */
package com.zb.android.fanba;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppExitListener;
import unnamed.AppManager;
import unnamed.BuglyHelper;
import unnamed.EnvConfig;
import unnamed.FrescoImageHelper;
import unnamed.NetworkMonitor;
import unnamed.ShareHelper;
import unnamed.UserPrefs;

/**
 * The application: keeps the application context and the two base URLs of the environment stored
 * through EnvConfig, and sets up the network client, images, the activity stack and crash reports.
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static BaseApplication instance;
    /**
     * The same application context under the names its callers use.
     */
    public static Context appContext;
    public static Context context;
    public static Context a;

    /**
     * Copied from AppConfig when the class is loaded, not in onCreate.
     */
    public static String versionName = AppConfig.versionName;
    /**
     * Service base (Retrofit) and pages base (web pages), both ending with "/".
     */
    public static String baseUrl;
    public static String secondaryBaseUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        context = appContext;
        a = appContext;

        // The environment chosen in DebugActivity (a custom one keeps its own service URL); the
        // custom environment has no pages URL, and an unknown name has neither: AppConfig's apply.
        String env = EnvConfig.getCurrentEnv(this);
        // The context is passed so a custom environment can return its stored URL; an empty or
        // null result falls back to AppConfig.serviceUrl.
        baseUrl = EnvConfig.getServiceUrl(this, env);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = AppConfig.serviceUrl;
        }
        secondaryBaseUrl = EnvConfig.getPagesUrl(env);
        if (TextUtils.isEmpty(secondaryBaseUrl)) {
            secondaryBaseUrl = AppConfig.pagesUrl;
        }
        // Must run after baseUrl is settled above, because the client is built with that value;
        // ApiClient.init is called only here.
        ApiClient.init(baseUrl, AppConfig.debugEnabled, this);
        ShareHelper.initSdk(this, AppConfig.debugEnabled);

        // Fresco has to be initialised before any view that uses it is inflated, and onCreate runs
        // ahead of every activity.
        Fresco.initialize(this, FrescoImageHelper.getPipelineConfig(this));

        // Leaving the app from any page but the home page ends it as MainActivity's back press does.
        AppManager.getInstance().init("MainActivity", new AppExitListener() {
            @Override
            public void onAppExit(Activity activity) {
                // Runs when the activity stack reports the app is exiting: it stops the network
                // monitor and lets analytics record the end of the session before the process
                // ends.
                NetworkMonitor.getInstance(appContext).unregister();
                MobclickAgent.onKillProcess(appContext);
            }
        });

        // The user id is read from UserPrefs once, at start, and handed to crash reporting with
        // the channel.
        BuglyHelper.init(this, UserPrefs.getUserId(this), AppConfig.channel, AppConfig.debugEnabled);
    }
}
