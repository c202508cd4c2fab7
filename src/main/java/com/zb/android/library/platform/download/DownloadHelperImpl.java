/*
 * Downloads a file through the system DownloadManager and reports its progress and completion.
 * enqueue records the download ID and registers a content observer and a completion receiver. Each
 * change in the downloads provider schedules a polling task, and its results reach the listener
 * through a Handler. The completion broadcast reads the final status, hands a finished file to the
 * callback, then calls cancel to tear everything down. enqueue must run first, since it sets
 * downloadManager and downloadId, which polling and the receiver both use.
 */
package com.zb.android.library.platform.download;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.DownloadCallback;
import unnamed.DownloadHelper;
import unnamed.DownloadListener;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadHelperImpl implements DownloadHelper{

    private DownloadCallback callback;
    private DownloadListener downloadListener;
    private DownloadManager downloadManager;
    /**
     * Replaced by setListener, created on demand by pollProgress, and cleared by stopPolling.
     */
    public Handler handler;
    /**
     * ID from the latest enqueue; both polling and the completion receiver filter their queries by
     * it.
     */
    private long downloadId;
    private DownloadObserver observer;
    private BroadcastReceiver completeReceiver;
    private ScheduledExecutorService scheduler;

    public DownloadHelperImpl(DownloadCallback callback) {
        this.callback = callback;
    }

    public void registerReceiver(Context context) {
        if(context == null){
            return;
        }
        completeReceiver = new DownloadCompleteReceiver();
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregisterReceiver(Context context) {
        // Returns at once if nothing is registered. Errors from unregistering are ignored and the
        // field is always cleared, so a second call also returns at once.
        if(context == null || completeReceiver == null){
            return;
        }
        try {
            context.unregisterReceiver(completeReceiver);
        }catch (Throwable err){

        }finally {
            completeReceiver = null;
        }
    }


    public void registerObserver(Context context) {
        if(context == null){
            return;
        }
        observer = new DownloadObserver();
        // Watches only this exact URI, with descendants excluded. Creating the observer also
        // creates the single-thread scheduler used for polling.
        context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, observer);
    }

    public void unregisterObserver(Context context) {
        if(context == null || observer == null){
            return;
        }
        try {
            context.getContentResolver().unregisterContentObserver(observer);
        }catch (Throwable err){

        }finally {
            observer = null;
        }
    }

    @Override
    public long enqueue(Context context, String url, String fileName) {
        long downloadId = -1;
        // -1 means nothing was queued, because of a null context or an empty URL.
        if(context == null || TextUtils.isEmpty(url)){
            return downloadId;
        }
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Both are registered before the request is queued, so they are in place when the download
        // starts.
        registerObserver(context);
        registerReceiver(context);
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        req.setVisibleInDownloadsUi(true);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        this.downloadId = downloadManager.enqueue(req);
        downloadId = this.downloadId;
        return downloadId;
    }

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_STATUS = 2;
    private void pollProgress(){
        int[] values = queryProgress(downloadId);
        if(handler == null){
            handler = new ProgressHandler(downloadListener);
        }
        // The message carries bytes so far in arg1, total size in arg2 and the status boxed in
        // obj. If no listener was set, the handler's listener is null and it drops every message.
        handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, values[0], values[1], values[2]));
    }

    private void stopPolling(){
        // Shutting down the scheduler stops the repeating poll tasks; then queued progress
        // messages are dropped along with the handler.
        if(scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Returns {bytes downloaded so far, total size, status} for the given download.
     */
    private int[] queryProgress(long downloadId) {
        // Defaults used when no row matches: -1 for both sizes, which ProgressHandler ignores, and
        // 0 for status.
        int[] values = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // The two size column lookups throw if the column is missing, while the status
                // lookup uses getColumnIndex instead.
                values[0] = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                values[1] = cursor.getInt(cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                values[2] = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return values;
    }

    public static class ProgressHandler extends Handler{
        DownloadListener listener;
        public ProgressHandler(DownloadListener listener) {
            this.listener = listener;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(listener != null && MSG_PROGRESS == msg.what){
                // Reports only a known, positive total: 512 bytes of 2048 gives 0.25. A -1 from
                // queryProgress or a total of 0 is skipped, which also avoids dividing by zero.
                if(msg.arg1 >= 0 && msg.arg2 > 0) {
                    listener.onProgress((float) (msg.arg1) / msg.arg2);
                }
            }
        }
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives every completion broadcast, but the query below is filtered by this
            // helper's downloadId.
            if ( intent.getAction().equals( DownloadManager.ACTION_DOWNLOAD_COMPLETE) ){
                String filename = null;
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = downloadManager.query(query);
                if(c != null) {
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                break;
                            case DownloadManager.STATUS_FAILED:
                                if(callback != null){
                                    callback.onStart(context);
                                }
                                if(downloadListener != null){
                                    downloadListener.onFailure();
                                }
                                break;
                        }
                    }
                    c.close();

                    if(filename != null && filename.startsWith("file://")){
                        filename = filename.substring("file://".length());
                    }

                    // Only a successful status sets filename, so any other status skips this
                    // block.
                    if(!TextUtils.isEmpty(filename)){
                        try{
                            File file = new File(filename);
                            if (callback != null) {
                                callback.install(context, file);
                            }
                            if(downloadListener != null){
                                downloadListener.onStart();
                            }

                        }catch(Exception e){
                            // An exception from the callback or listener is printed and swallowed,
                            // so cancel below still runs.
                            e.printStackTrace();
                        }
                    }
                    // Runs whenever the query returned a cursor, whatever the status, ending
                    // observation and polling after the first completion broadcast received.
                    cancel(context);
                }
            }
        }
    }

    class DownloadObserver extends ContentObserver {

        public DownloadObserver() {
            super(handler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            if(scheduler != null){
                scheduler.scheduleAtFixedRate(pollTask, 0, 2, TimeUnit.SECONDS);
            }
        }
    }

    private final Runnable pollTask = new Runnable() {
        public void run() {
            pollProgress();
        }
    };

    @Override
    public void setListener(DownloadListener listener) {
        this.downloadListener = listener;
        this.handler = new ProgressHandler(listener);
    }

    @Override
    public void cancel(Context context) {
        unregisterObserver(context);
        unregisterReceiver(context);
        stopPolling();
        callback = null;
        downloadListener = null;
    }
}
