/*
 * Gson-based JSON conversions that swallow their exceptions. Parse and convert failures return
 * null, parseList keeps its initial empty list, and toJson falls back to an empty string. Each
 * call creates a new Gson instance.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helper class
 */
public class JsonUtil {

    public static JSONObject toJsonObject(final Object obj) {

        JSONObject result = null;
        if (obj != null) {
            Gson gson = new Gson();
            try {
                // Goes through a JSON string because Gson builds its own tree, not org.json
                // objects.
                String json = gson.toJson(obj);
                result = new JSONObject(json);
            } catch (final Exception e) {
            }
        }
        return result;
    }

    public static JSONObject parseJsonObject(final String json) {

        JSONObject result = null;
        if (!TextUtils.isEmpty(json))
            try {
                result = new JSONObject(json);
            } catch (Exception e) {
            }
        return result;
    }

    public static <T> T fromJson(final String json, Class<T> tClass) {
        Gson gson = new Gson();
        T result = null;
        // Empty or null input skips Gson and returns null.
        if (!TextUtils.isEmpty(json))
            try {
                result = gson.fromJson(json, tClass);
            } catch (Exception e) {
            }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String json, Class<T> tClass) {
        Gson gson = new Gson();
        List<T> resultList = new ArrayList<>();
        try {
            // TypeToken.getParameterized builds List<tClass> at runtime, since a plain List.class
            // would lose the element type.
            resultList = gson.fromJson(json, TypeToken.getParameterized(List.class, tClass).getType());
        } catch (Exception e) {
        }
        return resultList;
    }

    public static String toJson(Object result) {
        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(result);
        } catch (Exception e) {
        }
        return json;
    }

    public static <T> JSONArray toJsonArray(final List<T> entities) {
        JSONArray result = null;
        // Null or empty lists return null, not an empty JSONArray.
        if (entities != null && entities.size() > 0) {
            Gson gson = new Gson();
            try {
                String json = gson.toJson(entities);
                result = new JSONArray(json);
            } catch (Exception e) {

            }
        }
        return result;
    }
}
