package com.zb.android.fanba.store.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreDao;

import unnamed.FrescoImageHelper;
import unnamed.Populatable;
import unnamed.StoreDescriptionFormatter;

/**
 * Shows a store's picture, name, address and a description line built by
 * StoreDescriptionFormatter, vertically centered in a RelativeLayout. init inflates the layout and
 * looks up the four child views once; populate copies a StoreDao into them and does nothing on
 * null.
 */
public class StoreDetailInfoView extends RelativeLayout implements Populatable<StoreDao> {

    SimpleDraweeView vImag;
    TextView vTitle;
    TextView vAddress;
    TextView vSubInfo;

    public StoreDetailInfoView(Context context) {
        super(context);
        init();
    }

    public StoreDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoreDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        if (!isInEditMode()) {
            // Lookups happen only outside edit mode, so the four fields stay null in the layout
            // preview.
            inflate(getContext(), R.layout.item_store_detail_info, this);

            setGravity(RelativeLayout.CENTER_VERTICAL);

            vImag = (SimpleDraweeView) findViewById(R.id.image);
            vTitle = (TextView) findViewById(R.id.title);
            vAddress = (TextView) findViewById(R.id.address);
            vSubInfo = (TextView) findViewById(R.id.info);
        }
    }

    @Override
    public void populate(StoreDao data) {
        // A null store leaves the previous content in place.
        if (data != null) {
            // The picture goes through FrescoImageHelper into the SimpleDraweeView, with an empty
            // string as the third argument.
            FrescoImageHelper.displayAnimatedImage(vImag, data.picture, "");
            vAddress.setText(data.address);
            vTitle.setText(data.name);
            vSubInfo.setText(StoreDescriptionFormatter.buildDescription(getContext(), data));
        }
    }
}
