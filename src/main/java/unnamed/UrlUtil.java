/*
 * Builds the common envelope for API requests: type 2, the app version, a client-info object for
 * the device, and the caller's payload under "data". buildRequestMap returns it as objects. The
 * buildParams overloads turn client info and payload into URL-encoded Gson JSON strings and can
 * add paging fields. buildUrl joins such a string map onto ApiClient.baseUrl as a query string.
 * One static ClientInfo instance is shared by all of these calls.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zb.android.fanba.BaseApplication;
import com.zb.android.library.net.entity.BasicParam;
import com.zb.android.library.net.entity.ClientInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UrlUtil extends NetHelper {

    public static final String DATA_KEY = "data";
    /**
     * Created lazily on first use; device-level fields are filled once, while access type, IP and
     * user token are rewritten on each getClientInfo call.
     */
    private static ClientInfo clientInfo;

    public static ClientInfo getClientInfo() {
        // Uses BaseApplication.instance as the context, so it needs no caller-supplied context.
        return getClientInfo(BaseApplication.instance);
    }

    public static ClientInfo getClientInfo(Context context) {
        if (clientInfo == null) {
            clientInfo = new ClientInfo();
            clientInfo.mid = DeviceUtils.getDeviceId(context);
            clientInfo.version = BaseApplication.versionName;
            clientInfo.osvers = DeviceUtils.getRomVersion();
            clientInfo.vendor = DeviceUtils.getManufacturerBrand();
            clientInfo.model = DeviceUtils.getModel();
            clientInfo.opera = DeviceUtils.getSimOperator2(context);
        }
        // Re-read on every call so network type, IP and the current user id are current at the
        // moment each request is built.
        clientInfo.accessType = NetworkUtils.getAccessType(context);
        clientInfo.ip = NetworkUtils.getIp(context);
        clientInfo.usertoken = UserPrefs.getUserId(context);

        return clientInfo;
    }

    /**
     * The token is written into the shared instance. It lasts until the next getClientInfo call
     * resets it from UserPrefs.
     */
    public static ClientInfo getClientInfoWithToken(Context context, String userToken) {
        clientInfo = getClientInfo(context);
        clientInfo.usertoken = userToken;
        return clientInfo;
    }


    /**
     * A null payload leaves the "data" key out of the map instead of storing null.
     */
    public static Map<String, Object> buildRequestMap(Object data) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("appVer", BaseApplication.versionName);
        params.put("clientInfo", getClientInfo());
        if (data != null) {
            params.put("data", data);
        }
        return params;
    }

    /**
     * Every public overload funnels into the private Object version; offset and fetchSize of 0
     * mean no paging fields.
     */
    public static <T extends BasicParam> Map<String, String> buildParams(T params) {
        return buildParams(params, 0, 0);
    }

    public static <T extends BasicParam> Map<String, String> buildParams(T params, int offset, int fetchSize) {
        return buildParams((Object) params, offset, fetchSize);
    }

    public static Map<String, String> buildParams(Map<String, String> params) {
        return buildParams((Object) params, 0, 0);
    }

    public static Map<String, String> buildParams(Map<String, String> params, int offset, int fetchSize) {
        return buildParams((Object) params, offset, fetchSize);
    }

    private static Map<String, String> buildParams(Object params, int offset, int fetchSize) {
        Gson gson = new GsonBuilder().create();
        Map<String, String> result = new HashMap<String, String>();
        result.put("type", "2");
        result.put("appVer", BaseApplication.versionName);

        // 客户端信息
        String jsonStirng = gson.toJson(getClientInfo());
        // Encoded here because buildUrl appends values as they are, and JSON contains characters
        // that cannot go raw into a query string.
        jsonStirng = encodeUrl(jsonStirng);
        result.put("clientInfo", jsonStirng);

        // Both fields are added when either is nonzero; e.g. offset 0 with fetchSize 20 adds
        // offset=0 and fetchSize=20.
        if (offset != 0 || fetchSize != 0) {
            result.put("offset", offset + "");
            result.put("fetchSize", fetchSize + "");
        }

        if (params != null) {
            jsonStirng = gson.toJson(params);
            jsonStirng = encodeUrl(jsonStirng);
            result.put(DATA_KEY, jsonStirng);
        }
        return result;
    }


    /**
     * Appends end to baseUrl, then adds key=value pairs in HashMap iteration order, so parameter
     * order is not fixed; values are used exactly as given. A null or empty map adds no "?".
     */
    public static String buildUrl(Map<String, String> params, String end) {
        StringBuilder url = new StringBuilder();
        url.append(ApiClient.baseUrl);
        url.append(end);
        if (params != null) {

            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();

            // 获取待加参数的长度
            int length = keySet.size();
            int index = 0;
            while (iterator.hasNext()) {
                if (index == 0) {
                    url.append("?");
                }
                String key = iterator.next();
                String value = params.get(key);
                url.append(key);
                url.append("=");
                url.append(value);
                // "&" goes only between pairs, e.g. {a=1, b=2} gives ?a=1&b=2 or ?b=2&a=1, never a
                // trailing separator.
                if (index != length - 1) {
                    url.append("&");
                }
                index++;
            }
        }
        return url.toString();
    }


}
