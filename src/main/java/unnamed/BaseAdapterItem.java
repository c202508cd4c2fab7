/*
 * Base for list items that carry one data value, readable or replaceable through the public field
 * or the accessors, with a recycle hook that does nothing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public abstract class BaseAdapterItem<T, VH extends RecyclerView.ViewHolder> implements AdapterItem<VH> {
    public T data;

    public BaseAdapterItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public void onViewRecycled() {
    }
}
