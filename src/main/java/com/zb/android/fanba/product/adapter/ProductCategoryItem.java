/*
 * List item that lays out up to eight product categories in a two-row grid of fixed cells. bind
 * tags every category with a channel id derived from setChannelId, fills one cell per category in
 * order, turns the eighth cell into a more-categories entry when there are over eight, and hides
 * the unused cells. Tapping a normal cell opens the category product list with that category; the
 * more entry opens the full category screen with the whole list.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.product.activity.ProductCategoryActivity;
import com.zb.android.fanba.product.activity.ProductListCategoryActivity;
import com.zb.android.fanba.product.model.CategoryDao;
import com.zb.android.fanba.product.view.ProductCategorySubView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdapterItem;
import unnamed.BaseViewHolder2;
import unnamed.ItemTypeAdapter;

public class ProductCategoryItem extends
    BaseAdapterItem<ArrayList<CategoryDao>, ProductCategoryItem.CategoryViewHolder> {

  static class CategoryViewHolder extends BaseViewHolder2 {

    @BindView(R.id.line1_ll)
    LinearLayout line1Ll;

    @BindView(R.id.line2_ll)
    LinearLayout line2Ll;

    @BindView(R.id.category_view1)
    ProductCategorySubView categoryView1;

    @BindView(R.id.category_view2)
    ProductCategorySubView categoryView2;

    @BindView(R.id.category_view3)
    ProductCategorySubView categoryView3;

    @BindView(R.id.category_view4)
    ProductCategorySubView categoryView4;
    
    @BindView(R.id.category_view5)
    ProductCategorySubView categoryView5;
    
    @BindView(R.id.category_view6)
    ProductCategorySubView categoryView6;
    
    @BindView(R.id.category_view7)
    ProductCategorySubView categoryView7;
    
    @BindView(R.id.category_view8)
    ProductCategorySubView categoryView8;

    @BindView(R.id.divider_space)
    Space dividerSpace;

    /**
     * The eight cells in index order, so cell i shows category i.
     */
    List<ProductCategorySubView> subViews;

    Context context;

    public CategoryViewHolder(View view, ItemTypeAdapter adapter) {
      super(view, adapter);
      context = view.getContext();
      ButterKnife.bind(this, view);
      subViews = new ArrayList<>(8);
      subViews.add(categoryView1);
      subViews.add(categoryView2);
      subViews.add(categoryView3);
      subViews.add(categoryView4);
      subViews.add(categoryView5);
      subViews.add(categoryView6);
      subViews.add(categoryView7);
      subViews.add(categoryView8);
    }
  }

  /**
   * Set through setChannelId and null until then; bind copies it onto the categories.
   */
  private String channelId;

  public ProductCategoryItem(ArrayList<CategoryDao> data) {
    super(data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fb_product_category_item;
  }

  @Override
  public CategoryViewHolder createViewHolder(ItemTypeAdapter adapter, LayoutInflater inflater,
      ViewGroup parent) {
    return new CategoryViewHolder(inflater.inflate(getLayoutId(), parent, false), adapter);
  }

  @Override
  public void bind(ItemTypeAdapter adapter, final CategoryViewHolder holder, int position,
      List payloads) {
    if (data == null || data.isEmpty()) {
      return;
    }

    int count = data.size();//分类项目总数
    int line = count > 4 ? 2 : 1;//分类项总共几行
    // The second row is only switched on here; with four or fewer categories it keeps its current
    // visibility.
    if (line == 2) {
      holder.line2Ll.setVisibility(View.VISIBLE);
    }

    if("1".equals(channelId)) {
      holder.dividerSpace.setVisibility(View.VISIBLE);
    } else {
      holder.dividerSpace.setVisibility(View.GONE);
    }
    // max is the number of cells filled, capped at the eight cells in subViews.
    final int max = count > 8 ? 8 : count;
    // The loop covers all count items, not just max, so every category gets its channelId set,
    // even one with no cell. For example, count 10 fills cells 0 to 6 with categories 0 to 6 and
    // cell 7 with the more entry, and only tags categories 7 to 9.
    for (int i = 0; i < count; ++i) {
      final CategoryDao category = data.get(i);
      // Channel "1" maps categories to "2"; any other value, including null, is copied as is,
      // while the more entry keeps the unmapped value.
      if("1".equals(channelId)) {
        category.channelId = "2";
      } else {
        category.channelId = channelId;
      }
      if (i < max) {
        ProductCategorySubView subView = holder.subViews.get(i);
        // Cells at index max or above are hidden after this loop.
        subView.setVisibility(View.VISIBLE);
        if (i == max - 1 && count > 8) {
          //超过8项时最后一格改为“更多分类”入口
          CategoryDao categoryDao = new CategoryDao("更多分类");
          categoryDao.channelId = channelId;
          subView.setData(categoryDao);
          subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(holder.context, ProductCategoryActivity.class);
              // The full list goes along, including categories with no cell.
              intent.putExtra("category_key", data);
              holder.context.startActivity(intent);
            }
          });
        } else {
          subView.setData(category);
          subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(holder.context, ProductListCategoryActivity.class);
              intent.putExtra("product_category_key", category);
              holder.context.startActivity(intent);
            }
          });
        }
      }
    }
    // INVISIBLE keeps the space of each empty cell; for example, count 6 hides cells 6 and 7.
    for (int i = max; i < holder.subViews.size(); ++i) {
      holder.subViews.get(i).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Must be called before bind for the tagging and the divider to use it.
   */
  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }
}
