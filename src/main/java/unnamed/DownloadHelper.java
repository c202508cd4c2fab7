/*
 * Enqueues a URL download under a file name, with a progress listener and cancellation.
 */
package unnamed;

import android.content.Context;

/**
 * Interface for app download
 */
public interface DownloadHelper {

    long enqueue(Context context, String downUrl, String fileName);

    void setListener(DownloadListener listener);

    void cancel(Context context);
}
