package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Handles one deep-link path. params is null when the link has no query parameters.
 */
public interface UriHandler {

    boolean handleNative(Context context, Map<String, String> params, boolean newTask);

    boolean handleWebView(Context context, WebViewController controller, Map<String, String> param);
}
