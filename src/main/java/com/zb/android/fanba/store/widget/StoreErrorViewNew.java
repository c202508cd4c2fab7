package com.zb.android.fanba.store.widget;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.loadmore.EmptyView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * An EmptyView variant of StoreErrorView: show makes it visible and calls showEmpty with an icon
 * and a message for the style, passing false as the last argument. Both location-failure styles
 * share the ic_lbs_failed icon and differ only in text, while the no-data style uses
 * ic_empty_store.
 */
public class StoreErrorViewNew extends EmptyView {
    /**
     * 定位失败
     */
    public static final int STYLE_LBS_FAIL = 1;
    /**
     * 定位超时
     */
    public static final int STYLE_LBS_TIMEOUT = 2;
    /**
     * 没有商家数据
     */
    public static final int STYLE_NO_DATA = 3;

    /**
     * The values match StoreErrorView's, but StoreCityView.showEmptyView is annotated with this
     * Style, so lint checks its callers against these constants.
     */
    @IntDef({STYLE_LBS_FAIL, STYLE_LBS_TIMEOUT, STYLE_NO_DATA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    public StoreErrorViewNew(Context context) {
        this(context, null);
    }

    public StoreErrorViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreErrorViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        // Adds no setup of its own; everything shown comes from show.
        super(context, attrs, defStyleAttr);
    }

    /**
     * 展示错误类型
     */
    public void show(@Style int style) {
        setVisibility(View.VISIBLE);
        // An unknown style makes the view visible without calling showEmpty, so it keeps whatever
        // it showed before.
        switch (style) {
            case STYLE_LBS_FAIL:
                showEmpty(R.mipmap.ic_lbs_failed, getContext().getString(R.string.exp_store_lbs_failed), false);
                break;
            case STYLE_LBS_TIMEOUT:
                showEmpty(R.mipmap.ic_lbs_failed, getContext().getString(R.string.exp_store_lbs_failed_timeout), false);
                break;
            case STYLE_NO_DATA:
                showEmpty(R.mipmap.ic_empty_store, getContext().getString(R.string.exp_store_empty), false);
                break;
            default:
                break;
        }
    }
}
