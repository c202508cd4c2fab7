/*
 * Groups the MVP contracts: a presenter marker, and a view that supplies its layout id and
 * receives state bundles.
 */
package unnamed;

import android.os.Bundle;

/**
 * Interactions of view-presenter contract agreement
 */
public class Contracts {
    public interface PresenterContract extends Presenter {

    }

    public interface ViewContract extends BaseView {

        int getLayoutID();

        void initSaveInstance(Bundle savedInstanceState);

        void initDataBundle(Bundle bundle);

    }
}
