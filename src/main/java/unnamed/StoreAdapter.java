/*
 * List adapter for store rows in item_store. Each row shows the picture, name, address, a
 * formatted description line, an open flag, a free-food badge and, when present, a nested coupon
 * list. The base adapter's createViewHolder and bindViewHolder delegate to newViewHolder and
 * bindItem. StoreViewHolder looks up its views once per inflated row, and bindItem refills them
 * for the store at each position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreDao;
import com.zb.android.library.ui.NoScrollListView;
import com.zb.android.library.ui.textview.ShapeTextView;

import java.util.List;

/**
 * @desc 商家列表适配器
 */

public class StoreAdapter extends BaseListAdapter<StoreDao, StoreAdapter.StoreViewHolder> {

    public StoreAdapter(Context context, List<StoreDao> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int index) {
        return R.layout.item_store;
    }

    @Override
    protected StoreViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return newViewHolder(position, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, StoreViewHolder holder, StoreDao item) {
        bindItem(position, holder, item);
    }

    protected StoreViewHolder newViewHolder(int position, View convertView, ViewGroup parent) {
        return new StoreViewHolder(convertView);
    }

    protected void bindItem(int position, StoreViewHolder viewHolder, StoreDao item) {
        viewHolder.nameView.setText(item.name);
        viewHolder.addressView.setText(item.address);
        // StoreDescriptionFormatter joins classification, district and distance, for example
        // classification, separator, district and a metre or kilometre figure.
        viewHolder.tagsView.setText(StoreDescriptionFormatter.buildDescription(getContext(), item));
        // Both visibilities are set on every bind because rows are reused; an unset one would keep
        // the previous store's state.
        viewHolder.flagView.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        viewHolder.freeFoodView.setVisibility(item.isFreeFood() ? View.VISIBLE : View.GONE);
        // A null or empty couponList hides the divider and the nested list together. Otherwise a
        // new CouponAdapter over this store's coupons is attached on each bind.
        if (item.couponList != null && !item.couponList.isEmpty()) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.couponListView.setVisibility(View.VISIBLE);
            viewHolder.couponListView.setAdapter(new CouponAdapter(getContext(), item.couponList));
        } else {
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.couponListView.setVisibility(View.GONE);
        }
        // The store picture is loaded into the SimpleDraweeView through FrescoImageHelper.
        FrescoImageHelper.displayImageDefault(viewHolder.pictureView, item.picture, "");
    }

    /**
     * holder
     */
    public static class StoreViewHolder extends BaseViewHolder {

        public SimpleDraweeView pictureView;
        public TextView nameView;
        public TextView addressView;
        public ShapeTextView freeFoodView;
        public TextView tagsView;
        public TextView flagView;
        public View dividerView;
        public NoScrollListView couponListView;

        /**
         * With a null convertView every field stays null, and binding that holder would throw
         * NullPointerException.
         */
        public StoreViewHolder(View convertView) {
            if (convertView != null) {
                pictureView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_store_icon);
                nameView = (TextView) convertView.findViewById(R.id.tv_store_name);
                addressView = (TextView) convertView.findViewById(R.id.tv_store_location);
                freeFoodView = (ShapeTextView) convertView.findViewById(R.id.free_food_tv);
                tagsView = (TextView) convertView.findViewById(R.id.tv_store_tags);
                flagView = (TextView) convertView.findViewById(R.id.tv_store_flag);
                dividerView = convertView.findViewById(R.id.v_divider);
                couponListView = (NoScrollListView) convertView.findViewById(R.id.lv_store_coupons);
            }
        }

    }

}
