/*
 * Binds StoreCityView's fields to the views of its inflated layout and wires their listeners to
 * the view's handler methods. The constructor looks up each required id under source, casts it,
 * stores it in the matching target field, and for the two text views and the grid registers
 * listeners that forward to onViewClicked and onViewItemClicked. The three clickable views are
 * also kept here, so unbind can detach their listeners after clearing every target field.
 */
package com.zb.android.fanba.store.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.main.view.UnionPayView;
import com.zb.android.library.ui.NoScrollGridView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreCityView_ViewBinding implements Unbinder {
    private StoreCityView target;

    private View tvLbsCityCurrentView;
    private View tvLbsCityRequestView;
    private View gvLbsCityView;

    @UiThread
    public StoreCityView_ViewBinding(StoreCityView target) {
        // Uses the target as its own source, since StoreCityView inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public StoreCityView_ViewBinding(final StoreCityView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent, so the layout
        // must contain every bound id.
        view = Utils.findRequiredView(source, R.id.tv_lbs_city_current, "field 'tvLbsCityCurrent' and method 'onViewClicked'");
        target.tvLbsCityCurrent = Utils.castView(view, R.id.tv_lbs_city_current, "field 'tvLbsCityCurrent'", TextView.class);
        tvLbsCityCurrentView = view;
        // Forwards to onViewClicked through ButterKnife's debouncing listener, so rapid repeat
        // taps are dropped.
        tvLbsCityCurrentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_lbs_city_request, "field 'tvLbsCityRequest' and method 'onViewClicked'");
        target.tvLbsCityRequest = Utils.castView(view, R.id.tv_lbs_city_request, "field 'tvLbsCityRequest'", TextView.class);
        tvLbsCityRequestView = view;
        tvLbsCityRequestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llLbsCityCurrent = Utils.findRequiredViewAsType(source, R.id.ll_lbs_city_current, "field 'llLbsCityCurrent'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.gv_lbs_city, "field 'gvLbsCity' and method 'onViewItemClicked'");
        target.gvLbsCity = Utils.castView(view, R.id.gv_lbs_city, "field 'gvLbsCity'", NoScrollGridView.class);
        gvLbsCityView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onViewItemClicked(p0, p1, p2, p3);
            }
        });

        target.llLbsCityTips = Utils.findRequiredViewAsType(source, R.id.ll_lbs_city_tips, "field 'llLbsCityTips'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", StoreErrorViewNew.class);
        target.unionPayView = Utils.findRequiredViewAsType(source, R.id.union_pay_view, "field 'unionPayView'", UnionPayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreCityView target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLbsCityCurrent = null;
        target.tvLbsCityRequest = null;
        target.llLbsCityCurrent = null;
        target.gvLbsCity = null;
        target.llLbsCityTips = null;
        target.emptyView = null;
        target.unionPayView = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the former target.
        tvLbsCityCurrentView.setOnClickListener(null);
        tvLbsCityCurrentView = null;
        tvLbsCityRequestView.setOnClickListener(null);
        tvLbsCityRequestView = null;
        ((AdapterView<?>) gvLbsCityView).setOnItemClickListener(null);
        gvLbsCityView = null;
    }
}
