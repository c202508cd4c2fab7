/*
 * A builder-style contract for a permission request: set the target, request code, callback and
 * permissions or groups, then call requestPermissions.
 */
package unnamed;

import android.support.annotation.NonNull;
public interface PermissionRequest2 {

    PermissionRequest2 setTarget(Object target);

    @NonNull
    PermissionRequest2 setRequestCode(int requestCode);

    @NonNull
    PermissionRequest2 setCallback(PermissionResultListener callback);

    /**
     * 设置请求的权限列表
     */
    @NonNull
    PermissionRequest2 setPermissions(String... permissions);

    /**
     * 设置请求权限组
     */
    @NonNull
    PermissionRequest2 addPermissionGroups(String[]... permissionGroups);

    /**
     * Kept as a deprecated alternative to requestPermissions.
     */
    @Deprecated
    void requestPermissionsLegacy();

    void requestPermissions();
}
