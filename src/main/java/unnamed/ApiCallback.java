/*
 * Subscriber callback that, before handing a message on to BasicSubscriber, sets its msgId to a
 * string resource picked by the message type. It also dismisses the shared loading dialog when a
 * request finishes.
 */
package unnamed;

import com.zb.android.fanba.R;
import com.zb.android.library.net.entity.MsgTO;

public class ApiCallback<T> extends BasicSubscriber<T> {

    public ApiCallback(){
    }

    public ApiCallback(ResponseCallback callback, int requestId){
        super(callback,requestId);
    }

    public ApiCallback(ResponseCallback callback){
        super(callback);
    }

    @Override
    public void notifyMessage(MsgTO msg) {
        // Each of the four known error types gets its own resource. Any other type keeps whatever
        // msgId it already holds.
        switch (msg.msgType){
            case MsgTO.TYPE_NET_ERROR:
                msg.msgId = R.string.exp_network_error;
                break;
            case MsgTO.TYPE_OTHER_ERROR:
                msg.msgId = R.string.exp_parse_error;
                break;
            case MsgTO.TYPE_SERVICE_ERROR:
                msg.msgId = R.string.exp_service_error;
                break;
            case MsgTO.TYPE_RUN_ERROR:
                msg.msgId = R.string.exp_runtime_error;
                break;
            default:break;
        }
        super.notifyMessage(msg);
    }

    @Override
    public void onFinish() {
        // This runs for every request that uses this callback, which pairs it with
        // LoadingDialogManager.show in the presenters.
        LoadingDialogManager.dismiss();
    }
}
