package unnamed;

import android.content.Context;

/**
 * Answer to the leave-the-order dialog (OrderUtil.showCancelFillDialog): onConfirm runs when the
 * user chooses to leave.
 */
public interface OnCancelFillListener {

    void onConfirm(Context context);
}
