/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. Written from
 * this app's callers (LocationManager2, StoreListPresenter, StoreCityActivity, StoreNewFragment);
 * only what they use.
 *
 * The device's position is not read. The place it reports comes from a setting: the
 * SharedPreferences file "baidu_location_stub" of the app, keys "city" and "province" (strings)
 * and "latitude" and "longitude" (strings holding decimal degrees). With no "city" set, every fix
 * fails (type TypeCriteriaException, no place).
 *
 * start() and requestLocation() each give one fix to the registered listeners on the main thread;
 * the scan span is not repeated.
 */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** The SharedPreferences file holding the place to report. */
    public static final String SETTINGS_FILE = "baidu_location_stub";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored: mode, coordinate type, scan span, GPS and address settings have no
     * effect, unlike the real client.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        reportFix();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            reportFix();
        }
    }

    private void reportFix() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readSetting();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation readSetting() {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE);
        String city = prefs.getString("city", null);
        if (TextUtils.isEmpty(city)) {
            return new BDLocation(BDLocation.TypeCriteriaException, null, null, 0, 0);
        }
        // With no province set, the city is reported as the province too; missing or unparseable
        // coordinates become 0.
        return new BDLocation(BDLocation.TypeNetWorkLocation, prefs.getString("province", city), city,
                parse(prefs.getString("latitude", null)), parse(prefs.getString("longitude", null)));
    }

    private static double parse(String value) {
        try {
            return value != null ? Double.parseDouble(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
