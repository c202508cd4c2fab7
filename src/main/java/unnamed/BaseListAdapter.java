/*
 * Base for ListView adapters that keep a list of items and leave the layout choice, holder
 * creation and binding to subclasses. getView inflates a row only when no recycled view is
 * offered, keeps the holder in the view's tag and takes it back from the tag on reuse. It then
 * binds the item at that position unless the item is null. setItems and addItems change the list
 * in place and call notifyDataSetChanged so the list redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends BaseViewHolder> extends BaseAdapter {
    private List<T> items;
    private Context context;
    private LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one. A given list is kept as the same object, so setItems
        // and addItems later change the caller's list too.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /**
     * 更新数据源
     */
    public void setItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        this.items.addAll(items == null ? new ArrayList<T>() : items);
        notifyDataSetChanged();
    }

    /**
     * 追加数据源
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.addAll(items == null ? new ArrayList<T>() : items);
        notifyDataSetChanged();
    }

    protected Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions out of range give null instead of throwing.
        return position < 0 || items == null || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayoutId(position), null);
            holder = createViewHolder(position, convertView, parent);
            convertView.setTag(holder);
        } else {
            // A recycled view is expected to carry the holder that this adapter set earlier; the
            // cast is unchecked.
            holder = (H) convertView.getTag();
        }

        // This lookup has no range check, unlike getItem. A null item skips binding, so the row
        // keeps whatever its recycled holder last showed.
        T item = items.get(position);
        if (item != null) {
            bindViewHolder(position, holder, item);
        }

        return convertView;
    }

    protected abstract int getItemLayoutId(int position);

    protected abstract H createViewHolder(int position, View convertView, ViewGroup parent);

    protected abstract void bindViewHolder(int position, H holder, T data);
}
