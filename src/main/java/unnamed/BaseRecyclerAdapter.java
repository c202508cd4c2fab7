package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegates choose each row's layout and binding. The raw Adapter type means holders are cast to
 * CommonViewHolder.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> data;
    protected ItemDelegateManager delegates;
    protected OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a CommonViewHolder.
        bindItem((CommonViewHolder) holder, position);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and bindItem never see null.
        this.data = data == null ? new ArrayList<T>() : data;
        this.delegates = new ItemDelegateManager<>();
    }

    @Override
    public int getItemViewType(int position) {
        return !hasDelegates() ? super.getItemViewType(position) :
                delegates.getItemViewType(data.get(position), position);
    }

    /**
     * Refills the same list instance, so a list obtained from getData() reflects the change. A
     * null newData leaves it empty.
     */
    public void replaceData(List<T> newData) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        data.addAll(newData == null ? new ArrayList<T>() : newData);
        notifyDataSetChanged();
    }

    public CommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        ItemDelegate<T> delegate = delegates.getItemViewDelegate(viewType);
        int layoutId = delegate.getItemViewLayoutId();
        CommonViewHolder holder = CommonViewHolder.createFromLayout(context, parent, layoutId);
        // This hook runs before the click listeners are attached.
        onViewHolderCreated(holder, holder.getConvertView());
        bindClickListeners(parent, holder, viewType);
        return holder;
    }

    public void onViewHolderCreated(CommonViewHolder holder, View convertView) {}

    public void convert(CommonViewHolder holder, T t) {
        delegates.convert(holder, t, holder.getAdapterPosition());
    }

    /**
     * Checked once per holder, at creation. Return false to leave a view type without item click
     * handlers.
     */
    protected boolean isItemClickEnabled(int viewType) {
        return true;
    }

    protected void bindClickListeners(ViewGroup parent, final CommonViewHolder holder, int viewType) {
        if (isItemClickEnabled(viewType)) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read from the holder on each click, not captured at
                        // creation, because one holder is bound to many rows.
                        int position = holder.getAdapterPosition();
                        listener.onItemClick(v, holder, position);
                    }
                }
            });
            holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        int position = holder.getAdapterPosition();
                        return listener.onItemLongClick(v, holder, position);
                    }
                    // With no listener, the long press is not consumed.
                    return false;
                }
            });
        }
    }


    public void bindItem(CommonViewHolder holder, int position) {
        T item = data.get(position);
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public BaseRecyclerAdapter addItemDelegate(ItemDelegate<T> delegate) {
        delegates.addDelegate(delegate);
        return this;
    }

    public BaseRecyclerAdapter addItemDelegateAt(int index, ItemDelegate<T> delegate) {
        delegates.addDelegate(index, delegate);
        return this;
    }

    protected boolean hasDelegates() {
        return delegates.getItemViewDelegateCount() > 0;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }
}
