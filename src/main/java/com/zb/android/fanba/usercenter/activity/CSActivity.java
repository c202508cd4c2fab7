/*
 * Customer-service screen whose single action button places a phone call to the number at the end
 * of the cap_cs_tel caption. When CALL_PHONE is already granted it calls at once; otherwise it
 * asks for the permission with request code 1. The result callback then either places the call or
 * shows a toast asking for the permission.
 */
package com.zb.android.fanba.usercenter.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.library.platform.core.BaseFragmentActivity;

import unnamed.BaseCouponPresenter;
import unnamed.MvpContracts;
import android.support.annotation.NonNull;
import unnamed.ToastUtils;

/**
 *
 * 描述:     客服
 */
public class CSActivity extends BaseFragmentActivity<MvpContracts.PresenterContract>
        implements View.OnClickListener, MvpContracts.ViewContract {

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, CSActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_cs;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
    }

    @Override
    public void setPresenter() {
        mPresenter = new BaseCouponPresenter<>(this, this);
    }

    @Override
    public void initView() {
        findViewById(R.id.action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action:
                int checkPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if ((checkPerm == PackageManager.PERMISSION_GRANTED)) {
                    startActivity(buildCallIntent());
                } else {
                    // Request code 1 must match the value checked in onPermissionResult.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // granted is true only when at least one result came back and every result is
        // PERMISSION_GRANTED. An empty array, as from a cancelled request, counts as denied.
        boolean granted = false;
        if (grantResults != null) {
            granted = grantResults.length > 0;
            for(int result: grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            onPermissionResult(requestCode, granted);
        }
    }

    /**
     * Request codes other than 1 are ignored.
     */
    public void onPermissionResult(int requestCode, boolean granted) {
        if(requestCode == 1) {
            if (granted) {
                startActivity(buildCallIntent());
            } else {
                ToastUtils.showToast(this, "请允许打电话权限，更方便的联系我们");
            }
        }
    }

    /**
     * ACTION_CALL dials right away, which is why both call paths run only after CALL_PHONE is
     * granted. The caption must be at least 12 characters long for the substring below.
     */
    Intent buildCallIntent() {
    	String cs = getString(R.string.cap_cs_tel);
    	int len = cs.length();
    	// the number is the trailing 12 characters of the caption
    	String num = cs.substring(len-12, len);

        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
        return i;
    }
}
