/*
 * Checks and requests three permission groups through AndPermission: location, camera and
 * contacts. On API 23 and above each check asks AndPermission. Below 23, where runtime grants do
 * not exist, location and camera are tested by actually using the service. Each request uses its
 * own request code, passes the caller's listener as the callback, and shows AndPermission's
 * rationale dialog on the given activity when asked.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * 权限帮助类.
 */
public class PermissionHelper {

    /**
     * Request codes given to AndPermission, one per permission group.
     */
    public static final int REQUEST_LOCATION = 32;
    /**
     * Passed as requestCode, so results and rationale calls can be told apart by permission group.
     */
    public static final int REQUEST_CAMERA = 77;
    public static final int REQUEST_CONTACTS = 101;

    // 地理位置.

    /**
     * 判断是否有权限获取地理位置信息
     */
    public static boolean hasLocationPermission(Context context) {
        // Below API 23, location counts as granted only when the network provider has a last known
        // location. A device with no cached fix therefore reports false.
        if (Build.VERSION.SDK_INT < 23) {
            // 6.0 以下以能否拿到最近的网络定位来判断
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return false;
            } else {
                // True for every device isXiaomi accepts, plus isMeizu devices on API 21–22.
                // Either way the method still returns true.
                if ((OemSettings.isMeizuOrXiaomi() && OemSettings.isAndroid5To6()) ||
                        OemSettings.isXiaomi()) {
                    // 经纬度只读取，不参与判断
                    location.getLatitude();
                    location.getLongitude();
                }
                return true;
            }
        } else {
            // Requires all three permissions, including READ_PHONE_STATE, which
            // requestLocationPermission also asks for.
            return AndPermission.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        }

    }

    /**
     * 请求地理位置权限
     */
    public static void requestLocationPermission(final Activity activity, PermissionListener pl) {
        // Asks for the same three permissions the check tests, under REQUEST_LOCATION. pl receives
        // the outcome.
        AndPermission.with(activity)
                .requestCode(REQUEST_LOCATION)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                .callback(pl)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .start();
    }

    // 相机.

    /**
     * 判断是否有权限使用相机功能
     */
    public static boolean hasCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23, the camera counts as usable only if it opens and its parameters can be
            // read and written back. Any exception, such as the camera being held elsewhere,
            // leaves canUse false.
            boolean canUse = false;
            Camera mCamera = null;
            try {
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
                canUse = true;
            } catch (Exception e) {
                // 相机不可用
            }
            // The camera is released whenever it was opened, so the test does not keep it locked.
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return canUse;
        } else {
            return AndPermission.hasPermission(context, Manifest.permission.CAMERA);
        }
    }

    /**
     * 请求相机权限
     */
    public static void requestCameraPermission(final Activity activity, PermissionListener pl) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .callback(pl)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .start();
    }

    // 通讯录.

    /**
     * 判断是否有功限获取系统通讯录
     */
    public static boolean hasContactsPermission(Context context) {
        // There is no pre-23 branch here. The answer comes from AndPermission on every SDK.
        return AndPermission.hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 请求通讯录权限
     */
    public static void requestContactsPermission(final Activity activity, PermissionListener listener) {
        // Same pattern as the other requests, with REQUEST_CONTACTS and READ_CONTACTS.
        AndPermission.with(activity)
                .requestCode(REQUEST_CONTACTS)
                .permission(Manifest.permission.READ_CONTACTS)
                .callback(listener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .start();
    }


}
