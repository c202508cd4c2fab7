/*
 * Launches the payment SDK's entry activity from a fragment, with the merchant, user and signing
 * fields packed into extras. The result comes back to that fragment's onActivityResult under
 * REQUEST_CODE.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.chinaums.pppay.WelcomeActivity;

public class UmsPayLauncher {

    /**
     * The fragment checks for this code in onActivityResult to recognise the payment result.
     */
    public static final int REQUEST_CODE = 7;

    public static final int PAY_MODE = 1; // SDK支付模式
    public static final String ERR_CODE = "errCode"; // 错误码
    public static final String ERR_INFO = "errInfo"; // 错误信息
    public static final String SUCCESS_CODE = "0000"; // sdk支付成功返回码

    private static final String PACKAGE_NAME = "com.chinaums.pppay";
    private static final String WELCOME_ACTIVITY_NAME = "com.chinaums.pppay.WelcomeActivity";

    public void startUmsPay(Fragment fragment, String merchantId, String merchantUserId, int mode, String notifyUrl, String sign, String mobile) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // Every value is sent as a string, including mode, so 1 becomes "1".
        bundle.putString("merchantUserId", merchantUserId);
        bundle.putString("notifyUrl", notifyUrl);
        bundle.putString("merchantId", merchantId);
        bundle.putString("sign", sign);

        // 如果是SDK支付，需要加型mode字段
        bundle.putString("mode", String.valueOf(mode));
        bundle.putString("mobile", mobile);
        // fragment.getActivity() must be non-null, so call this only while the fragment is
        // attached.
        intent.setClass(fragment.getActivity(), WelcomeActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

}
