package unnamed;

/**
 * Download listener for download process handle
 */
public interface DownloadListener {

    void onStart();
    /**
     * onFailure is also called by DownloadManager2 when storage is unmounted or enqueue throws.
     */
    void onProgress(float process);
    void onFailure();

}
