/*
 * Builds the one-line store summary shown in store rows: the classification, then a separator, the
 * district and a distance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zb.android.fanba.R;
import com.zb.android.fanba.store.model.StoreDao;

/**
 * @desc 商家信息描述格式化
 */

public class StoreDescriptionFormatter {

    public static String buildDescription(Context context, StoreDao store) {
        // A null context or store gives an empty string.
        if (context == null || store == null) {
            return "";
        }

        String description;
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(store.classification)) {
            builder.append(store.classification);
        }

        // A distance of zero or less leaves out the separator, the district and the distance, so
        // only the classification remains.
        if (store.distance > 0) {
            if (!TextUtils.isEmpty(store.districtName)) {
                builder.append(SEPARATOR);
                builder.append(store.districtName);
            } else {
                builder.append(SEPARATOR);
            }
            // Below 1 the value is shown in metres and truncated, so 0.35 gives 350 and 0.9996
            // gives 999. From 1 up, the double goes to the kilometre format unchanged.
            if (store.distance < 1d) {
                builder.append(" ");
                builder.append(String.format(context.getString(R.string.fmt_distance_m),
                        (int) (store.distance * 1000d)));
            } else {
                builder.append(" ");
                builder.append(String.format(context.getString(R.string.fmt_distance_km), store.distance));
            }
        }
        description = builder.toString();

        // An empty classification leaves the separator first, for example " | District 350…". The
        // replace strips it, giving "District 350…".
        if (!TextUtils.isEmpty(description) && description.startsWith(SEPARATOR)) {
            description = description.replace(SEPARATOR, "");
        }
        return description;
    }

    public static final String SEPARATOR = " | ";

}
