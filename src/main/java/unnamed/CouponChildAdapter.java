/*
 * List adapter that shows coupon names with a check icon on at most one row, tracked by a single
 * selected index rather than a flag on each coupon.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.entity.MyCouponDao;

import java.util.List;

public class CouponChildAdapter extends BaseListAdapter {
    /**
     * -1 means no row is checked, since no position equals it.
     */
    private int selectedIndex = -1;

    public class CouponItemHolder extends BaseViewHolder {
        public TextView nameText;
        public ImageView checkIcon;
    }

    /**
     * A call with the index already set is ignored. Passing notifyChanged false updates the index
     * without redrawing, so visible rows keep their old icons until the next rebind.
     */
    public void setSelectedIndex(int selectedIndex, boolean notifyChanged) {
        if (this.selectedIndex != selectedIndex) {
            this.selectedIndex = selectedIndex;
            if (notifyChanged) {
                notifyDataSetChanged();
            }
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public CouponChildAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_order_coupon_child;
    }

    @Override
    protected BaseViewHolder createViewHolder(int viewType, View itemView, ViewGroup parent) {
        return inflateHolder(viewType, itemView, parent);
    }

    @Override
    protected void bindViewHolder(int position, BaseViewHolder viewHolder, Object itemData) {
        CouponItemHolder holder = (CouponItemHolder) viewHolder;
        MyCouponDao couponDao = (MyCouponDao) itemData;
        holder.nameText.setText(couponDao.name);
        updateCheckState(position, holder, couponDao);
    }

    protected CouponItemHolder inflateHolder(int position, View itemView, ViewGroup parent) {
        CouponItemHolder holder = new CouponItemHolder();
        holder.nameText = (TextView) itemView.findViewById(R.id.tv_item_order_coupon_child_name);
        holder.checkIcon = (ImageView) itemView.findViewById(R.id.iv_item_order_coupon_child_check);
        return holder;
    }

    /**
     * Recomputed on each bind so a recycled row drops a check icon left from another position; a
     * null coupon or holder leaves the row unchanged.
     */
    protected void updateCheckState(int position, CouponItemHolder holder, MyCouponDao couponDao) {
        if (couponDao == null || holder == null) {
            return;
        }
        holder.checkIcon.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
    }
}
