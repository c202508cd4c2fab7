/*
 * Stand-in for the ChinaUMS pay SDK's entry screen (com.chinaums.pppay.WelcomeActivity), which no
 * registry serves. Written from this app's caller (UmsPayLauncher); only what it uses.
 * Needs <activity android:name="com.chinaums.pppay.WelcomeActivity"/> in the manifest.
 *
 * A billing service, so nothing is paid here: started for a result with merchantId,
 * merchantUserId, mode, notifyUrl, sign and mobile, it closes at once answering errCode/errInfo
 * "user cancelled" (errCode 1000, RESULT_CANCELED) unless a test has called setResultForTest.
 */
package com.chinaums.pppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeActivity extends Activity {

    public static final String CANCEL_CODE = "1000";
    public static final String SUCCESS_CODE = "0000";

    private static volatile String testErrCode;
    private static volatile String testErrInfo;

    /** TEST ONLY: what the next payments answer (e.g. "0000" for paid); null errCode: cancelled. */
    public static void setResultForTest(String errCode, String errInfo) {
        testErrCode = errCode;
        testErrInfo = errInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras of the starting intent are never read, so no order data or sign is checked
        // and no screen is shown.
        String errCode = testErrCode != null ? testErrCode : CANCEL_CODE;
        String errInfo = testErrCode != null ? testErrInfo : "用户取消支付";
        Intent data = new Intent();
        data.putExtra("errCode", errCode);
        data.putExtra("errInfo", errInfo);
        setResult(SUCCESS_CODE.equals(errCode) ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
