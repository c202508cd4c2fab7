/*
 * Stand-in for lib_zxing's CodeUtils (com.uuzuche.lib_zxing), which no registry serves. Written
 * from this app's callers (RemoteModeActivity and RemoteModeFragment, which name it ScanHelper);
 * only what they use.
 */
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {

    /** Fragment argument holding the layout a CaptureFragment shows. */
    public static final String LAYOUT_ID = "layout_id";

    private static boolean flashlightOn;

    /** Receives what a CaptureFragment scans. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** Sets the layout the fragment shows; call before the fragment is added. */
    public static void initCapture(CaptureFragment fragment, int layoutId) {
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt(LAYOUT_ID, layoutId);
        fragment.setArguments(args);
    }

    /** Turns the camera's torch on or off; this stand-in has no camera and only keeps the state. */
    public static void setFlashlight(boolean on) {
        flashlightOn = on;
    }
}
