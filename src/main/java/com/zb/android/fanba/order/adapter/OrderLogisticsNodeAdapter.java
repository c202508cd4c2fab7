/*
 * Lists the tracking nodes of an order's shipment, one row per node, and styles each row by its
 * place in the list. The base adapter calls createViewHolder and bindViewHolder, which hand off to
 * newViewHolder and bindNode, so a subclass can override either step. Every position uses the same
 * row layout. The holder's views are found through ButterKnife and filled in by bindNode.
 */
package com.zb.android.fanba.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.order.model.OrderLogisticsNodeDao;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;

public class OrderLogisticsNodeAdapter extends BaseListAdapter<OrderLogisticsNodeDao, OrderLogisticsNodeAdapter.LogisticsNodeViewHolder> {

    @Override
    protected LogisticsNodeViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return newViewHolder(position, convertView, parent);
    }

    @Override
    protected void bindViewHolder(int position, LogisticsNodeViewHolder viewHolder, OrderLogisticsNodeDao data) {
        bindNode(position, viewHolder, data);
    }

    public OrderLogisticsNodeAdapter(Context context, List<OrderLogisticsNodeDao> items) {
        super(context, items);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.fb_order_logistics_node_item;
    }

    /**
     * The given convertView becomes the holder's item view, and the holder's fields are looked up
     * within it.
     */
    protected LogisticsNodeViewHolder newViewHolder(int position, View convertView, ViewGroup parent) {
        return new LogisticsNodeViewHolder(convertView);
    }

    /**
     * When data is null the row's views are left exactly as they were, with no text or styling
     * applied.
     */
    protected void bindNode(int position, LogisticsNodeViewHolder viewHolder, OrderLogisticsNodeDao data){
        if (data != null) {
            Context context = getContext();
            List<OrderLogisticsNodeDao> items = getItems();
            // The first-row test comes before the last-row test, so in a one-item list position 0
            // gets the first-row style with its bottom line still visible.
            if (position == 0) {
                // The first row uses a distinct node icon and primary text color, and it hides the
                // divider and the top connecting line above its icon.
                viewHolder.ivRoute.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.fb_order_logistics_cur_node));
                viewHolder.vHorizontalDivider.setVisibility(View.INVISIBLE);
                viewHolder.viewTopLine.setVisibility(View.INVISIBLE);
                viewHolder.viewBottomLine.setVisibility(View.VISIBLE);
                viewHolder.tvRouteInfo.setTextColor(context.getResources().getColor(R.color.c_text_primary));
            } else if (position == (items.size() - 1)) {
                viewHolder.ivRoute.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_logistics_node));
                viewHolder.vHorizontalDivider.setVisibility(View.VISIBLE);
                viewHolder.viewBottomLine.setVisibility(View.INVISIBLE);
                viewHolder.viewTopLine.setVisibility(View.VISIBLE);
                viewHolder.tvRouteInfo.setTextColor(context.getResources().getColor(R.color.c_text_normal_gray));
            } else {
                viewHolder.ivRoute.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_logistics_node));
                viewHolder.vHorizontalDivider.setVisibility(View.VISIBLE);
                viewHolder.viewBottomLine.setVisibility(View.VISIBLE);
                viewHolder.viewTopLine.setVisibility(View.VISIBLE);
                viewHolder.tvRouteInfo.setTextColor(context.getResources().getColor(R.color.c_text_normal_gray));
            }
            // The content and time text are set the same way in every branch.
            viewHolder.tvRouteInfo.setText(data.content);
            viewHolder.tvRouteTime.setText(data.msgTime);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind using the generated binding class, which matches
     * each field to its view id.
     */
    public static class LogisticsNodeViewHolder extends BaseViewHolder {

        @BindView(R.id.v_horizontal_divider)
        View vHorizontalDivider;
        @BindView(R.id.view_top_line)
        View viewTopLine;
        @BindView(R.id.iv_route)
        ImageView ivRoute;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;
        @BindView(R.id.tv_route_info)
        TextView tvRouteInfo;
        @BindView(R.id.tv_route_time)
        TextView tvRouteTime;

        public LogisticsNodeViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
