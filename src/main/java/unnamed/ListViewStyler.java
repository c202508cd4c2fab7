/*
 * Applies one look to a ListView: a transparent selector and cache hint, a 10 dip divider in the
 * window background color, and no over-scroll or fading edges.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.ListView;

import com.zb.android.fanba.R;

public class ListViewStyler {

    public static void apply(ListView listView, Context context) {
        // A null context or a null list leaves the list unchanged.
        if (context == null || listView == null)
            return;
        // All resources are read through the application context.
        context = context.getApplicationContext();
        listView.setSelector(ResourcesCompat.getDrawable(context.getResources(), R.color.c_transparent, null));
        listView.setCacheColorHint(ResourcesCompat.getColor(context.getResources(), R.color.c_transparent, null));
        listView.setDivider(new ColorDrawable(ResourcesCompat.getColor(context.getResources(), R.color.colorWindowBackground, null)));
        listView.setDividerHeight(DeviceUtils.dipToPx(10.0F));
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
    }

}
