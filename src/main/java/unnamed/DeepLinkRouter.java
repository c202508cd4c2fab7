package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * deeplink 跳转
 */
public class DeepLinkRouter {
    public static final String SCHEME = "fanba";
    public static final String PAGE_HOST = "page";
    public static final String ACTION_HOST = "action";

    public static final String PATH_PRODUCT_DETAIL = "/productDetail";
    public static final String PATH_PRODUCT_LIST = "/productList";
    public static final String PATH_RECHARGE = "/recharge";
    public static final String PATH_INVITE = "/invite";
    public static final String PATH_CLOSE_WEB_VIEW = "/closeWebView";

    /**
     * Keys are URI paths with a leading slash. One handler serves a path under both hosts.
     */
    private static Map<String, UriHandler> handlers = new HashMap<>();
    static {
        handlers.put(PATH_PRODUCT_DETAIL, new ChannelUrlHandler());
        handlers.put(PATH_PRODUCT_LIST, new ChannelSwitchHandler());
        handlers.put(PATH_RECHARGE, new RechargeRouteHandler());
        handlers.put(PATH_INVITE, new InviteHandler());
        handlers.put(PATH_CLOSE_WEB_VIEW, new CloseWebViewHandler());
    }

    public static boolean isValid(Uri uri) {
        if (uri != null && TextUtils.equals(SCHEME, uri.getScheme())) {
            String host = uri.getHost();
            String path = uri.getPath();
            if ((TextUtils.equals(PAGE_HOST, host) || TextUtils.equals(ACTION_HOST, host))
                    && !TextUtils.isEmpty(path)) {
                return handlers.containsKey(path);
            }
        }
        return false;
    }

    /**
     * Returns null, not an empty map, when the link is invalid or has no query. Empty keys are
     * skipped. A repeated key keeps only its first value.
     */
    public static Map<String, String> parseParams(Uri uri) {
        if (isValid(uri)) {
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null && !keys.isEmpty()) {
                Map<String, String> params = new HashMap<>();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key)) {
                        params.put(key, uri.getQueryParameter(key));
                    }
                }
                return params;
            }
        }
        return null;
    }

    /**
     * The result is the handler's own. InviteHandler returns false even when it goes on to open a
     * page.
     */
    public static boolean handle(Context context, Uri deepLinkUri, boolean isNewTask) {
        if (isValid(deepLinkUri)) {
            String path = deepLinkUri.getPath();
            UriHandler handler = handlers.get(path);
            if (handler != null) {
                return handler.handleNative(context, parseParams(deepLinkUri), isNewTask);
            }
        }
        return false;
    }

    /**
     * Same lookup as handle, but the handler receives the web view controller.
     */
    public static boolean handleWithWebView(Context context, WebViewController controller, Uri deepLinkUri) {
        if (isValid(deepLinkUri)) {
            String path = deepLinkUri.getPath();
            UriHandler handler = handlers.get(path);
            if (handler != null) {
                return handler.handleWebView(context, controller, parseParams(deepLinkUri));
            }
        }
        return false;
    }
}
