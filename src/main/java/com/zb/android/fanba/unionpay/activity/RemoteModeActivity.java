/*
 * Hosts a QR scanning screen that turns a scanned code into a UnionPay payment. initView places a
 * RemoteModeFragment whose decode callback goes through AppNavigator's login callback and then
 * calls the presenter's pay with the user id and the decoded text. The presenter answers through
 * afterLoadParameterError, which either shows the scanned text in a dialog or restarts scanning.
 * It can also answer through afterLoadParameterSuccess, which starts ScanCodePayHelper and closes
 * the screen on result code "0000". onDestroy unbinds the quick-pay service and releases the
 * helper.
 */
package com.zb.android.fanba.unionpay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;

import com.zb.android.fanba.R;
import com.zb.android.fanba.platform.widget.dialog.NormalDialog;
import com.zb.android.fanba.unionpay.fragment.RemoteModeFragment;
import com.zb.android.fanba.unionpay.model.UnionPayDao;
import com.zb.android.fanba.usercenter.entity.UserEntity;
import com.zb.android.library.net.entity.MsgTO;
import com.zb.android.library.platform.core.BaseFragmentActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import unnamed.AppNavigator;
import unnamed.DialogParams;
import unnamed.DialogUtil;
import unnamed.NetworkUtils;
import unnamed.QuickPayServiceManager;
import unnamed.ScanCodePayHelper;
import unnamed.SelectionListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UnionPayPayContract;
import unnamed.UnionPayPayPresenter;
import unnamed.UserPrefs;

public class RemoteModeActivity extends BaseFragmentActivity<UnionPayPayContract.Presenter>
    implements UnionPayPayContract.View2 {

    /**
     * This message code selects the explanation dialog in afterLoadParameterError instead of a
     * plain restart of scanning.
     */
    private static final String PARAM_ERROR_CODE = "402";

    private RemoteModeFragment scanFragment;
    private ScanCodePayHelper payHelper;

    /**
     * The decode listener is handed to the fragment; on success, pay runs inside the login
     * callback and reads the user id from UserPrefs at that moment.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {

        @Override public void onAnalyzeSuccess(Bitmap mBitmap, final String result) {

            AppNavigator.getInstance()
                .gotoWithCallback(RemoteModeActivity.this, new AppNavigator.LoginResultCallback() {
                    @Override public void onLoginResult(UserEntity user) {
                        mPresenter.pay(UserPrefs.getUser(RemoteModeActivity.this).userId, result);
                    }
                });
        }

        @Override public void onAnalyzeFailed() {
            ToastUtils.showToastRes(RemoteModeActivity.this, R.string.fb_no_scan_code);
        }
    };

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, RemoteModeActivity.class));
    }

    @Override public void setPresenter() {
        this.mPresenter = new UnionPayPayPresenter(this, this);
    }

    @Override public int getLayoutID() {
        return R.layout.activity_remote_model;
    }

    @Override public void initDataBundle(Bundle extras) {

    }

    @Override public void initView() {
        // This only warns when the network type is "unknown"; the scanner is set up either way.
        if ("unknown".equals(NetworkUtils.getNetworkType(this))) {
            ToastUtils.showToastRes(this, R.string.fb_net_work_error);
        }

        scanFragment = new RemoteModeFragment();
        // initCapture is given fragment_scan_code before the fragment is added, and that layout
        // holds the ids RemoteModeFragment looks up in onCreateView.
        CodeUtils.initCapture(scanFragment, R.layout.fragment_scan_code);
        scanFragment.setAnalyzeCallback(scanCallback);
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_my_container, scanFragment)
            .commit();
    }

    @Override public void afterLoadParameterError(MsgTO msg, final String result) {
        // A null message or any code other than "402" just resumes scanning, while "402" shows the
        // scanned text so the user can read or copy it.
        if (msg != null && PARAM_ERROR_CODE.equals(msg.code)) {
            showScanError(this, result);
        } else {
            scanFragment.restartScanCode();
        }
    }

    @Override public void afterLoadParameterSuccess(UnionPayDao unionPayDao) {
        payHelper = new ScanCodePayHelper();
        // Payment starts only when merchantUserId, scanCodeUrl and mobile are non-blank and mode
        // is non-zero; for example, mode 0 with every string set still shows the parameter error
        // toast.
        if (StringUtils.isNotNullOrBlank(unionPayDao.merchantUserId)
            && StringUtils.isNotNullOrBlank(unionPayDao.scanCodeUrl)
            && StringUtils.isNotNullOrBlank(unionPayDao.mobile)
            && unionPayDao.mode != 0) {
            payHelper.scanCodePay2(this, unionPayDao.merchantUserId, unionPayDao.scanCodeUrl,
                unionPayDao.mobile, unionPayDao.mode);
        } else {
            ToastUtils.showToast(this, getString(R.string.fb_parameter_error));
        }

        // The result is moved onto the UI thread before finish is called; only errCode "0000"
        // closes the screen, and any other code leaves it open.
        payHelper.setCallback(new ScanCodePayHelper.ScanCodeCallback() {
            @Override public void onResult(final Bundle bundle) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        String errCode = bundle.getString("errCode");
                        String errMsg = bundle.getString("errInfo");
                        //支付结果
                        if ("0000".equals(errCode)) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    private void showScanError(Context context, final String result) {
        if (context != null) {
            String notice = getString(R.string.fb_scan_code_explain);
            // The dialog body is the explanation string, a newline, and then the raw scanned text.
            DialogUtil.show(context, new DialogParams(notice + "\n" + result,
                    context.getString(R.string.fb_copy_url),
                    context.getString(R.string.dialog_confirm),
                    (byte) 2), new NormalDialog(context),
                new SelectionListener() {
                    @Override public void onSelectionChanged(Object bundleData, boolean isChecked,
                        int position) {
                        // Every button dismisses the dialog and resumes scanning; position 1 also
                        // copies the scanned text to the clipboard.
                        DialogUtil.dismissCurrent();
                        scanFragment.restartScanCode();
                        switch (position) {
                            case 1:
                                ClipboardManager cmb =
                                    (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(result);
                                ToastUtils.showToastRes(RemoteModeActivity.this,
                                    R.string.fb_copy_success);
                                break;
                        }
                    }
                }, false);

            // Scanning is paused while the dialog is up, and the selection listener above restarts
            // it.
            scanFragment.suspendScanCode();
        }
    }

    @Override public void onDestroy() {
        // This unbinds only when a binder is held, then releases the helper, all before the base
        // class is destroyed.
        if (QuickPayServiceManager.getInstance().binder != null) {
            QuickPayServiceManager.getInstance().unbind(getApplicationContext());
        }
        if (payHelper != null) {
            payHelper.release();
        }
        super.onDestroy();
    }
}
