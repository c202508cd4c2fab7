/*
 * Pairs the category view callback, which receives a built adapter item, with the presenter call
 * that loads categories for a type.
 */
package unnamed;

public class CategoryContract {
    public interface CategoryView extends MvpContracts.ViewContract {
        void onGetCategorySuccess(BaseAdapterItem item);
    }

    public interface CategoryPresenter extends MvpContracts.PresenterContract {
        void loadCategories(final String type);
    }
}
