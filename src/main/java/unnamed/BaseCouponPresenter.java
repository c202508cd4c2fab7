/*
 * Presenter base that implements ResponseCallback by passing each result, message and finish event
 * to one ResponseErrorHandler built from the presenter's context. Subclasses can also send
 * failures straight to that handler.
 */
package unnamed;

import android.content.Context;

import com.zb.android.library.net.entity.MsgTO;

/**
 * Forwards each ResponseCallback event to the ResponseErrorHandler dispatcher.
 */
public class BaseCouponPresenter<T extends MvpContracts.ViewContract> extends BasePresenter<T> implements MvpContracts.PresenterContract,ResponseCallback{

    /**
     * Built when the presenter is created, from the inherited context. Every forwarding method
     * checks it for null, so setting it to null silences all of them.
     */
    public ResponseErrorHandler dispatcher = new ResponseErrorHandler(context);

    public BaseCouponPresenter(Context context, T view) {
        super(context, view);
    }

    @Override
    public void onResult(int requestId, MsgTO msg) {
        if (dispatcher != null){
            dispatcher.onResult(requestId, msg);
        }
    }

    /**
     * Not part of ResponseCallback. It lets subclasses send a failure directly to the handler's
     * error display.
     */
    public void forwardFailure(int requestId, MsgTO msg) {
        if (dispatcher != null){
            dispatcher.showErrorMessage(requestId, msg);
        }
    }

    @Override
    public void onMessage(int requestId, MsgTO msg) {
        if (dispatcher != null){
            dispatcher.onMessage(requestId, msg);
        }
    }

    @Override
    public void onFinished(int requestId) {
        if (dispatcher != null){
            dispatcher.onFinished(requestId);
        }
    }
}
