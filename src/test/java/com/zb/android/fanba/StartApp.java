/*
 * Launches the app once against the local backend, clicks the tab chosen by the tab system
 * property, then prints the visible texts and saves a PNG of the whole window. Native graphics
 * mode makes the drawing produce real pixels.
 */
package com.zb.android.fanba;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zb.android.fanba.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the backend stand-in on this machine, the app pointed at it through
 * its custom-environment setting, the launcher activity started under Robolectric; prints the texts
 * on screen and writes a PNG of it. -Dtab=N (0-4) taps that tab first; -Dpng=FILE names the picture.
 * Its name matches no Surefire pattern, so the normal test run leaves it out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        // Integer.getInteger reads -Dtab and defaults to 0. A value outside 0-4 throws
        // ArrayIndexOutOfBoundsException at tabs[tab].
        int tab = Integer.getInteger("tab", 0);
        int[] tabs = {R.id.vg_tab_hot_sale, R.id.vg_tab_rebate_buy, R.id.vg_tab_free_buy, R.id.vg_tab_store, R.id.vg_tab_mine};
        activity.findViewById(tabs[tab]).performClick();
        idle();

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the screen qualifiers on
        // AppTestBase.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Drawing once, idling, then drawing again lets work posted during the first draw land in
        // the saved frame.
        idle();
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("png", "target/screen-tab" + tab + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen (tab " + tab + "): " + texts(root));
        System.out.println("Picture: " + png);
    }
}
