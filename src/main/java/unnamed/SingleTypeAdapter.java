package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 单个条目时使用的Adapter
 */
public abstract class SingleTypeAdapter<T> extends BaseRecyclerAdapter<T> {
    protected Context context2;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected List<T> items;

    /**
     * Registers a single delegate that matches every item, so every row uses layoutId and is bound
     * by the abstract convert below.
     */
    public SingleTypeAdapter(Context context, final int layoutId, List<T> items) {
        super(context, items);
        this.context2 = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // This is the list exactly as passed. When it is null, the base class uses its own empty
        // list, and items stays null.
        this.items = items;

        addItemDelegate(new ItemDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T t, int position) {
                SingleTypeAdapter.this.convert(holder, t, position);
            }
        });
    }

    /**
     * Binds one row. position comes from holder.getAdapterPosition() in BaseRecyclerAdapter.convert.
     */
    protected abstract void convert(CommonViewHolder holder, T item, int position);
}
