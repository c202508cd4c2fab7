/*
 * Base ListView adapter that keeps rows in a mutable list, a LinkedList by default, and serves
 * count, items and ids from it. Subclasses supply getView. The mutation methods skip null input.
 * Only refresh and appendItems call notifyDataSetChanged, so callers must redraw themselves after
 * addItem, addItems, addItemIfAbsent or clearItems.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Empty ListView content need to filled
 */
public abstract class BaseListAdapter2<T> extends BaseAdapter implements ListAdapterOps<T> {

    protected List<T> items;
    
    protected Context context;
    
    protected LayoutInflater inflater;

    public void setSelectionListener2(SelectionListener<T> l) {
        // The stored listener is read by LayoutListAdapter only when a row view is created, so set
        // it before rows are built.
        listener = new WeakReference<SelectionListener<T>>(l).get();
    }

    protected SelectionListener<T> listener;

    public BaseListAdapter2(Context context) {
        this(context, new LinkedList<T>());
    }
    
    public BaseListAdapter2(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return (null != this.items) ? this.items.size() : 0;
    }
    
    @Override
    public T getItem(int position) {
        // Returns null for a position at or beyond the end, e.g. position 3 of a 3-item list.
        return ((null != this.items) && (position < this.items.size()))
        		? this.items.get(position)
        		: null;
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }    

    @Override
    public void addItem(T item) {
        if ((null != items) && (null != item)) {
            items.add(item);
        }
    }
    
    @Override
    public void refresh() {
        if (null != items) {
            clearItems();
            notifyDataSetChanged();
        }
    }
    
    @Override
    public void clearItems() {
        if(null != items) {
            items.clear();
        }
    }

    @Override
    public void addItems(List<T> items) {
        if ((null != this.items) && (null != items) && items.size() > 0) {
            try {
                this.items.addAll(items);
            } catch (Exception e) {
                // TODO: handle exception
            }
        }
    }

    @Override
    public void appendItems(List<T> items) {
        if ((null != items) && items.size() > 0) {
            addItems(items);
            notifyDataSetChanged();
        }
    }

    @Override
	public void addItemIfAbsent(T item) {
        if ((null != items) && (null != item)) {
			try {
				// contains relies on equals, so two distinct but equal items count as duplicates.
				if (!items.contains(item)) {
					items.add(item);
				}
			} catch (Exception e) {
				// TODO: handle exception
			}
		}
	}
}
