package com.zb.android.fanba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiClient;
import unnamed.EnvConfig;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startPointsApiClientAtTheStoredEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.instance);
        // Nothing stored yet: the release service.
        assertEquals(EnvConfig.releaseServiceUrl, ApiClient.getRetrofit().baseUrl().toString());

        // The custom environment as DebugActivity stores it, then the next start.
        String serviceUrl = "http://127.0.0.1:8080/app-service/service/";
        EnvConfig.setCurrentEnv(app, EnvConfig.customEnvName);
        EnvConfig.setCustomServiceUrl(app, serviceUrl);
        app.onCreate();

        assertEquals(serviceUrl, BaseApplication.baseUrl);
        assertEquals(serviceUrl, ApiClient.getRetrofit().baseUrl().toString());
    }
}
