/*
 * Contract for a view that shows an error state with an image, text and optional clickability.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.view.View;

public interface ErrorStateView {

    View getErrorView();

    void showError(@DrawableRes int imageId, String text, boolean clickEnable);

}
