/*
 * Singleton that downloads a file into the public Downloads directory through a DownloadHelper and
 * implements DownloadCallback, whose install opens a file with a viewer intent. download checks
 * storage, prepares the directory, and hands the listener and the request to the helper. release
 * cancels the helper and drops it, and the next download builds a new one.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.zb.android.library.platform.download.DownloadHelperImpl;

import java.io.File;
import java.util.Locale;

/**
 * Common app download helper
 */
public class DownloadManager2 implements DownloadCallback {

    private volatile static DownloadManager2 instance = null;

    public static DownloadManager2 getInstance(){
        if(instance == null){
            instance = new DownloadManager2();
        }
        return instance;
    }

    private DownloadHelper downloadHelper=new DownloadHelperImpl(this);

    private DownloadManager2(){}

    /**
     * Returns -1 after calling listener.onFailure when external storage is not mounted or setup
     * throws; otherwise returns the value from enqueue.
     */
    public  long download(Context context, String downUrl, String fileName, DownloadListener listener) {
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            if(listener!=null)
                listener.onFailure();
            return -1;
        }
        try {
            File downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!downloadPath.exists()) {
                downloadPath.mkdir();
            } else {
                // Only an existing directory can already hold a file of this name, so the old copy
                // is deleted before enqueueing.
                File filezip = new File(downloadPath, fileName);
                if (filezip.exists()) {
                    filezip.delete();
                }
            }
            // Needed after release, which sets the helper to null.
            if(downloadHelper==null)
                downloadHelper=new DownloadHelperImpl(this);
            downloadHelper.setListener(listener);
            return downloadHelper.enqueue(context,downUrl,fileName);
        } catch (Exception e) {
            if(listener!=null)
                listener.onFailure();
        }
        return -1;
    }

    @Override
    public void install(Context context, File file){
        context.startActivity(buildInstallIntent(file));
    }

    @Override
    public void onStart(Context context) {

    }

    public static Intent buildInstallIntent(File file) {
        // Wraps the file's Uri in an ACTION_VIEW intent typed by extension, so an .apk opens as a
        // package archive for install.
        final String type = getMimeType(file);
        return buildViewIntent(Uri.fromFile(file), type);
    }

    public static Intent buildViewIntent(Uri file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(file, type);
        return intent;
    }

    private static String getMimeType(File file) {

        String type = "*/*";
        String fName = file.getName();
        String suffix = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase(Locale.getDefault());

        if (suffix.equals("pdf")) {
            type = "application/pdf";
        } else if (suffix.equals("m4a") || suffix.equals("mp3") || suffix.equals("mid") || suffix.equals("xmf")
                || suffix.equals("ogg") || suffix.equals("wav")) {
            type = "audio/*";
        } else if (suffix.equals("3gp") || suffix.equals("mp4")) {
            type = "video/*";
        } else if (suffix.equals("jpg") || suffix.equals("gif") || suffix.equals("png") || suffix.equals("jpeg")
                || suffix.equals("bmp")) {
            type = "image/*";
        } else if (suffix.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

    @Override
    public void release(Context context){
        if(downloadHelper!=null) {
            try {
                downloadHelper.cancel(context);
            }catch (Exception e){
            }
        }
        downloadHelper = null;
    }
}
