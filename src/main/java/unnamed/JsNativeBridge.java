/*
 * Exposes toNative to page JavaScript. Any call, whatever params it carries, finishes the host
 * Activity when the context is one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

public class JsNativeBridge implements NativeBridge {

    private Context context;

    public JsNativeBridge(Context context) {
        this.context = context;
    }

    @Override
    @JavascriptInterface
    public void toNative(String params) {
        if (null != context && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
