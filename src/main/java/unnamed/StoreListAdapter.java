/*
 * SingleTypeAdapter version of the store row, reusing the item_store layout and the same
 * description formatter. Unlike StoreAdapter, it takes coupons from couponInfoDtos.storeCouponList
 * and loads the picture through the holder's setImageUrl. It does not bind the free-food badge.
 */
package unnamed;

import android.content.Context;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreDao;

import java.util.List;

public class StoreListAdapter extends SingleTypeAdapter<StoreDao> {

    public StoreListAdapter(Context context, List<StoreDao> list) {
        super(context, R.layout.item_store, list);
    }

    @Override
    protected void convert(final CommonViewHolder holder, StoreDao item, int position) {
        holder.setText2(R.id.tv_store_name, item.name);
        holder.setText2(R.id.tv_store_location, item.address);
        holder.setText2(R.id.tv_store_tags, StoreDescriptionFormatter.buildDescription(context2, item));
        holder.setVisible(R.id.tv_store_flag, item.isOpen());

        // Either couponInfoDtos or its storeCouponList may be null. A null at either level, or an
        // empty list, hides the divider and coupon list together.
        if (item.couponInfoDtos != null && item.couponInfoDtos.storeCouponList != null && !item.couponInfoDtos.storeCouponList.isEmpty()) {
            holder.setVisible(R.id.v_divider, true);
            holder.setVisible(R.id.lv_store_coupons, true);
            holder.setAdapter2(R.id.lv_store_coupons, new CouponAdapter(context2, item.couponInfoDtos.storeCouponList));
        } else {
            holder.setVisible(R.id.v_divider, false);
            holder.setVisible(R.id.lv_store_coupons, false);
        }

        holder.setImageUrl(R.id.sdv_store_icon, item.picture);
    }

}
