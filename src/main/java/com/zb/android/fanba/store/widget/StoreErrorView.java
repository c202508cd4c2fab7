package com.zb.android.fanba.store.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zb.android.fanba.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A plain centered text view that shows one of three store error messages. The constructor fixes a
 * gray text color and horizontal centering; show makes the view visible and sets the message for
 * the given style.
 */
public class StoreErrorView extends TextView {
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
     * Lint checks show's argument against these three constants; SOURCE retention keeps nothing at
     * runtime.
     */
    @IntDef({STYLE_LBS_FAIL, STYLE_LBS_TIMEOUT, STYLE_NO_DATA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    public StoreErrorView(Context context) {
        this(context, null);
    }

    public StoreErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Color and gravity are set after super, so they override any XML values for these two
        // properties.
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 展示错误类型
     */
    public void show(@Style int style) {
        setVisibility(View.VISIBLE);
        // An unknown style still makes the view visible but leaves whatever text it had.
        switch (style) {
            case STYLE_LBS_FAIL:
                setText(getContext().getString(R.string.exp_store_lbs_failed));
                break;
            case STYLE_LBS_TIMEOUT:
                setText(getContext().getString(R.string.exp_store_lbs_failed_timeout));
                break;
            case STYLE_NO_DATA:
                setText(getContext().getString(R.string.exp_store_empty));
                break;
            default:
                break;
        }
    }
}
