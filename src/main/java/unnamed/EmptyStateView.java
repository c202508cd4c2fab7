package unnamed;

import android.view.View;

/**
 * View for an empty result. showEmpty sets its image, text and clickability.
 */
public interface EmptyStateView {

    View getEmptyView();

    void showEmpty(@o int imageId, String text, boolean clickEnable);
}
