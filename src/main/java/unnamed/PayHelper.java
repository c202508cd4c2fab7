/*
 * Runs one payment at a time through static state. pay stores the activity and callback, then
 * either checks a weixin order or starts Alipay on a background thread. The Alipay result returns
 * through PayHandler on the thread that created it; a weixin result arrives as a local broadcast
 * from sendResultBroadcast, caught by the registerResultReceiver receiver. Both paths end in
 * notifyResult and then release, which clears every static field. Each payment therefore needs its
 * own pay call, and for weixin a fresh receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zb.android.fanba.R;
import com.zb.android.fanba.library.pay.entity.OrderDO;

import java.lang.ref.WeakReference;
import java.util.Map;

public class PayHelper {

    private static final String LOG_TAG = "PayHelper";

    /**
     * Result codes passed to PayCallback. Only RESULT_SUCCESS reaches onPaySuccess, and the
     * broadcast's type extra must use these values.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 2;
    public static final int RESULT_CANCEL = 3;

    private static PayHandler handler;
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_ACCOUNT_CHECK = 2;

    public static final String CHANNEL_WEIXIN = "weixin";
    public static final String CHANNEL_MERGE_ALIPAY = "mergeAlipay";
    public static final String CHANNEL_ALIPAY_DIRECT = "alipayDirect";


    private static final String ACTION_WX_RESULT = "com.zb.android.fanba.pay.weixin";

    static AliPayTask aliPayTask;
    static Thread payThread;
    private static PayTask payTask;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static BroadcastReceiver resultReceiver;
    static PayCallback callback;
    private static Activity activity;
    private static boolean paying;

    public static void setPaying(boolean paying) {
        PayHelper.paying = paying;
    }

    /**
     * Runs on payThread. The activity is held weakly so a pending payment does not keep it alive,
     * and nothing is reported if it has already been collected.
     */
    static class AliPayTask implements Runnable{

        WeakReference<Activity> activityRef;

        String orderInfo;

        public AliPayTask(Activity activity, String orderInfo) {
            this.activityRef = new WeakReference<>(activity);
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if(activity != null){
                payTask = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why this runs off the calling
                // thread.
                Map<String, String> result = payTask.payV2(orderInfo, true);
                // A null handler means release has already run, so a late result is dropped.
                if(result == null || handler == null){
                    return;
                }

                Message message = new Message();
                message.what = MSG_PAY_RESULT;
                message.obj = result;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Created in startAliPay without a Looper argument, so messages are handled on the thread that
     * called pay, and that thread must have a Looper.
     */
    static class PayHandler extends Handler{

        private PayHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 9000：支付成功；6001、6002：操作取消
                    if (TextUtils.equals(resultStatus, "9000")) {
                        notifyResult(RESULT_SUCCESS,"支付成功");
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")|| TextUtils.equals(resultStatus, "6002")) {
                            notifyResult(RESULT_CANCEL,"操作取消");
                        } else {
                            notifyResult(RESULT_ERROR,payResult.getResultMessage());
                        }
                    }
                    break;

                case MSG_ACCOUNT_CHECK:
                    // Expects a Boolean in obj. A missing account reports the pay_ali_no_account
                    // string, and an existing account reports an empty message.
                    boolean hasExist = (boolean) msg.obj;
                    if(!hasExist){
                        notifyResult(RESULT_ERROR,activity.getString(R.string.pay_ali_no_account));
                    }else {
                        notifyResult(RESULT_ERROR,"");
                    }
                    break;

                default:
                    break;
            }

            // Every message, handled or not, ends the payment by clearing all static state, so one
            // handler never serves a second result.
            release(activity);
        }
    }

    public interface PayCallback{

        void onPaySuccess(int code,String msg);

        void onPayFailure(int code,String msg);

    }

    /**
     * For weixin this only checks the order. A null order or empty payid reports
     * pay_connection_error at once and clears activity and callback; a valid order starts nothing
     * here. Any other channel value only stores the two fields.
     */
    public static void pay(Activity activity, String channel, OrderDO order , PayCallback callback){
        PayHelper.activity = activity;
        PayHelper.callback = callback;
        if (CHANNEL_WEIXIN.equals(channel)) {
            if(order == null || TextUtils.isEmpty(order.payid)){
                notifyResult(RESULT_ERROR, activity.getString(R.string.pay_connection_error));
                PayHelper.activity = null;
                PayHelper.callback = null;
            }

        }else if (CHANNEL_MERGE_ALIPAY.equals(channel)
                || CHANNEL_ALIPAY_DIRECT.equals(channel)){
            // order must be non-null here, since startAliPay reads order.paySign.
            startAliPay(order);
        }
    }

    /**
     * Error and cancel both reach onPayFailure and differ only in code. Any other code, such as
     * the -1 default from a broadcast with no type extra, calls nothing.
     */
    private static void notifyResult(int code,String msg){
        switch (code){
            case RESULT_SUCCESS:
                if(callback != null){
                    callback.onPaySuccess(code,msg);
                }
                break;

            case RESULT_ERROR:
                if(callback != null){
                    callback.onPayFailure(code,msg);
                }
                break;

            case RESULT_CANCEL:
                if(callback != null){
                    callback.onPayFailure(code,msg);
                }
                break;
            default:
                break;
        }

    }

    public static void registerResultReceiver(final Activity activity){
        if(activity == null){
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_WX_RESULT);
        try {
            // Only one receiver is kept, and an earlier one is unregistered first, so calling this
            // again does not deliver a result twice.
            if(resultReceiver != null){//先注销旧的接收器
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(resultReceiver);
                resultReceiver = null;
            }

            resultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int result = intent.getIntExtra("type",-1);
                    String err = intent.getStringExtra("err");
                    // The type extra is the result code and err is the message. release then uses
                    // the activity stored by pay.
                    notifyResult(result,err);
                    release(PayHelper.activity);
                }
            };
            LocalBroadcastManager.getInstance(activity).registerReceiver(resultReceiver, filter);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each field is either null-checked or simply cleared, so calling this twice does no harm. The
     * activity argument is used only to unregister the receiver.
     */
    public static void release(Activity activity){
        if (resultReceiver != null) {
            if(activity != null){
                try {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(resultReceiver);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            resultReceiver = null;
        }

        if(handler != null){
            // Removing queued messages stops a result that is already posted from reaching
            // notifyResult after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if(payThread != null){
            payThread.interrupt();
            payThread = null;
        }

        callback = null;
        aliPayTask = null;
        PayHelper.activity = null;
        payTask = null;
    }

    /**
     * 微信支付回调
     */
    public static void sendResultBroadcast(Activity context,int type,String err) {
        // Sends the local broadcast caught by registerResultReceiver, and a null context sends
        // nothing. type should be one of the RESULT_ codes.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_WX_RESULT);
        intent.putExtra("type", type);
        intent.putExtra("err", err);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Needs the activity stored by pay. A new handler, task and thread are created on each call,
     * replacing the references to earlier ones.
     */
    public static void startAliPay(OrderDO order) {
        handler = new PayHandler();
        aliPayTask = new AliPayTask(activity,order.paySign);
        payThread = new Thread(aliPayTask);
        payThread.start();
    }







}
