/*
 * Defines one row type for an ItemTypeAdapter. It inflates the fb_near_coupon_item layout into an
 * FbNearCouponViewHolder and sends binding on to bindCouponItem. The host calls createViewHolder
 * and bind, which hand off to the typed helpers, so any holder passed to bind must have been
 * created by this item.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zb.android.fanba.R;

import java.util.List;

/**
 * 说明：附近优惠列表条目
 */

public class FbNearCouponAdapter extends BaseAdapterItem {

    private SelectionListener clickListener;

    public FbNearCouponAdapter(String type){
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fb_near_coupon_item;
    }

    public FbNearCouponViewHolder inflateHolder(final ItemTypeAdapter host,LayoutInflater layoutInflater, ViewGroup parent){
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        return new FbNearCouponViewHolder(layoutInflater.inflate(getLayoutId(), parent,false),host);
    }

    /**
     * The body is empty, so binding leaves the inflated layout unchanged at every position.
     */
    public void bindCouponItem(final ItemTypeAdapter host ,FbNearCouponViewHolder holder, int position, List payloads){

    }

    static class FbNearCouponViewHolder  extends BaseViewHolder2 {

        Context context;

        public FbNearCouponViewHolder(View root,ItemTypeAdapter host) {
            super(root,host);
            this.context = root.getContext();
            // ButterKnife binds any annotated view fields of this holder to views under the row
            // root.
            ButterKnife.bind(this,root);
        }
    }

    @Override
    public void bind(ItemTypeAdapter host , RecyclerView.ViewHolder holder, int position, List payloads) {
        bindCouponItem(host,(FbNearCouponViewHolder) holder,position,payloads);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ItemTypeAdapter host , LayoutInflater layoutInflater , ViewGroup parent) {
        return inflateHolder(host,layoutInflater,parent);
    }

    public void setClickListener(SelectionListener listener){
        this.clickListener = listener;
    }
}
