/*
 * Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing), which no registry serves.
 * Written from this app's caller (RemoteModeFragment / RemoteModeActivity); only what they use.
 *
 * A camera scanner, so this one has no camera: it shows the layout given through
 * CodeUtils.initCapture (or an empty view) and scans nothing. Only a test's own call to
 * scanForTest hands a result to the callback.
 */
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private boolean suspended;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, 0) : 0;
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return new FrameLayout(inflater.getContext());
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** Stops handing scan results on until restartScanCode. */
    public void suspendScanCode() {
        suspended = true;
    }

    public void restartScanCode() {
        suspended = false;
    }

    /**
     * TEST ONLY: acts as if the camera had read text (null: a code that could not be read). Does
     * nothing while suspended.
     */
    public void scanForTest(String text) {
        if (suspended || analyzeCallback == null) {
            return;
        }
        if (text != null) {
            // The bitmap is always null here. The library hands over the camera frame it decoded.
            analyzeCallback.onAnalyzeSuccess(null, text);
        } else {
            analyzeCallback.onAnalyzeFailed();
        }
    }
}
