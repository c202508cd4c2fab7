/*
 * Starts a scan-code payment through the SDK service and forwards its result bundle to a single
 * caller callback. scanCodePay2 packs its arguments into a Bundle. If the shared service manager
 * has no binder, it binds first and pays from onConnected; otherwise it pays at once. Results come
 * back through ScanCodeResultListener, which reads the callback field only when the result
 * arrives, so setCallback must run before that.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.quickpay.service.UmsQuickPayResultListener;

public class ScanCodePayHelper {

    public static final int SCAN_CODE_MODE = 4; // 扫码支付模式
    public static final String ERR_CODE = "errCode"; // 错误码
    public static final String ERR_INFO = "errInfo"; // 错误信息
    public static final String SUCCESS_CODE = "0000"; // sdk支付成功返回码

    public interface ScanCodeCallback {
        void onResult(Bundle result);
    }

    /**
     * This is the singleton, so its binder and callback are shared with every other user of the
     * manager.
     */
    private QuickPayServiceManager serviceManager = QuickPayServiceManager.getInstance();
    private ScanCodeCallback callback;
    class ScanCodeResultListener implements UmsQuickPayResultListener {
        @Override
        public void umsServiceResult(Bundle bundle) {
            // With a null callback, for example after release, the result is dropped silently.
            if (callback != null) {
                callback.onResult(bundle);
            }
        }
    }

    /**
     * 扫码支付. 指定 merchantUserId、scanCodeUrl、mobile、mode,然后调用本接口来使用SDK支付
     */
    public void scanCodePay2(final Context context, String merchantUserId, String scanCodeUrl, String mobile, int mode) {
        final Bundle bundle = new Bundle();

        bundle.putString("merchantUserId", merchantUserId);
        bundle.putString("scanCodeUrl", scanCodeUrl);
        bundle.putString("mobile", mobile);
        // The mode is sent as a string, so 4 becomes "4".
        bundle.putString("mode", String.valueOf(mode));

        try {
            // A null binder means no connection yet, so the payment is deferred until onConnected
            // runs.
            if (QuickPayServiceManager.getInstance().binder == null) {
                serviceManager.bind(context.getApplicationContext());
                // Replaces any callback the shared manager held before, so only this request is
                // notified on connect.
                serviceManager.setCallback(new QuickPayServiceManager.QuickPayCallback() {
                    @Override
                    public void onConnected(QuickPayService.LocalBinder binder) throws RemoteException {
                        binder.getService().scanCodePay(bundle, new ScanCodeResultListener());
                    }
                    @Override
                    public void onDisconnected() {

                    }
                });
            } else {
                // Already connected, so the payment goes straight through the stored binder.
                serviceManager.binder.getService().scanCodePay(bundle, new ScanCodeResultListener());
            }
        } catch (RemoteException e) {
            // A RemoteException on the direct path is printed, and nothing reaches the callback.
            e.printStackTrace();
        }
    }

    public void setCallback(ScanCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops only this helper's references; the shared manager stays bound and keeps its own
     * callback.
     */
    public void release() {
        if (serviceManager != null) {
            serviceManager = null;
        }
        if (callback != null) {
            callback = null;
        }
    }
}
