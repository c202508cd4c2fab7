/*
 * Supplies one RecyclerView row for an ItemTypeAdapter that shows two fixed images and opens the
 * main page at a section chosen by which image is tapped. The adapter asks for the layout and a
 * holder through getLayoutId and createViewHolder, then calls bind, which casts the holder and
 * hands it to bindData. The data passed to the constructor is not read here: the images come from
 * fixed resource URIs, and the click targets come from the view ids.
 */
package com.zb.android.fanba.main.model;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;

import java.util.List;

import unnamed.IntentNavigator;
import unnamed.ItemTypeAdapter;
import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;

public class SloganItem extends BaseAdapterItem {

    /**
     * Keeps the row's context so the click listener and the resource URIs can use it after
     * binding.
     */
    static class SloganViewHolder extends BaseViewHolder2 {
        Context context;

        @BindView(R.id.iv_panic_buy)
        SimpleDraweeView ivPanicBuy;
        @BindView(R.id.iv_invest_welfare)
        SimpleDraweeView ivInvestWelfare;

        public SloganViewHolder(View itemView, ItemTypeAdapter adapter) {
            super(itemView, adapter);
            context = itemView.getContext();
            // Binding runs once the context is set and needs the inflated row, so both image
            // fields are filled when construction ends.
            ButterKnife.bind(this, itemView);
        }
    }

    public SloganItem(Object data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fb_home_hot_sale_slogan_item;
    }

    @Override
    public SloganViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself, and passing parent
        // still lets the XML layout params apply.
        return new SloganViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
    }

    /**
     * The cast only holds for holders made by createViewHolder above. A different holder type here
     * throws ClassCastException.
     */
    @Override
    public void bind(ItemTypeAdapter adapter, RecyclerView.ViewHolder holder, int position, List payload) {
        bindData(adapter, (SloganViewHolder) holder, position, payload);
    }

    public void bindData(ItemTypeAdapter adapter, final SloganViewHolder holder, int position, List payload) {

        // One listener serves both images and picks the section from the clicked view id. The
        // panic buy image opens section 1 and the invest welfare image opens section 2, while any
        // other id does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_panic_buy:
                        IntentNavigator.openMainPage(holder.context,1);
                        break;
                    case R.id.iv_invest_welfare:
                        IntentNavigator.openMainPage(holder.context,2);
                        break;
                }
            }
        };
        final Uri panicBuyUri = Uri.parse("res://" + holder.context.getPackageName() + "/2130903083");
        holder.ivPanicBuy.setImageURI(panicBuyUri);

        final Uri investWelfareUri = Uri.parse("res://" + holder.context.getPackageName() + "/2130903069");
        holder.ivInvestWelfare.setImageURI(investWelfareUri);

        // Listeners are set on every bind, replacing any earlier ones on a recycled holder.
        holder.ivInvestWelfare.setOnClickListener(onClickListener);
        holder.ivPanicBuy.setOnClickListener(onClickListener);
    }
}
