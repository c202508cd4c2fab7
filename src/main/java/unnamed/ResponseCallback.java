/*
 * Receives per-request outcomes from BasicSubscriber, keyed by request id: completion, results and
 * messages.
 */
package unnamed;

import com.zb.android.library.net.entity.MsgTO;

/**
 * Common Response callback
 */
public interface ResponseCallback {

    void onFinished(int requestId);

    void onResult(int requestId, MsgTO msg);

    void onMessage(int requestId, MsgTO msg);
}
