/*
 * Rx subscriber that turns a stream's outcome into ResponseCallback calls tagged with requestId.
 * onNext sorts results by error code. onCompleted and onError both run the onFinish hook first.
 * Subclasses override onResult to handle normal data. Without a callback, every callback
 * notification is dropped, but onResult still runs.
 */
package unnamed;

import android.support.annotation.NonNull;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.net.entity.Result;

import rx.Subscriber;

/**
 * Basic on subscriber
 */
public class BasicSubscriber<T> extends Subscriber<T> {
    final static String TAG = "BasicSubscriber";

    protected ResponseCallback callback;
    /**
     * Stays 0 when a constructor without requestId is used.
     */
    protected int requestId;

    public BasicSubscriber() {
        super();
    }

    public BasicSubscriber(ResponseCallback callback, int requestId) {
        super();
        this.callback = callback;
        this.requestId = requestId;
    }

    public BasicSubscriber(ResponseCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Branches on the errorCode set by NetHelper.ErrorMapper. Any other value counts as a normal
     * response and goes to onResult. Data that is not a Result is reported as a service error.
     */
    @Override
    public void onNext(T data) {
        if (!(data instanceof Result)) {
            notifyMessage(new MsgTO(MsgTO.TYPE_SERVICE_ERROR));
        } else {
            Result result = (Result) data;
            switch (result.errorCode) {
                case 2147483642:
                case 2147483646:
                    // Passes the response's msg and code plus the whole data, and goes to
                    // callback.onResult rather than onMessage.
                    MsgTO msgTO = new MsgTO<>(result.msg, result.code, MsgTO.TYPE_SERVICE_ERROR, data);
                    notifySuccess(msgTO);
                    break;
                case 2147483643:
                case 2147483645:
                    notifyMessage(new MsgTO(MsgTO.TYPE_NET_ERROR));
                    break;
                case 2147483644:
                    notifyMessage(new MsgTO(MsgTO.TYPE_OTHER_ERROR));
                    break;
                default:
                    onResult(data);
            }
        }
    }

    public void onResult(T data) {

    }

    @Override
    public void onCompleted() {
        onFinish();
        if (callback != null)
            callback.onFinished(requestId);
    }

    @Override
    public void onError(Throwable e) {
        // Unlike onCompleted, the error path never calls callback.onFinished. Under
        // subscribeSafely, upstream errors arrive through onNext as an emitted response instead,
        // because onErrorReturn converts them.
        onFinish();
        notifyMessage(new MsgTO(MsgTO.TYPE_RUN_ERROR));
    }

    public void notifyMessage(MsgTO msg) {
        if (null != callback)
            callback.onMessage(requestId, msg);
    }

    public void notifySuccess(@NonNull MsgTO msg) {
        if (null != callback)
            callback.onResult(requestId, msg);
    }

    public void onFinish() {

    }
}
