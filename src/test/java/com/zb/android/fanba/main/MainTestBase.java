/*
 * Launches MainActivity from the package's own launcher intent, as AppTestBase's startApp() does,
 * but returns the Robolectric controller so a test can later hand the running activity new
 * intents; idle() lets startup work finish first.
 */
package com.zb.android.fanba.main;

import com.zb.android.fanba.AppTestBase;
import com.zb.android.fanba.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** What the main-area tests share beyond AppTestBase. */
abstract class MainTestBase extends AppTestBase {

    /** startApp(), keeping the controller (for intents the activity gets while running). */
    ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        idle();
        return controller;
    }
}
