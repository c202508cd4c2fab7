/*
 * List adapter for duration choices, one row per FinanceDao, that marks one row as selected.
 * setSelectedPosition records the chosen index and can refresh the list. Binding then sets the
 * selected state on the date text and reports the selected item to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.model.FinanceDao;

import java.util.List;

public class FinanceDateAdapter extends BaseListAdapter {

    private OnDateSelectedListener listener;

    public FinanceDateAdapter(Context context, List<FinanceDao> list, OnDateSelectedListener listener) {
        super(context, list);
        this.listener = listener;
    }

    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int selectedPosition = -1;

    /**
     * With refresh false, the new selection shows only when rows are next bound; passing the
     * current position does nothing.
     */
    public void setSelectedPosition(int position, boolean refresh) {
        if (position != selectedPosition) {
            selectedPosition = position;
            if (refresh) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_finance_group;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View convertView, ViewGroup parent) {
        return createItemHolder(viewType, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, BaseViewHolder holder, Object data) {
        bindItem(position, (FinanceViewHolder) holder, (FinanceDao) data);
    }

    protected FinanceViewHolder createItemHolder(int viewType, View view, ViewGroup parent) {
        FinanceViewHolder holder = new FinanceViewHolder();
        holder.dateText = (TextView) view.findViewById(R.id.tv_item_finance_time);
        return holder;
    }


    protected void bindItem(int position, FinanceViewHolder holder, FinanceDao data) {
        if (holder != null && data != null) {
            if (position == selectedPosition) {
                holder.dateText.setSelected(true);
                // Fires each time the selected row is bound, not only when the selection changes,
                // so a refresh or scroll that rebinds the row calls the listener again.
                if (listener != null) {
                    listener.onSelected(position, data);
                }
            } else {
                holder.dateText.setSelected(false);
            }
            // The fmt_days string is filled with the item's duration through String.format.
            holder.dateText.setText(String.format(getContext().getString(R.string.fmt_days), data.duration));
        }
    }

    public class FinanceViewHolder extends BaseViewHolder {
        public TextView dateText;
    }

    public interface OnDateSelectedListener {
        void onSelected(int position, FinanceDao financeDao);
    }
}
