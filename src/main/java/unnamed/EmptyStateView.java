/*
 * Contract for a view that shows an empty state with an image, text and optional clickability.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.view.View;

public interface EmptyStateView {

    View getEmptyView();

    void showEmpty(@DrawableRes int imageId, String text, boolean clickEnable);
}
