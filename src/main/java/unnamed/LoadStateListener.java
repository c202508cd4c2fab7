package unnamed;

/**
 * Callbacks for a load outcome: content, empty or error, the last two with a code and message.
 */
public interface LoadStateListener {

    void onError(int errorCode, String error);

    void onContent();

    void onEmpty(int errorCode, String error);
}
