/*
 * Builds plain views in code for a vertical, form-like layout: a white padded container, thin grey
 * dividers and small grey labels. The layout params use LinearLayout types, so the views are meant
 * to be added to the container made here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

/**
 * 布局创建工厂类
 */
public class ItemViewFactory {
    /**
     * Padding is 15dp on the left and top, 10dp on the right and 0 at the bottom. The bottom
     * spacing comes from the children's own margins instead.
     */
    public static LinearLayout createContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(DeviceUtils.dipToPx(15.0F), DeviceUtils.dipToPx(15.0F), DeviceUtils.dipToPx(10.0F), 0);
        container.setBackgroundColor(context.getResources().getColor(R.color.c_white));
        return container;
    }

    /**
     * The height is a raw 1 pixel, not converted from dp, so the line stays one pixel thick at
     * every screen density. The 10dp top margin separates it from the content above.
     */
    public static View createDivider(Context context) {
        View divider = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(0, DeviceUtils.dipToPx(10.0F), 0, 0);
        divider.setBackgroundColor(Color.parseColor("#E2E2E2"));
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * setTextSize(13) uses the default unit, sp. The 5dp bottom margin spaces labels that are
     * stacked one after another.
     */
    public static TextView createTextView(Context context) {
        TextView label = new TextView(context);
        label.setTextColor(Color.parseColor("#666666"));
        label.setTextSize(13);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(0, 0, 0, DeviceUtils.dipToPx(5.0F));
        label.setLayoutParams(labelParams);
        return label;
    }
}
