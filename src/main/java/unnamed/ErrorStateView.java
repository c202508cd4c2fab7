package unnamed;

import android.view.View;

/**
 * View for a failed load. showError sets its image, text and clickability.
 */
public interface ErrorStateView {

    View getErrorView();

    void showError(@o int imageId, String text, boolean clickEnable);

}
