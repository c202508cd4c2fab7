/*
 * Deep-link handler that reads the channelId parameter and opens the main page at an index: "2"
 * gives index 1 and "3" gives index 2. Any other non-empty value is accepted but does nothing. The
 * web-view entry reuses the native path with isNewTask false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class ChannelSwitchHandler implements UriHandler {

    public static final String CHANNEL_ID = "channelId";

    @Override
    public boolean handleNative(Context context, Map<String, String> params, boolean isNewTask) {
        // A null or empty map, or a missing channelId, returns false so the link is reported as
        // unhandled.
        if (params == null || params.isEmpty()) {
            return false;
        }

        String channel = params.get(CHANNEL_ID);
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        // A null context still returns true, so the link counts as handled though nothing opens.
        // isNewTask is never consulted.
        if (context != null) {
            int channelIndex = -1;
            if ("2".equals(channel)) {
                channelIndex = 1;
            } else if ("3".equals(channel)) {
                channelIndex = 2;
            }
            if (channelIndex != -1) {
                IntentNavigator.openMainPageInNewTask(context, channelIndex, true);
            }
        }
        return true;
    }

    @Override
    public boolean handleWebView(Context context, WebViewController controller, Map<String, String> paramsMap) {
        return handleNative(context, paramsMap, false);
    }

}
