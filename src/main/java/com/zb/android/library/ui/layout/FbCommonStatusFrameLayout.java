/*
 * Status container with the library's default empty and error layouts. setEmpty and setError
 * inflate the chosen page if needed, then fill in its icon and message, wire its reload button to
 * the shared listener, and show or hide that button.
 */
package com.zb.android.library.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import com.zb.android.library.R;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * <li>
 * Description: 显示不同状态的容器<br> 分为3种状态, 提供默认的UI. <p> 1. 空 </p><p> 2. 错误页 </p><p> 3. 正常内容 </p>
 * </li>
 */

public class FbCommonStatusFrameLayout extends BaseStatusFrameLayout {

    public FbCommonStatusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public FbCommonStatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbCommonStatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getEmptyViewLayoutId() {
        // Inflated lazily into the first stub by getEmptyLayout.
        return R.layout.lib_ui_common_empty;
    }

    @Override
    public int getErrorViewLayoutId() {
        return R.layout.lib_ui_common_error;
    }

    public void setEmpty(@DrawableRes int imgResId, String msg, boolean isHideReloadButton) {
        // getEmptyLayout inflates the page if needed, so this can be called before showEmpty; null
        // means inflation failed.
        if (getEmptyLayout() != null) {
            // These lookups search the whole container; the empty page sits at index 0, so its
            // views are found first.
            TextView msgView = (TextView) findViewById(R.id.tv_lib_ui_empty_msg);
            ImageView imageView = (ImageView) findViewById(R.id.iv_lib_ui_empty_icon);
            TextView button = (TextView) findViewById(R.id.btn_lib_ui_reload);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload();
                    }
                }
            });
            // A value of 0 or less keeps the icon from the layout.
            if (imgResId > 0) {
                imageView.setImageResource(imgResId);
            }
            // Null or empty text keeps the layout's default message.
            if (!TextUtils.isEmpty(msg)) {
                msgView.setText(msg);
            }
            button.setVisibility(isHideReloadButton ? GONE : VISIBLE);
        }
    }

    public void setError(@DrawableRes int imgResId, String msg, boolean isHideReloadButton) {
        if (getErrorLayout() != null) {
            // Icon and message ids differ from the empty page, so a container-wide search finds
            // the error views.
            TextView msgView = (TextView) findViewById(R.id.tv_lib_ui_error_msg);
            ImageView imageView = (ImageView) findViewById(R.id.iv_lib_ui_error_icon);
            // Both pages use the same reload button id, so the lookup is scoped to the error page
            // to avoid the empty page's button.
            TextView button = (TextView) getErrorLayout().findViewById(R.id.btn_lib_ui_reload);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload();
                    }
                }
            });
            if (imgResId > 0) {
                imageView.setImageResource(imgResId);
            }
            if (!TextUtils.isEmpty(msg)) {
                msgView.setText(msg);
            }
            button.setVisibility(isHideReloadButton ? GONE : VISIBLE);
        }
    }
}
