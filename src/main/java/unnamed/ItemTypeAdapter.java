/*
 * RecyclerView adapter that hands each row to its own item object. getItemViewType returns the
 * item's layout id and records the first item seen for that id, and onCreateViewHolder later asks
 * that recorded item to build holders for all rows of that type, while binding always goes to the
 * row's own item. The list is held by reference and changed in place by the append, insert, remove
 * and clear methods, each followed by a matching change notice.
 */
package unnamed;

import android.support.annotation.IntRange;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemTypeAdapter<T extends AdapterItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ItemTypeAdapter.class.getSimpleName();

    protected LayoutInflater inflater;
    private List<T> items;
    /**
     * Maps a layout id to the item that creates holders for it. Entries are never removed, not
     * even by clearItems.
     */
    private SparseArray<T> viewTypeMap = new SparseArray<>();

    protected RecyclerView recyclerView;

    public ItemTypeAdapter() {
        items = new ArrayList<>();
    }

    public ItemTypeAdapter(List<T> items) {
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            // The caller's list is kept, not copied, so later changes to it by either side are
            // shared.
            this.items = items;
        }
    }

    public void setItems(List<T> newItems) {
        // Appends to the current items rather than replacing them. The range-insert notice from
        // appendItems is followed by a full data-set change.
        appendItems(newItems);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        T delegate = getItemDelegate(viewType);
        // This fails only if a view type reaches here without getItemViewType having registered it
        // first.
        if (delegate == null) {
            throw new IllegalStateException("ViewType instance has not been correctly mapped for viewType "
                    + viewType + " or AutoMap is not active: super() cannot be called.");
        }
        // The inflater is created once from the first parent's context and reused for every later
        // holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        return delegate.createViewHolder(this, inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full binds get an empty, unmodifiable payload list, never null.
        onBindViewHolder(holder, position, Collections.unmodifiableList(new ArrayList<>()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        // Positions outside the list give null and bind nothing.
        T item = getItem(position);
        if (item != null) {
            item.bind(this, holder, position, list);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // RecyclerView asks for the view type before creating a holder, so registering here is
        // what lets onCreateViewHolder find a delegate.
        registerItemType(item);
        return item.getLayoutId();
    }

    private void registerItemType(T item) {
        // Only the first item per layout id is kept, so items sharing a layout id must build
        // compatible holders. Later items with that id never get createViewHolder.
        if (item != null && viewTypeMap.indexOfKey(item.getLayoutId()) < 0) {
            viewTypeMap.put(item.getLayoutId(), item);
        }
    }

    @SuppressWarnings("unchecked")
    private T getItemDelegate(int viewId) {
        return (T) viewTypeMap.get(viewId);
    }

    public final T getItem(@IntRange(from = 0) int pos) {
        // Returns null instead of throwing for positions outside 0 to size-1.
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }

    public void appendItems(List<T> data) {
        // Null or empty input is a no-op and sends no notification.
        if (data == null || data.size() == 0) {
            return;
        }
        items.addAll(data);
        // With 3 items and 2 appended, the list holds 5 and this passes 3 and 2.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    public void insertItems(int position, List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // position must lie in 0 to size. List.addAll throws IndexOutOfBoundsException otherwise.
        items.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        // Removes by index and notifies only that position.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void removeItem(T item) {
        if (item != null) {
            // indexOf matches with equals. An item not in the list gives -1, which List.remove
            // rejects with an exception.
            int position = items.indexOf(item);
            removeItemAt(position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // getAdapterPosition is -1 once the row was removed or the data reset, and then no item is
        // told. Otherwise the item now at that position gets the callback.
        int pos = holder.getAdapterPosition();
        if (pos >= 0 && pos < items.size()) {
            items.get(pos).onViewRecycled();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held until onDetachedFromRecyclerView clears it. getRecyclerView returns null outside that span.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
