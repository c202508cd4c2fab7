/*
 * Looks up the eight views of a store row in the inflated source view and stores them in the
 * holder's fields, then clears them on unbind. Seven lookups also check the view's class, and a
 * missing id or a class mismatch makes the lookup fail, so the layout must provide every one. A
 * binding can be unbound only once; a second call throws.
 */
package com.zb.android.fanba.main.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.library.ui.NoScrollListView;
import com.zb.android.library.ui.textview.ShapeTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

public class StoreItem$UnionPayViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind and used there to detect a repeated call.
   */
  private StoreItem.UnionPayViewHolder target;

  @UiThread
  public StoreItem$UnionPayViewHolder_ViewBinding(StoreItem.UnionPayViewHolder target, View source) {
    this.target = target;

    target.sdvStoreIcon = Utils.findRequiredViewAsType(source, R.id.sdv_store_icon, "field 'sdvStoreIcon'", SimpleDraweeView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreLocation = Utils.findRequiredViewAsType(source, R.id.tv_store_location, "field 'tvStoreLocation'", TextView.class);
    target.tvStoreTags = Utils.findRequiredViewAsType(source, R.id.tv_store_tags, "field 'tvStoreTags'", TextView.class);
    target.tvStoreFlag = Utils.findRequiredViewAsType(source, R.id.tv_store_flag, "field 'tvStoreFlag'", TextView.class);
    // The divider is kept as a plain View, so only its presence is checked, not its class.
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.freeFoodTv = Utils.findRequiredViewAsType(source, R.id.free_food_tv, "field 'freeFoodTv'", ShapeTextView.class);
    target.lvStoreCoupons = Utils.findRequiredViewAsType(source, R.id.lv_store_coupons, "field 'lvStoreCoupons'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreItem.UnionPayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the guard above rather than
    // clear fields again.
    this.target = null;

    target.sdvStoreIcon = null;
    target.tvStoreName = null;
    target.tvStoreLocation = null;
    target.tvStoreTags = null;
    target.tvStoreFlag = null;
    target.vDivider = null;
    target.freeFoodTv = null;
    target.lvStoreCoupons = null;
  }
}
