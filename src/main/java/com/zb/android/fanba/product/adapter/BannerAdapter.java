/*
 * Pager adapter for banner ads. The base class inflates each page from getLayoutId and then calls
 * initItemView with that page's AdsDao. initItemView loads the ad image into the page's drawee
 * view and, when the image is tapped, opens the ad's link through IntentNavigator.
 */
package com.zb.android.fanba.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.base.BasePagerAdapter;
import com.zb.android.fanba.product.model.AdsDao;

import java.util.List;

import unnamed.FrescoImageHelper;
import unnamed.IntentNavigator;

public class BannerAdapter  extends BasePagerAdapter<AdsDao>{
    public BannerAdapter(Context context, List<AdsDao> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void initItemView(final AdsDao ads, View view, ViewGroup container, int position) {
        // A null entry leaves its page as inflated, with no image and no click handler.
        if(ads != null) {
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_img_banner);
            FrescoImageHelper.displayAnimatedImage(imageView, ads.adUrl, "");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentNavigator.openUri(getContext(), ads.linkUrl);
                }
            });
        }
    }
}
