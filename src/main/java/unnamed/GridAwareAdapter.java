/*
 * Adapter base that, once attached to a RecyclerView using a GridLayoutManager, installs a span
 * size lookup that asks the subclass how many spans each position takes.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class GridAwareAdapter<T> extends BaseItemAdapter<T> {

    public GridAwareAdapter(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager nothing is installed, and getSpanSize is never called.
        if (layoutManager instanceof GridLayoutManager){
            ((GridLayoutManager)layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return GridAwareAdapter.this.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Called by the grid for each adapter position. The grid expects a value from 1 up to its span
     * count.
     */
    protected abstract int getSpanSize(int position);
}
