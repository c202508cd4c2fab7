/*
 * RecyclerView adapter base that keeps its rows in a list. Every change to that list is paired
 * with the matching RecyclerView notify call, so add, insert, remove, clear and replace update
 * only the affected range. Subclasses create the view holders; the item listener is only stored
 * here for them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final String tag = getClass().getSimpleName();

    protected List<T> items = new ArrayList<>();

    protected final Context context;
    protected final LayoutInflater inflater;

    protected SelectionListener itemListener;

    public BaseItemAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItemListener(SelectionListener<Object> itemListener) {
        this.itemListener = itemListener;
    }

    public List<T> getItems(){
        return items;
    }

    public T getItem(int position) {
        // Returns null instead of throwing for a position at or past the end. A negative position
        // is not checked.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void removeItem(int pos){
        if (items != null && pos < items.size()){
            items.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void insertItem(T data, int pos){
        // pos may equal the size, which appends. A larger pos is ignored and nothing is notified.
        if (items != null && pos <= items.size()){
            items.add(pos, data);
            notifyItemInserted(pos);
        }
    }

    public void addItem(T item){
        if (items != null) {
            insertItem(item, items.size());
        }
    }

    public void clearItems(){
        if (items != null){
            int size = items.size();
            // An already empty list is left alone and nothing is notified.
            if (size > 0){
                items.clear();
                notifyItemRangeRemoved(0, size);
            }
        }
    }

    public void insertItems(List<T> datas, int pos){
        // A null or empty list does nothing, so no zero-length range is ever reported.
        if (items != null && pos <= items.size() && datas != null && datas.size() > 0){
            items.addAll(pos, datas);
            notifyItemRangeInserted(pos, datas.size());
        }
    }

    public void addItems(List<T> datas){
        if (items != null) {
            insertItems(datas, items.size());
        }
    }

    /**
     * Clears first, reporting the old range as removed, then inserts the new list at 0. For
     * example, replacing 3 rows with 5 reports 3 removed and then 5 inserted. The parameter
     * shadows the field, hence this.items.
     */
    public void replaceItems(List<T> items){
        if (this.items != null) {
            clearItems();
            addItems(items);
        }
    }
}
