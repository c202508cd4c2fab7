/*
 * Horizontal breadcrumb of address levels with a sliding underline. populate rebuilds one
 * clickable tab for each level present in an AddressDao and, after a 50 ms delay, slides the
 * underline under the current level's tab. Tapping a tab slides the underline to it and reports
 * its 1-based level to the SelectionListener, while updateSelection changes which tab is
 * highlighted without moving the underline. A main-thread handler carries the delayed slide and is
 * cleared on detach, so no slide runs afterwards.
 */
package com.zb.android.fanba.order.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zb.android.fanba.R;
import com.zb.android.fanba.usercenter.entity.AddressDao;

import unnamed.DeviceUtils;
import unnamed.Populatable;
import unnamed.Selectable;
import unnamed.SelectionListener;

/**
 * 描述 地址选择导航栏
 */

public class AdrSelectNavigatorView extends LinearLayout
        implements Populatable<AddressDao>, Selectable<Integer>{

    /**
     * Selector colors for the tab text; a tab's selected state picks the highlighted color.
     */
    @BindColor(value = R.color.color_primary_text_selector)
    ColorStateList colorStateList;

    @BindView(value = R.id.ll_name)
    LinearLayout llName;
    /**
     * The underline bar whose width and left margin showNavigator animates.
     */
    @BindView(value = R.id.v_navigator)
    View vNavigator;


    /**
     * 10 dp in pixels, used as the padding on every side of each tab.
     */
    int namePadding;

    SelectionListener<Integer>  mListener;
    /**
     * Nulled in onDetachedFromWindow and recreated by populate when needed.
     */
    Handler                     handler = new Handler(Looper.getMainLooper());

    public AdrSelectNavigatorView(Context context) {
        super(context);
        initView();
    }

    public AdrSelectNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdrSelectNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView(){
        if (isInEditMode()) return;

        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.fb_adr_navigator, this);
        ButterKnife.bind(this);

        namePadding = DeviceUtils.dipToPx(10.0F);

    }

    /**
     * Builds one tab; level is captured so a tap reports that tab's 1-based level together with
     * the fixed position value 28.
     */
    TextView createItemView(String name, final int level, boolean isSelected){
        TextView view = new TextView(getContext());

        view.setText(name);
        view.setTextSize(12);
        view.setGravity(Gravity.CENTER);
        view.setPadding(namePadding, namePadding, namePadding, namePadding);
        view.setTextColor(colorStateList);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNavigator(v);

                if (mListener != null) {
                    mListener.onSelectionChanged(level, true, 28);
                }
            }
        });
        view.setSelected(isSelected);
        return view;
    }

    /**
     * Animates the underline over 100 ms from its current width and left margin to the anchor
     * tab's visible width and global visible left edge. A null anchor, which is what getChildAt
     * returns when no tab exists at the index, does nothing.
     */
    private void showNavigator(final View anchorV){
        if (anchorV != null) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) vNavigator.getLayoutParams();
            final int originWidth      = lp.width;
            final int originLeftMargin = lp.leftMargin;

            Rect viewRect = new Rect();
            anchorV.getLocalVisibleRect(viewRect);
            final int deltaWidth = (viewRect.right - viewRect.left) - originWidth;

            Rect rect = new Rect();
            anchorV.getGlobalVisibleRect(rect);
            final int deltaLeft = rect.left - originLeftMargin;

            // With a single value the animator runs from 0 to 100, so f goes from 0 to 1; for
            // example, an origin width of 40, a tab width of 80 and a tab left of 120 with margin
            // 0 give width 60 and margin 60 at f = 0.5.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(100);
            valueAnimator.setDuration(100);

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (int) animation.getAnimatedValue() * 1.0f / 100;

                    int takeWidth = (int) (originWidth * 1.0f + deltaWidth * f);
                    int leftMargin = (int) (originLeftMargin + deltaLeft * f);

                    // A fresh LinearLayout.LayoutParams is built on each frame, with the height
                    // fixed at 2 dp.
                    LayoutParams lp = new LayoutParams(takeWidth, DeviceUtils.dipToPx(2.0F));
                    lp.setMargins(leftMargin, 0, 0, 0);

                    vNavigator.setLayoutParams(lp);
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void populate(AddressDao data) {
        if (data != null) {
            llName.removeAllViews();

            // 层级：1 省，2 市，3 区，4 街道
            final int level = data.getCurrentLevel();
            // The checks are nested, so level n adds tabs 1 through n and marks only tab n
            // selected; a level of 0 or below adds no tabs.
            if(level > 0){
                llName.addView(createItemView(data.state, 1, level == 1));
                if (level > 1) {
                    llName.addView(createItemView(data.city, 2, level == 2));
                    if (level > 2) {
                        llName.addView(createItemView(data.distinct, 3, level == 3));
                        if(level > 3){
                            llName.addView(createItemView(data.town, 4, level == 4));
                        }
                    }
                }
            }
            // Recreates the handler if an earlier detach cleared it.
            if (handler == null) handler = new Handler(Looper.getMainLooper());
            // The delay lets the new tabs be laid out so their rects have real sizes; for level 0,
            // getChildAt(-1) gives null and the slide is skipped.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    showNavigator(llName.getChildAt(level - 1));
                }
            }, 50);
        }
    }

    /**
     * level is 1-based like the tab levels; a value outside 1 to childCount leaves every tab
     * unselected.
     */
    public void updateSelection(int level){
        if(llName != null){
            int childCount = llName.getChildCount();
            for(int i = 1; i <= childCount; i++){
                final View childAt = llName.getChildAt(i - 1);
                if(childAt != null)
                    childAt.setSelected(i == level);
            }
        }
    }

    @Override
    public void setSelectionListener(SelectionListener<Integer> listener) {
        mListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending delayed slide so it cannot touch the views after detach.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
