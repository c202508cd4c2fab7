/*
 * Binds the six views of one logistics node row to the fields of a LogisticsNodeViewHolder by
 * resource id, and clears them again on unbind. The constructor looks up each view in the source
 * row and stores it in the holder. unbind nulls those same fields and can run only once per
 * binding.
 */
package com.zb.android.fanba.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

public class OrderLogisticsNodeAdapter$LogisticsNodeViewHolder_ViewBinding implements Unbinder {

    /**
     * The bound holder is kept so unbind can clear the same target; it becomes null once the
     * bindings are cleared.
     */
    private OrderLogisticsNodeAdapter.LogisticsNodeViewHolder holder;

    @UiThread
    public OrderLogisticsNodeAdapter$LogisticsNodeViewHolder_ViewBinding(OrderLogisticsNodeAdapter.LogisticsNodeViewHolder target, View source) {
        this.holder = target;

        // findRequiredView fails when the id is not present in the source view, and the quoted
        // field name is used in that error message.
        target.vHorizontalDivider = Utils.findRequiredView(source, R.id.v_horizontal_divider, "field 'vHorizontalDivider'");
        target.viewTopLine = Utils.findRequiredView(source, R.id.view_top_line, "field 'viewTopLine'");
        // The AsType lookup also casts the found view, here to ImageView, so the holder field gets
        // its declared type.
        target.ivRoute = Utils.findRequiredViewAsType(source, R.id.iv_route, "field 'ivRoute'", ImageView.class);
        target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
        target.tvRouteInfo = Utils.findRequiredViewAsType(source, R.id.tv_route_info, "field 'tvRouteInfo'", TextView.class);
        target.tvRouteTime = Utils.findRequiredViewAsType(source, R.id.tv_route_time, "field 'tvRouteTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderLogisticsNodeAdapter.LogisticsNodeViewHolder target = this.holder;
        // A second unbind throws rather than passing silently, because the holder reference was
        // already dropped by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.vHorizontalDivider = null;
        target.viewTopLine = null;
        target.ivRoute = null;
        target.viewBottomLine = null;
        target.tvRouteInfo = null;
        target.tvRouteTime = null;
    }
}
