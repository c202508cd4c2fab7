/*
 * Deep-link handler that forwards the channelId and productId parameters to
 * AppNavigator.goToChannelBuy. It serves both native links and web views, and web views always
 * pass isNewTask false.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class ChannelUrlHandler implements UriHandler {

    public static final String PRODUCT_ID = "productId";
    public static final String CHANNEL_ID = "channelId";

    @Override
    public boolean handleNative(Context context, Map<String, String> paramsMap, boolean isNewTask) {
        if (paramsMap == null || paramsMap.isEmpty()) {
            return false;
        }

        // Either value is null when its key is absent. Both are passed on unchecked, and the call
        // still reports true.
        String channel = paramsMap.get(CHANNEL_ID);
        String product = paramsMap.get(PRODUCT_ID);
        AppNavigator.getInstance().goToChannelBuy(context, channel, product, null, isNewTask);
        return true;
    }

    @Override
    public boolean handleWebView(Context context, WebViewController controller, Map<String, String> paramsMap) {
        return handleNative(context, paramsMap, false);
    }

}
