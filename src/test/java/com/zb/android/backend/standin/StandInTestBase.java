package com.zb.android.backend.standin;

import com.zb.android.fanba.AppTestBase;

import java.util.Map;

import unnamed.NetHelper;
import unnamed.UrlUtil;

/**
 * The stand-in's own tests: AppTestBase starts it (fresh state per test) and points the app at it
 * through its own setting; requests then go through the app's Retrofit interfaces, UrlUtil's
 * builders and NetHelper's result pipeline.
 */
public abstract class StandInTestBase extends AppTestBase {

    /** A POST body as the Requests classes build it: ObjectParams through UrlUtil.buildRequestMap. */
    protected static Map<String, Object> body(Object... keysAndValues) {
        NetHelper.ObjectParams params = new NetHelper.ObjectParams();
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return UrlUtil.buildRequestMap(params.getMap());
    }
}
