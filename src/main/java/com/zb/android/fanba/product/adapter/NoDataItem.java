/*
 * List item for an empty-result row. It inflates the no-data layout and binds a holder that holds
 * the tip TextView. bind makes no change to the views, so the row shows the layout as inflated
 * whatever tip string the item holds.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.DeviceUtils;
import unnamed.ItemTypeAdapter;

public class NoDataItem  extends BaseAdapterItem<String, NoDataItem.NoDataViewHolder> {


  @Override
  public int getLayoutId() {
    return R.layout.fb_no_data_item;
  }


  /**
   * Keeps the inflating view's context alongside the bound tip text view.
   */
  static class NoDataViewHolder extends BaseViewHolder2 {

    @BindView(R.id.no_data_tip_tv)
    TextView noDataTipTv;

    Context context;

    public NoDataViewHolder(View view, ItemTypeAdapter adapter) {
      super(view, adapter);
      context = view.getContext();
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Screen width less 20 dp, in pixels; computed once when the class is first loaded and shared by
   * all instances.
   */
  private static final int itemWidth = DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(20);

  public NoDataItem(String data) {
    super(data);
  }

  @Override
  public NoDataViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater,
      ViewGroup parent) {
    return new NoDataViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
  }

  @Override
  public void bind(ItemTypeAdapter adapter, NoDataViewHolder holder, int position, List payloads) {
    if (data == null) {
      
    }

  }

}
