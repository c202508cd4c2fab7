/*
 * Centred loading dialog whose content is an animated image, loaded through Fresco from a drawable
 * resource of the running package.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import com.zb.android.library.R;

public class GifLoadingDialog extends Dialog {

    public GifLoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.lib_ui_gif_loading_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        SimpleDraweeView draweeView = (SimpleDraweeView) findViewById(R.id.sdv_gif_loading);
        String uriString = "res://" + getContext().getPackageName() + "/" + R.drawable.lib_ui_gif_loading;
        Uri uri = Uri.parse(uriString);
        // Fresco must already be initialized before this builder is used. With auto-play on, the
        // animation starts as soon as the image is ready, with no listener needed.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        draweeView.setController(controller);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

}
