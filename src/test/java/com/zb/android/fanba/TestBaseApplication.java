/*
 * Application class used under test: it puts SoLoader in test mode, runs BaseApplication's
 * startup, then restarts Fresco with a configuration that needs no native libraries.
 */
package com.zb.android.fanba;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric takes this in place of the manifest's BaseApplication. Fresco's SoLoader cannot load
 * native code on the host: test mode lets the app's own onCreate run, then Fresco starts again
 * with native code disabled.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // Must run before super.onCreate, where native loading would otherwise be tried.
        SoLoader.setInTestMode();
        super.onCreate();
        // Fresco is shut down first so the second initialize does not run on top of the
        // configuration super.onCreate set.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
