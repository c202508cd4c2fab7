/*
 * List-mutation and refresh operations an adapter exposes. BaseListAdapter2 implements them, and
 * only its refresh and appendItems redraw.
 */
package unnamed;

import java.util.List;

public interface ListAdapterOps<T> {
    public void addItem(T item);
    
    /**
     * 添加items但是不更新viewgroup
     */
    public void addItems(List<T> items);
    
    public void refresh();
    
    public List<T> getItems();
    
    public void appendItems(List<T> items);
    
    public void addItemIfAbsent(T item);
    
    public void clearItems();
    
    public void notifyDataSetChanged();
}
