/*
 * Fresco view that plays the library's loading GIF automatically; it is created only from code.
 */
package com.zb.android.library.ui.loadingdialog;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import com.zb.android.library.R;

/**
 * <li>
 * Description: gif加载对话框动画
 * </li>
 */

public class GifLoadingView extends SimpleDraweeView {

    public GifLoadingView(Context context) {
        super(context);
        Uri uri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.lib_ui_gif_loading);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        setController(controller);
    }
}
