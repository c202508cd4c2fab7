/*
 * Base activity that registers each screen with AppManager for its lifetime and wraps runtime
 * permission requests for contacts and for the three permissions the Baidu location service needs.
 * The request methods return true only when the permissions are already granted; otherwise they
 * may start a system request whose outcome comes back through onRequestPermissionsResult. That
 * callback turns the grant array into one boolean and passes it to onContactsPMResult or
 * onBaiduLbsPMResult, which subclasses override.
 */
package com.zb.android.fanba.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import unnamed.AppManager;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

/**
 * 描述： BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Distinct request codes let onRequestPermissionsResult tell the contacts request from the
     * location request.
     */
    public static final int REQ_PM_CONTACTS = 0x10;
    public static final int REQ_PM_LBS = 0x20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate and popped in onDestroy before super.onDestroy, so the
        // activity is registered for exactly its created lifetime.
        AppManager.getInstance().push(this);
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().pop(this);
        super.onDestroy();
    }

    public boolean requestContactsPermission() {
        boolean hasPermission;
        // A false return means the answer is still pending, not refused; the real outcome arrives
        // in onContactsPMResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQ_PM_CONTACTS);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }

    public boolean requestBaiduLBSPermission() {
        boolean hasPermission = true;
        // When any of the three location permissions has a rationale pending, the method returns
        // false without asking, so callers then get no result callback.
        if (checkBaiduLBSPermission()) {
            //  检查权限
            hasPermission = true;
        } else {
            //  请求权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                //  NEVER ASK AGAIN DISABLED
                hasPermission = false;
            } else {
                //  FIRST ENTER OR NEVER ASK AGAIN ENABLED
                hasPermission = false;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                                , Manifest.permission.ACCESS_FINE_LOCATION
                                , Manifest.permission.READ_PHONE_STATE}
                        , REQ_PM_LBS);
            }
        }
        return hasPermission;
    }

    public boolean checkBaiduLBSPermission() {
        // All three permissions must be granted; one missing permission makes the whole check
        // false.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQ_PM_CONTACTS == requestCode) {
            // Only the first result is read, since this request asks for a single permission; an
            // empty array, as when the request is interrupted, counts as denied.
            onContactsPMResult(grantResults != null && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED);
        } else if (REQ_PM_LBS == requestCode) {
            // Location access needs every requested permission, so one denial wins: {GRANTED,
            // DENIED, GRANTED} stops at the second entry and reports false, and an empty array
            // also reports false.
            boolean has = false;
            if (grantResults != null && grantResults.length > 0) {
                has = true;
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        has = false;
                        break;
                    }
                }
            }
            onBaiduLbsPMResult(has);
        }
    }

    /**
     * Empty hooks for subclasses to override; the base class ignores the result.
     */
    public void onContactsPMResult(boolean has) {
    }

    public void onBaiduLbsPMResult(boolean has) {
    }
}
