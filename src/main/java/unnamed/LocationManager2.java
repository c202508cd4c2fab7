/*
 * Keeps one process-wide Baidu LocationClient that asks every second for high-accuracy fixes in
 * bd09ll coordinates with address data, and hands each outcome to waiting callbacks on the main
 * thread. start builds or restarts the client. LocationReceiver sorts each fix into success or
 * failure, stores successes in the static lastLocation, and re-requests after a failure until
 * three in a row stop the client. Callbacks wait in a list guarded by lock and are cleared after
 * each delivery, so each hears one result and must register again for the next.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class LocationManager2 {
    static boolean DEBUG = true;

    public final static String TAG = LocationManager2.class.getName();

    /**
     * Consecutive failures tolerated; the counter returns to zero on any success or when reaching
     * the limit stops the client.
     */
    private static int MAX_FAILURE_COUNT = 3;

    private int failureCount = 0;

    private static LocationManager2 INSTANCE = new LocationManager2();

    /**
     * Static, so it outlives destroy and any new client; requestLocation clears it so the next
     * result comes from a fresh fix.
     */
    private static BDLocation lastLocation = null;

    public static interface LocationCallback {
        void onLocationResult(boolean success, BDLocation location);
    }

    private LocationClient locationClient = null;
    private BDLocationListener locationListener = null;
    private ArrayList<LocationCallback> callbacks = new ArrayList<>();

    /**
     * Guards callbacks in addCallback, removeCallback and the delivery runnable.
     */
    private Object lock = new Object();

    /**
     * Bound to the main looper, so callbacks run on the main thread whatever thread Baidu reports
     * on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private LocationManager2() {

    }

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the client only while none exists (destroy() discards the client, so the next start
     * builds a new one); a client stopped after three failed fixes is started
     * again.
     */
    public void start(Context context) {
        if (isIdle()) {
            locationClient = new LocationClient(context.getApplicationContext());
            locationListener = new LocationReceiver();
            locationClient.registerLocationListener(locationListener);

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式：高精度
            option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
            option.setScanSpan(1000); // 设置发起定位请求的间隔
            option.setIsNeedAddress(true); // 设置需要地址信息
            option.setOpenGps(true); // 设置使用gps
            option.SetIgnoreCacheException(true);
            option.setEnableSimulateGps(false);
            locationClient.setLocOption(option);
            locationClient.start();
        } else if (!locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public boolean isIdle() {
        return locationClient == null;
    }

    /**
     * Pending callbacks are dropped without being told. When no client exists, the unregister call
     * throws; the exception is caught and logged only when DEBUG is set.
     */
    public void destroy() {
        try {
            callbacks.clear();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        } catch (Exception ex) {
            if (DEBUG) {
                Log.e(TAG, ex.getMessage());
            }
        }
    }

    /**
     * If a fix with a non-empty province is already known, the callback is answered at once on the
     * caller's thread, still inside lock; otherwise it waits for the next delivery.
     */
    public void addCallback(LocationCallback callback) {
        synchronized (lock) {
            if (lastLocation != null && !TextUtils.isEmpty(lastLocation.getProvince())) {
                callback.onLocationResult(true, lastLocation);
            } else {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(LocationCallback callback) {
        synchronized (lock) {
            callbacks.remove(callback);
        }
    }

    /**
     * Asks for one more fix only if the client exists and is running; any error is ignored.
     */
    public void requestLocationUpdate() {

        try {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.requestLocation();
            }
        } catch (Throwable ex) {
            // skip.
        }
    }

    /**
     * Clearing lastLocation first forces addCallback to queue the callback instead of answering
     * from the old fix. Nothing happens if start has never built a client, so the callback is then
     * not registered.
     */
    public void requestLocation(LocationCallback callback) {
        try {
            if (locationClient != null) {
                if (!locationClient.isStarted()) {
                    lastLocation = null;
                    addCallback(callback);
                    locationClient.start();
                } else {
                    lastLocation = null;
                    addCallback(callback);
                    locationClient.requestLocation();
                }
            }
        } catch (Exception ex) {
            // skip.
        }
    }

    public void stopClient() {
        try {
            if (locationClient != null) {
                locationClient.stop();
            }
        } catch (Throwable ex) {

        }
    }


    public BDLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Delivery is posted, so callbacks added after this call but before the runnable runs also
     * receive this result and are cleared with the rest.
     */
    private void notifyCallbacks(final boolean success, final BDLocation location) {
        if (success) {
            failureCount = 0;
        }
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        for (LocationCallback c : callbacks) {
                            if (c != null) {
                                c.onLocationResult(success, location);
                            }
                        }
                        callbacks.clear();
                    }
                }
            });
        }
    }

    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            handleLocation(location);
        }

        /**
         * GPS, cache, network and offline fixes count as success; every other type, a null
         * location or an exception counts as failure. After failures 1 and 2 one more fix is
         * requested. Failure 3 resets the count, stops the client and reports false with
         * lastLocation, which is the last good fix or null.
         */
        public void handleLocation(BDLocation location) {
            boolean success = false;
            if (location != null) {
                try {
                    switch (location.getLocType()) {
                        case BDLocation.TypeGpsLocation:
                            success = true;
                            lastLocation = location;
                            break;
                        case BDLocation.TypeCacheLocation:
                            success = true;
                            lastLocation = location;
                            break;
                        case BDLocation.TypeNetWorkLocation:
                            success = true;
                            lastLocation = location;
                            break;
                        case BDLocation.TypeOffLineLocation:
                            success = true;
                            lastLocation = location;
                            break;
                    }
                } catch (Exception ex) {
                    success = false;
                }
            }
            if (!success) {
                failureCount++;
                if (failureCount >= MAX_FAILURE_COUNT) {
                    failureCount = 0;
                    stopClient();
                    notifyCallbacks(false, lastLocation);
                } else {
                    requestLocationUpdate();
                }
            } else {
                failureCount = 0;
                notifyCallbacks(true, lastLocation);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            // nothing to do
        }
    }
}
