/*
 * Draws a tab bar with one equal-width TextView per entry in ARR_TAB_TITLES, with thin vertical
 * dividers between them, all inside ll_root. A tab click only reports its index to the
 * SelectionListener with fromUser true and does not change the highlight itself. The listener is
 * expected to call setSelected, which recolors the old and new tabs.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zb.android.fanba.R;

import unnamed.DeviceUtils;
import android.support.annotation.Nullable;
import unnamed.Selectable;
import unnamed.SelectionListener;

public class ProdutDetailIndicator extends LinearLayout implements Selectable {

    /**
     * The length of this array sets the number of tabs and the valid index range that setSelected
     * accepts.
     */
    public static final String[] ARR_TAB_TITLES = new String[] { "商品介绍", "购买须知", "商城比价" };

    LinearLayout llRoot;
    int textColorNormal;
    int textColorSelected;
    int verticalDivider;
    int dividerColor;
    SelectionListener mListener;
    /**
     * -1 means no tab is highlighted yet.
     */
    int curSelectedIndex = -1;

    public ProdutDetailIndicator(Context context) {
        super(context);
        init();
    }

    public ProdutDetailIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProdutDetailIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        Context context = getContext();
        inflate(context, R.layout.fb_item_detail_indicator, this);
        setOrientation(LinearLayout.VERTICAL);

        // The colours and the divider margin are resolved once here, and then reused for every tab
        // and divider built below.
        textColorNormal = ResourcesCompat.getColor(getResources(), R.color.c_text_normal, null);
        textColorSelected = ResourcesCompat.getColor(getResources(), R.color.c_text_second_light, null);
        // A 10 dp margin, converted to pixels, is applied above and below each divider, so the
        // dividers are shorter than the bar.
        verticalDivider = DeviceUtils.dipToPx(10.0F);
        dividerColor = ResourcesCompat.getColor(getResources(), R.color.c_divider, null);

        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        int len = ARR_TAB_TITLES.length;
        for (int i = 0; i < len; i++) {
            // A width of 0 with weight 1 makes all tabs share the row equally, whatever their text
            // length.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            llRoot.addView(createTextView(context, ARR_TAB_TITLES[i], i), params);
            // Dividers go only between tabs, so children alternate tab, divider, tab. With 3 tabs
            // the children are 0 to 4 and tab i sits at child 2i, which setSelected relies on.
            if (i != (len - 1)) {
                llRoot.addView(createVerticalDivider(context));
            }
        }
    }

    /**
     * The index is captured as a final value, so each tab's click handler reports its own
     * position.
     */
    TextView createTextView(Context context, String title, final int position) {
        TextView textView = new TextView(context);
        textView.setTextColor(textColorNormal);
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER);
        textView.setText(title);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener has been set.
                if (mListener != null) {
                    mListener.onSelectionChanged(null, true, position);
                }
            }
        });

        return textView;
    }

    View createVerticalDivider(Context context) {
        View vd = new View(context);
        // Each divider is a 1 px wide view that fills the bar's height, minus the vertical
        // margins.
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        params.setMargins(0, verticalDivider, 0, verticalDivider);
        vd.setLayoutParams(params);
        vd.setBackgroundColor(dividerColor);
        return vd;
    }

    public void setSelected(int p) {
        // Ignores a repeat of the current index and any index outside the titles array.
        if ((this.curSelectedIndex != p) && p >= 0 && p < ARR_TAB_TITLES.length) {
            // On the first call curSelectedIndex is -1, so this asks for child -2. getChildAt
            // returns null for that, and the recolor is skipped.
            View lastSelectView = llRoot.getChildAt(this.curSelectedIndex * 2);
            if (lastSelectView != null && lastSelectView instanceof TextView) {
                ((TextView) lastSelectView).setTextColor(textColorNormal);
            }
            // Child index 2p is the p-th tab; for example, tab 2 is child 4.
            View curSelectView = llRoot.getChildAt(p * 2);
            if (curSelectView != null && curSelectView instanceof TextView) {
                ((TextView) curSelectView).setTextColor(textColorSelected);
            }
            this.curSelectedIndex = p;
        }
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mListener = listener;
    }
}
