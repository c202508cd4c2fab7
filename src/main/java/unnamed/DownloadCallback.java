/*
 * Download lifecycle hooks, each given a Context; install also receives the downloaded file.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Callback of download
 */
public interface DownloadCallback {

    void onStart(Context context);

    void install(Context context,File file);

    void release(Context context);

}
