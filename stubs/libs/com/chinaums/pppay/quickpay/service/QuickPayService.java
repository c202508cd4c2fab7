/*
 * Stand-in for the ChinaUMS pay SDK's bound QuickPayService, which no registry serves. Written
 * from this app's callers (QuickPayServiceManager, ScanCodePayHelper); only what they use.
 * Needs <service android:name="com.chinaums.pppay.quickpay.service.QuickPayService"/> in the
 * manifest.
 *
 * A billing service, so nothing is paid here: scanCodePay answers errCode/errInfo "user cancelled"
 * (errCode 1000) on the main thread unless a test has called setResultForTest.
 */
package com.chinaums.pppay.quickpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

public class QuickPayService extends Service {

    private static volatile String testErrCode;
    private static volatile String testErrInfo;

    private final LocalBinder binder = new LocalBinder();

    /** TEST ONLY: what the next payments answer (e.g. "0000" for paid); null errCode: cancelled. */
    public static void setResultForTest(String errCode, String errInfo) {
        testErrCode = errCode;
        testErrInfo = errInfo;
    }

    public class LocalBinder extends Binder {
        public QuickPayService getService() {
            return QuickPayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Pays the scanned code described by params (merchantUserId, scanCodeUrl, mobile, mode). */
    public void scanCodePay(Bundle params, final UmsQuickPayResultListener listener) throws RemoteException {
        // params is never read and no RemoteException is ever thrown; the answer comes only from
        // setResultForTest, so no order or code is checked.
        final Bundle result = new Bundle();
        result.putString("errCode", testErrCode != null ? testErrCode : "1000");
        result.putString("errInfo", testErrCode != null ? testErrInfo : "用户取消支付");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.umsServiceResult(result);
                }
            }
        });
    }
}
