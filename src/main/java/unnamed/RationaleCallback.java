package unnamed;

import com.yanzhenjie.permission.Cancelable;

/**
 * Adds onConfirmed; cancel is inherited from Cancelable.
 */
public interface RationaleCallback extends Cancelable {
    void onConfirmed();
}
