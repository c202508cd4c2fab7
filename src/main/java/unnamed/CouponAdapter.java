/*
 * List adapter for a store's coupon rows: each item_store_coupon_child row shows the coupon name
 * with a left icon chosen by subsidyType. The base adapter calls createViewHolder and
 * bindViewHolder. These delegate to the protected newViewHolder, which looks up the name view once
 * per inflated row, and bindItem, which fills it for each coupon.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.CouponDao;

import java.util.List;

/**
 * @desc 优惠券Item
 */

public class CouponAdapter extends BaseListAdapter<CouponDao, CouponAdapter.CouponViewHolder> {

    public CouponAdapter(Context context, List<CouponDao> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int index) {
        return R.layout.item_store_coupon_child;
    }

    @Override
    protected CouponViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return newViewHolder(position, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, CouponViewHolder holder, CouponDao item) {
        bindItem(position, holder, item);
    }

    /**
     * convertView is dereferenced without a null check, so it must be the inflated row view.
     */
    protected CouponViewHolder newViewHolder(int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder = new CouponViewHolder();

        viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_store_coupon_child_name);

        return viewHolder;
    }

    protected void bindItem(int position, CouponViewHolder viewHolder, CouponDao item) {
        viewHolder.nameView.setText(item.name);

        // subsidyType 1 selects coupon_tip_icon and 2 selects coupon_cut_tip_icon. Any other value
        // leaves no icon.
        Drawable drawable;
        switch (item.subsidyType) {
            case 1:
                drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.coupon_tip_icon, null);
                break;
            case 2:
                drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.mipmap.coupon_cut_tip_icon, null);
                break;
            default:
                drawable = null;
                break;
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from 0,0 to the drawable's minimum width and height.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        // Passing a null drawable for other subsidy types removes any icon left on a reused row by
        // an earlier coupon.
        viewHolder.nameView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * holder
     */
    public static class CouponViewHolder extends BaseViewHolder {
        public TextView nameView;
    }
}
