/*
 * Process-wide singleton that listens for connectivity broadcasts and passes the resulting state
 * to registered listeners. register and unregister attach the inner receiver to the application
 * context. Each broadcast makes the receiver refresh the cached connected flag and NetworkInfo,
 * and notifyListeners then calls every listener with those values. By default the calls go through
 * the main-looper Handler after a 100 ms delay, or directly on the receiving thread after
 * setUseHandler(false). The listener set is guarded by lock, while the registration methods
 * synchronize on the instance.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络信号监控。
 * NetworkMonitor
 *     .getInstance(context)
 *     .addListener(this)
 *     .register()
 *
 *     .unregister()
 *     .removeListener(this)
 */
public class NetworkMonitor {

    private static final boolean DEBUG = true;

    /**
     * Parsed from the string SDK field; it decides how the receiver obtains NetworkInfo.
     */
    private static final int SDK_VERSION = Integer.parseInt(Build.VERSION.SDK);
    private static final int POST_DELAY_MS = 100;// 延迟发送

    public interface NetworkChangeListener {
        /**
         * 注意：回调线程不保证线程安全，如果要启动线程，需要在 onNetworkChanged() 结束前拷贝只读变量。
         */
        void onNetworkChanged(boolean isConnected, NetworkInfo networkInfo);
    }

    private final ConnectivityReceiver receiver = new ConnectivityReceiver();
    private final Set<NetworkChangeListener> listeners = new HashSet<NetworkChangeListener>(5);
    private final Object lock = new Object();

    private final Context context;
    private final Handler handler;

    private volatile boolean registered;
    /**
     * Cached by the receiver on each broadcast; they stay false and null until the first broadcast
     * arrives.
     */
    private boolean connected = false;
    private NetworkInfo networkInfo;
    private boolean useHandler = true;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static NetworkMonitor instance = null;

    private NetworkMonitor(Context c) {
        // Only the application context is kept, so the singleton does not hold an activity; the
        // handler is bound to the main looper.
        this.context = c.getApplicationContext();
        this.handler = new Handler(c.getMainLooper());
    }

    /**
     * Once the instance exists, the context passed to later calls is ignored.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (null == instance) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public synchronized void register() {
        // The registered flag makes repeated register calls a no-op; if registerReceiver throws,
        // the flag stays false.
        if (!registered) {
            try {
                final IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                if (null != context) {
                    context.registerReceiver(receiver, filter);
                    registered = true;
                }
            } catch (Exception e) {

            }
        }
    }

    public synchronized void unregister() {
        if (registered) {
            try {
                if (null != context) {
                    context.unregisterReceiver(receiver);
                    registered = false;
                }
            } catch (Exception e) {

            }
        }
    }

    public synchronized boolean isRegistered() {
        return this.registered;
    }

    public boolean isConnected() {
        return connected;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public void setUseHandler(boolean useHandler) {
        this.useHandler = useHandler;
    }

    public NetworkMonitor addListener(NetworkChangeListener l) {
        return addListener(l, false);
    }

    /**
     * Listeners are kept in a HashSet, so adding the same one twice has no effect. With forceFire
     * the listener is called at once, on the caller's thread and under lock, with the cached
     * state.
     */
    public NetworkMonitor addListener(NetworkChangeListener l, boolean forceFire) {
        try {
            synchronized (lock) {
                listeners.add(l);
                if (forceFire) {
                    // 注意：当前线程调用
                    l.onNetworkChanged(connected, networkInfo);
                }
            }
        } catch (Exception e) {

        }
        return this;
    }

    public NetworkMonitor removeListener(NetworkChangeListener l) {
        synchronized (lock) {
            try {
                listeners.remove(l);
            } catch (Exception e) {

            }
        }
        return this;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Null when the connectivity service is unavailable or no network is active.
        final NetworkInfo ni = null == cm ? null : cm.getActiveNetworkInfo();

        return ni;
    }

    final class ConnectivityReceiver extends BroadcastReceiver {

        public ConnectivityReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent != null ? intent.getAction() : null;
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // From API 14 the current active network is queried; older versions read the
                // NetworkInfo carried in the broadcast extra.
                networkInfo = SDK_VERSION >= 14
                            ? getActiveNetworkInfo(context)
                            : getNetworkInfoFromIntent(intent);

                // connected is false when there is no NetworkInfo.
                connected = null != networkInfo && networkInfo.isConnected();

                notifyListeners(context, connected, networkInfo);
            }// "android.net.conn.CONNECTIVITY_CHANGE"
        }
    }// end of Inner Class ConnectivityReceiver

    private NetworkInfo getNetworkInfoFromIntent(Intent intent) {
        return  (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
    }

    private void notifyListeners(
            Context context, boolean connected, NetworkInfo networkInfo) {
        synchronized (lock) {
            if (!listeners.isEmpty()) {
                // Iterates over a copy, so a listener called directly may add or remove listeners
                // without a ConcurrentModificationException; lock is reentrant for the same
                // thread.
                for (final NetworkChangeListener listener : new HashSet<NetworkChangeListener>(listeners)) {
                    if (null == listener) {
                        return;
                    }

                    if (useHandler) {
                        // The posted Runnable captures the values passed in, so a later broadcast
                        // does not change what this callback receives. It runs on the main thread
                        // 100 ms later.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNetworkChanged(connected, networkInfo);
                            }
                        }, POST_DELAY_MS);
                    } else {
                        listener.onNetworkChanged(connected, networkInfo);
                    }

                }// for
            }// !listeners.isEmpty()
        }// synchronized (lock)
    }

}// end of class NetworkMonitor
