/*
 * Adapter that builds row views from one layout id through the subclass's createView, and lets the
 * row fill itself when it implements Populatable.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Layout based ListView adapter
 */
public abstract class LayoutListAdapter<T> extends BaseListAdapter2<T> {

    private int layoutId;

    public LayoutListAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public LayoutListAdapter(Context context, int layoutId, List<T> items) {
        super(context, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = createView(layoutId);
            // The selection listener is attached only when a row is first created, so recycled
            // rows keep the listener they got then.
            if ((null != convertView) && (convertView instanceof Selectable)) {
                ((Selectable<T>) convertView).setSelectionListener(listener);
            }
        }

        // Runs on every call, recycled rows included, and passes null for positions past the end.
        if (convertView instanceof Populatable) {
            ((Populatable<T>) convertView).populate(getItem(position));
        }
        return convertView;
    }

    protected abstract View createView(int layoutId);
}
