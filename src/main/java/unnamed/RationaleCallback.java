package unnamed;

/**
 * Adds onConfirmed; onCancel is inherited from PermissionCallback.
 */
public interface RationaleCallback extends PermissionCallback {
    void onConfirmed();
}
