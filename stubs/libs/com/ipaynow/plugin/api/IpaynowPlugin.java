/*
 * Stand-in for the ipaynow payment plugin (com.ipaynow.plugin.api.IpaynowPlugin), which no
 * registry serves. Written from this app's caller (IpaynowPayHelper); only what it uses.
 *
 * A billing service, so nothing is paid here: pay answers "cancelled" (respCode 02) to the result
 * receiver, on the main thread, unless a test has called setRespCodeForTest.
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

public class IpaynowPlugin {

    private static final String CANCELLED = "02";
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private static volatile String testRespCode;

    private ReceivePayResult receiver;
    private IpaynowLoading loading;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    /** TEST ONLY: the respCode the next pay calls answer (e.g. "00" for paid); null: cancelled. */
    public static void setRespCodeForTest(String respCode) {
        testRespCode = respCode;
    }

    /**
     * The context is ignored; nothing is set up.
     */
    public IpaynowPlugin init(Context context) {
        return this;
    }

    /** Skips the plugin's check of the device environment. */
    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        // Nothing is ever displayed: show only sets a flag, and attach returns this object instead
        // of a view.
        return new IpaynowLoading() {
            private boolean showing;
            private String message;

            @Override
            public void show() {
                showing = true;
            }

            @Override
            public boolean isShowing() {
                return showing;
            }

            @Override
            public void setMessage(String message) {
                this.message = message;
            }

            @Override
            public Object attach() {
                return this;
            }
        };
    }

    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        this.loading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /** Starts paying with the signed order data; the result reaches the receiver later. */
    public void pay(String payData) {
        // payData is never parsed or checked, and the custom loading is never shown.
        final ReceivePayResult target = receiver;
        final ResponseParams response = new ResponseParams();
        response.respCode = testRespCode != null ? testRespCode : CANCELLED;
        response.errorCode = "";
        response.respMsg = CANCELLED.equals(response.respCode) ? "用户取消" : "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onIpaynowTransResult(response);
                }
            }
        });
    }
}
