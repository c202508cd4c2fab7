package unnamed;

import android.support.v4.util.SparseArrayCompat;

/**
 * Keeps BaseRecyclerAdapter's row delegates by view type. An item's view type is the key of the
 * first delegate that accepts it.
 */
public class ItemDelegateManager<T> {

    private SparseArrayCompat<ItemDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    /**
     * The delegate's view type is the number of delegates added before it.
     */
    public ItemDelegateManager<T> addDelegate(ItemDelegate<T> delegate) {
        if (delegate != null) {
            delegates.put(delegates.size(), delegate);
        }
        return this;
    }

    public ItemDelegateManager<T> addDelegate(int viewType, ItemDelegate<T> delegate) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemDelegate is already registered for the viewType = "
                    + viewType + ". Already registered ItemDelegate is " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemDelegate added that matches position=" + position + " in data source");
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            ItemDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemDelegate added that matches position=" + position + " in data source");
    }

    public ItemDelegate<T> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }
}
