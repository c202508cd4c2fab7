/*
 * Pager adapter for product preview images whose items may be String URLs or Integer resource ids.
 * For each page it picks the matching Fresco helper call; any other item type leaves the drawee
 * empty.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BasePagerAdapter;

import java.util.List;

import unnamed.FrescoImageHelper;

public class PreviewImgsAdapter extends BasePagerAdapter {

  public PreviewImgsAdapter(Context context, List data) {
    super(context, data);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_product_preview_image;
  }

  @Override
  public void initItemView(Object item, View view, ViewGroup container, int position) {
    SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_product_preview_image);
    // Empty URL strings and a zero resource id are skipped, so such a page shows no image.
    if(item instanceof String) {
      String image = (String) item;
      if(!TextUtils.isEmpty(image)) {
        FrescoImageHelper.displayImageDefault(imageView, image, "");
      }
    } else if (item instanceof Integer) {
      Integer resId = (Integer) item;
      if(resId != 0) {
        FrescoImageHelper.displayResource(imageView, resId);
      }
    }
  }
}
