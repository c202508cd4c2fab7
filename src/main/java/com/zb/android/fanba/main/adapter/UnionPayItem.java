/*
 * Shows a UnionPayView as a list row and hands it a selection listener. setListener only stores
 * the listener on the item; it reaches the view when bind runs, so a listener set after binding is
 * not seen until the row is bound again. Until setListener is called, bind passes null. bind
 * ignores the item's string data, the position and the payloads.
 */
package com.zb.android.fanba.main.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.view.UnionPayView;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.ItemTypeAdapter;
import unnamed.SelectionListener;

public class UnionPayItem extends BaseAdapterItem<String, UnionPayItem.UnionPayViewHolder> {
    /**
     * Null until setListener is called; read by every bind.
     */
    private SelectionListener listener;

    public UnionPayItem(String data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fb_union_pay_item;
    }

    @Override
    public UnionPayViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new UnionPayViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    @Override
    public void bind(ItemTypeAdapter adapter, UnionPayViewHolder holder, int position, List payloads) {

        holder.unionPayView.setListener(listener);
        // The background colour is set on each bind and read from resources with no theme.
        holder.unionPayView.setBackgroundColor(ResourcesCompat.getColor(holder.context.getResources(), R.color.c_f8f8f8, null));
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    static class UnionPayViewHolder extends BaseViewHolder2 {
        Context context;
        @BindView(R.id.union_pay_view)
        UnionPayView unionPayView;

        public UnionPayViewHolder(View itemView, ItemTypeAdapter itemTypeAdapter) {
            super(itemView, itemTypeAdapter);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
