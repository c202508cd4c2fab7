package unnamed;

import com.yanzhenjie.permission.Cancelable;

/**
 * Adds onOpenSettings; cancel is inherited from Cancelable.
 */
public interface SettingsCallback extends Cancelable {
    void onOpenSettings();
}
