/*
 * Process-wide singleton that binds to the payment SDK's local service and hands its binder to one
 * registered callback. bind starts the connection; the ServiceConnection then stores the binder,
 * sets bound and calls onConnected. unbind releases the connection and drops the callback. The
 * public binder field is non-null only between a connection and an unbind or disconnect, and
 * callers read it to decide whether they must bind first.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.chinaums.pppay.quickpay.service.QuickPayService;

public class QuickPayServiceManager {

    public interface QuickPayCallback {
        void onConnected(QuickPayService.LocalBinder binder) throws RemoteException;
        void onDisconnected();
    }

    private static QuickPayServiceManager instance;
    /**
     * synchronized keeps the lazy creation to a single instance even when the first calls come
     * from several threads.
     */
    public static synchronized QuickPayServiceManager getInstance() {
        if (instance == null) {
            instance = new QuickPayServiceManager();
        }
        return instance;
    }

    // SDK服务
    public QuickPayService.LocalBinder binder;
    /**
     * unbinding stops unbind from running twice at once; bound records that a connection was
     * actually delivered.
     */
    private boolean unbinding, bound;

    private QuickPayCallback callback;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service runs in this process and returns its
            // LocalBinder.
            binder = (QuickPayService.LocalBinder) service;
            bound = true;
            if (callback != null) {
                try {
                    callback.onConnected(binder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // An unexpected disconnect resets all state, so the next caller sees a null binder and
            // binds again.
            binder = null;
            unbinding = false;
            bound = false;
            if (callback != null) {
                callback.onDisconnected();
            }
        }
    };

    public void bind(Context context) {
        // BIND_AUTO_CREATE creates the service if it is not running. If no callback is set when
        // the connection arrives, onConnected is skipped.
        context.bindService(new Intent(context, QuickPayService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    public void unbind(Context context) {
        // The service is unbound only after a connection was delivered; calling this earlier skips
        // unbindService but still clears the callback.
        if (connection != null && bound && !unbinding) {
            unbinding = true;
            context.unbindService(connection);
            binder = null;
            bound = false;
            unbinding = false;
        }
        // The callback is cleared in every case, so a later connection cannot reach the old
        // listener.
        if (callback != null) {
            callback = null;
        }
    }

    public void setCallback(QuickPayCallback callback) {
        this.callback = callback;
    }

}
