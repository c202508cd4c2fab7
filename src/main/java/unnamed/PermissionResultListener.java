/*
 * Reports a request's outcome by request code, with a RationaleCallback to confirm or cancel.
 */
package unnamed;

public interface PermissionResultListener {
    void onPermissionResult(int requestCode, RationaleCallback callback);
}
