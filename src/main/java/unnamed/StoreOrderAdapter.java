/*
 * List adapter for store order rows in item_store_order. Each row shows the store icon and name,
 * the order time, the price and paid amount, and a free-product note. createViewHolder and
 * bindViewHolder delegate to newViewHolder, which looks up the five views in the inflated row, and
 * to bindItem, which fills them from a StoreOrderDao.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreOrderDao;

import java.util.List;

public class StoreOrderAdapter extends BaseListAdapter<StoreOrderDao, StoreOrderAdapter.OrderViewHolder> {

    @Override
    protected OrderViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return newViewHolder(position, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, OrderViewHolder holder, StoreOrderDao item) {
        bindItem(position, holder, item);
    }

    public StoreOrderAdapter(Context context, List<StoreOrderDao> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int index) {
        return R.layout.item_store_order;
    }

    /**
     * convertView is dereferenced without a null check, so it must be the inflated row view.
     */
    protected OrderViewHolder newViewHolder(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder = new OrderViewHolder();

        viewHolder.storeIconView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_store_order_store_icon);
        viewHolder.storeNameView = (TextView) convertView.findViewById(R.id.tv_store_order_store_name);
        viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_store_order_time);
        viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_store_order_money);
        viewHolder.freeView = (TextView) convertView.findViewById(R.id.tv_store_order_have_free);

        return viewHolder;
    }

    protected void bindItem(int position, OrderViewHolder viewHolder, StoreOrderDao item) {

        viewHolder.timeView.setText(item.time);
        // price and actualPrice fill html_store_order_money in that order. The result is parsed as
        // HTML, so markup in the string resource styles the amounts.
        viewHolder.moneyView.setText(Html.fromHtml(String.format(
                getContext().getString(R.string.html_store_order_money), item.price, item.actualPrice)));

        // With a null store, the name and icon are left as they were, and with an empty picture so
        // is the icon. A reused row then keeps the previous order's values there.
        if (item.store != null) {
            viewHolder.storeNameView.setText(item.store.name == null ? "" : item.store.name);
            if (!TextUtils.isEmpty(item.store.picture)) {
                FrescoImageHelper.displayImageDefault(viewHolder.storeIconView, item.store.picture, "");
            }
        }

        // The note shows item.msg only for free-product orders. It is hidden otherwise and reset
        // on each bind because rows are reused.
        if (item.isStoreFreeProduct()) {
            viewHolder.freeView.setText(item.msg);
            viewHolder.freeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.freeView.setVisibility(View.GONE);
        }
    }

    /**
     * holder
     */
    public static class OrderViewHolder extends BaseViewHolder {

        public SimpleDraweeView storeIconView;
        public TextView storeNameView;
        public TextView timeView;
        public TextView moneyView;
        public TextView freeView;

    }

}
