/*
 * Extends the zxing CaptureFragment with a back button, a title that opens an explanation dialog,
 * and a flashlight toggle. It also makes sure camera permission is held before scanning.
 * onActivityCreated checks the permission: below Android M it offers the system settings screen,
 * and from M on it requests the permission at runtime with this fragment as the listener. Each
 * refusal path ends in finishHost. Returning from settings with request code 77 re-checks the
 * permission and closes the host if it is still missing.
 */
package com.zb.android.fanba.unionpay.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zb.android.fanba.R;

import java.util.List;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.OemSettings;
import unnamed.PermissionHelper;
import unnamed.ScanCodeExplainDialog;
import unnamed.SettingsDialogs;

public class RemoteModeFragment extends CaptureFragment
    implements PermissionListener, View.OnClickListener {

    /**
     * This is the label of the flashlight toggle, and its text doubles as the toggle's state, read
     * in onClick.
     */
    private TextView flashLampText;

    @Override @Nullable public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The parent builds the capture view, so these ids must exist in the layout passed to
        // CodeUtils.initCapture (fragment_scan_code).
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        flashLampText = (TextView) view.findViewById(R.id.tv_flash_lamp);
        FrameLayout flOpenFlashLamp = (FrameLayout) view.findViewById(R.id.fl_open_flash_lamp);
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        flOpenFlashLamp.setOnClickListener(this);
        return view;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishHost();
                break;
            case R.id.tv_title:
                ScanCodeExplainDialog dialog = new ScanCodeExplainDialog(getActivity());
                dialog.show();
                break;
            case R.id.fl_open_flash_lamp:
                // The state comes from the label. If it reads the open-lamp string, the light is
                // off, so the label switches to the close string with the close icon and the light
                // turns on; any other text turns the light off and restores the open label.
                if (flashLampText.getText().toString().trim().equals(getString(R.string.fb_open_flash_lamp))) {
                    flashLampText.setText(getString(R.string.fb_close_flash_lamp));
                    //必须要写上着一句，确定图片的宽高
                    Drawable attach = getResources().getDrawable(R.mipmap.flash_lamp_close);
                    attach.setBounds(0, 0, attach.getMinimumWidth(), attach.getMinimumHeight());
                    flashLampText.setCompoundDrawables(attach, null, null, null);
                    CodeUtils.setFlashlight(true);
                } else {
                    flashLampText.setText(getString(R.string.fb_open_flash_lamp));
                    //必须要写上着一句，确定图片的宽高
                    Drawable attach = getResources().getDrawable(R.mipmap.flash_lamp_open);
                    attach.setBounds(0, 0, attach.getMinimumWidth(), attach.getMinimumHeight());
                    flashLampText.setCompoundDrawables(attach, null, null, null);
                    CodeUtils.setFlashlight(false);
                }
                break;
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!PermissionHelper.hasCameraPermission(getActivity())) {
            // Before M there is no runtime permission prompt, so the user is sent to the
            // permission settings screen, with 77 as the request code that onActivityResult
            // checks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SettingsDialogs.showDialogWithListeners(getActivity(),
                    getString(R.string.fb_title_camera_explain),
                    getString(R.string.fb_msg_camera_explain),
                    new SettingsDialogs.PositiveClickListener() {
                        @Override public void onPositiveClick(DialogInterface dialog, int which) {
                            startActivityForResult(OemSettings.getPermissionSettingsIntent(getActivity()),
                                77);
                        }
                    }, new SettingsDialogs.NegativeClickListener() {
                        @Override public void onNegativeClick(DialogInterface dialog, int which) {
                            // Declining closes the host screen instead of leaving a scanner
                            // without camera access.
                            dialog.cancel();
                            finishHost();
                        }
                    });
            } else {
                // The outcome arrives through onSucceed or onFailed below.
                PermissionHelper.requestCameraPermission(getActivity(), this);
            }
        }
    }

    /**
     * Nothing needs doing on a grant; the screen simply stays open.
     */
    @Override public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {

    }

    @Override public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // A permanent denial gets the same settings dialog used before M, while an ordinary denial
        // closes the host immediately.
        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
            SettingsDialogs.showDialogWithListeners(getActivity(),
                getString(R.string.fb_title_camera_explain),
                getString(R.string.fb_msg_camera_explain),
                new SettingsDialogs.PositiveClickListener() {
                    @Override public void onPositiveClick(DialogInterface dialog, int which) {
                        startActivityForResult(OemSettings.getPermissionSettingsIntent(getActivity()),
                            77);
                    }
                }, new SettingsDialogs.NegativeClickListener() {
                    @Override public void onNegativeClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finishHost();
                    }
                });
        } else {
            // permissions denied
            finishHost();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 77:
                // The result code is ignored here; only the current permission state decides
                // whether the host is finished.
                if (!PermissionHelper.hasCameraPermission(getActivity()))
                    finishHost();
                break;
        }
    }

    private void finishHost() {
        // getActivity can be null once the fragment is detached, for example when a dialog
        // callback fires late, so the finish is skipped in that case.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

}
