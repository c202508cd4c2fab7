/*
 * Grid cell for a single product category. createViewHolder inflates the cell layout. bind loads
 * the category image, sets its name, gives the cell a vertical margin and opens the category's
 * product list when the cell is tapped.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.product.activity.ProductListCategoryActivity;
import com.zb.android.fanba.product.model.CategoryDao;

import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.FrescoImageHelper;
import unnamed.ItemTypeAdapter;

public class ProductCategorySubItem  extends
    BaseAdapterItem<CategoryDao, ProductCategorySubItem.CategorySubViewHolder> {

  static class CategorySubViewHolder extends BaseViewHolder2 {

    @BindView(R.id.category_iv)
    SimpleDraweeView categoryIv;

    @BindView(R.id.category_tv)
    TextView categoryTv;

    Context context;
    /**
     * The root view, kept so bind can change its layout params and click listener.
     */
    View itemView;

    public CategorySubViewHolder(View view, ItemTypeAdapter adapter) {
      super(view, adapter);
      context = view.getContext();
      ButterKnife.bind(this, view);
      itemView = view;
    }

  }


  public ProductCategorySubItem(CategoryDao data) {
    super(data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fb_product_category_sub_item;
  }

  @Override
  public CategorySubViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater,
      ViewGroup parent) {
    return new CategorySubViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
  }

  @Override
  public void bind(ItemTypeAdapter adapter, final CategorySubViewHolder holder, int position,
      List payloads) {
    // A null category leaves a reused holder showing whatever the previous bind set.
    if(data != null) {
      FrescoImageHelper.displayAnimatedImage(holder.categoryIv, data.imageUrl, "");
      holder.categoryTv.setText(data.name);
      // The cast requires the cell to sit in a RecyclerView laid out by a GridLayoutManager; any
      // other layout params throw ClassCastException.
      GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
      // The 10 is in pixels, top and bottom, and replaces any margins from the layout.
      layoutParams.setMargins(0, 10, 0, 10);
      holder.itemView.setLayoutParams(layoutParams);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(holder.context, ProductListCategoryActivity.class);
          // The category goes under the same product_category_key extra that ProductCategoryItem
          // uses for its cells.
          intent.putExtra("product_category_key", data);
          holder.context.startActivity(intent);
        }
      });
    }
  }

}
