package unnamed;

import android.content.Context;

import java.util.Map;

public class CloseWebViewHandler implements UriHandler {
    @Override
    public boolean handleNative(Context context, Map<String, String> params, boolean newTask) {
        // Outside a web view there is nothing to close, so this always reports false.
        return false;
    }

    @Override
    public boolean handleWebView(Context context, WebViewController controller, Map<String, String> params) {
        // Returns true only when a controller was supplied.
        if (controller != null) {
            controller.close();
            return true;
        }

        return false;
    }
}
