/*
 * Runs a payment through the ipaynow plugin and reports the outcome to an IpaynowPayCallback. init
 * must run first, to create the plugin and wrap its loading view. startPay then checks
 * connectivity and starts the payment with this object as result receiver. onIpaynowTransResult
 * maps the response code to exactly one callback call. Only one callback is held, so a new
 * startPay replaces the previous caller's.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

public class IpaynowPayHelper implements ReceivePayResult {

    /**
     * Codes passed to IpaynowPayCallback: only CODE_SUCCESS goes to onSuccess, and the others go
     * to onFailure.
     */
    public static final int CODE_NETWORK_ERROR = 1;
    public static final int CODE_SUCCESS = 2;
    public static final int CODE_CANCEL = 3;
    public static final int CODE_FAILURE = 4;

    private IpaynowPlugin ipaynowPlugin;
    private IpaynowLoading loadingView;
    private IpaynowPayCallback payCallback;

    /**
     * Besides returning false when offline, this reports CODE_NETWORK_ERROR to the current
     * callback, so startPay only has to return.
     */
    private boolean isNetworkAvailable(Context context) {//检查网络连接
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        if(payCallback != null){
            payCallback.onFailure(IpaynowPayHelper.CODE_NETWORK_ERROR, "请检查你的网络设置");
        }
        return false;
    }

    public void init(Context context){
        ipaynowPlugin = IpaynowPlugin.getInstance().init(context);//ipaynow初始化操作
        ipaynowPlugin.unCkeckEnvironment();
        // The default loading view is wrapped so that its messages pass through
        // LoadingViewWrapper.setMessage.
        this.loadingView = new LoadingViewWrapper(ipaynowPlugin.getDefaultLoading());
    }


    public void startPay(Context context, String channel, IpaynowPayCallback payCallback) {
        // The new callback is stored first, so a network error reaches this caller.
        this.payCallback = payCallback;
        if (!isNetworkAvailable(context)) {
            return;
        }
        // Without an earlier init the plugin is null: a toast is shown and the callback is never
        // called.
        if(ipaynowPlugin == null){
        Toast.makeText(context,"支付异常Null",Toast.LENGTH_SHORT).show();
        } else {
        ipaynowPlugin.setCustomLoading(loadingView).setCallResultReceiver(this).pay(channel);
        }
    }
    //异步返回交易结果
    @Override
    public void onIpaynowTransResult(ResponseParams response) {
        String respCode = response.respCode;
        String errorCode = response.errorCode;              //获取错误码
        String respMsg = response.respMsg;                  //获取错误描述
        if (payCallback != null) {
            StringBuilder sb = new StringBuilder();
            // "00" maps to success and "02" to CODE_CANCEL. "01", "03" and any other code give
            // CODE_FAILURE, with errorCode in the message for "01" and respMsg otherwise. For
            // example, "01" with errorCode E1 gives onFailure(4, "支付失败 : E1").
            if (respCode.equals("00")) {
                sb.append("交易状态:成功");
                payCallback.onSuccess(IpaynowPayHelper.CODE_SUCCESS, "支付成功");
            }else if(respCode.equals("02")){
                sb.append("交易状态:取消");
                payCallback.onFailure(IpaynowPayHelper.CODE_CANCEL, "支付取消");
            }else if (respCode.equals("01")) {
                sb.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:" + respMsg);
                payCallback.onFailure(IpaynowPayHelper.CODE_FAILURE, "支付失败" + " : " + errorCode);
            } else if (respCode.equals("03")) {
                sb.append("交易状态:未知").append("\n").append("原因:" + respMsg);
                payCallback.onFailure(IpaynowPayHelper.CODE_FAILURE, "支付失败" + " : " + respMsg);
            } else {
                sb.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
                payCallback.onFailure(IpaynowPayHelper.CODE_FAILURE, "支付失败" + " : " + respMsg);
            }
        }
    }
}
