package unnamed;

/**
 * Adds onOpenSettings; onCancel is inherited from PermissionCallback.
 */
public interface SettingsCallback extends PermissionCallback {
    void onOpenSettings();
}
