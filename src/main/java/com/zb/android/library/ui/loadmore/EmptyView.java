/*
 * Empty-state page inflated from a layout holding an icon, a message and a reload button. The view
 * returned to the container is this object itself. showEmpty fills in the icon and text and shows
 * or hides the button.
 */
package com.zb.android.library.ui.loadmore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.DrawableRes;
import unnamed.EmptyStateView;
import com.zb.android.library.R;
import unnamed.ReloadListener;

/**
 * 空页面
 */
public class EmptyView extends RelativeLayout implements EmptyStateView {

    private TextView tvMsg;
    private ImageView ivIcon;
    private TextView tvReload;

    private ReloadListener reload;

    public EmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflates the layout into this RelativeLayout, so the lookups below search its children.
        // The layout must contain these three ids, or setting the click listener fails on a null
        // view.
        inflate(context, R.layout.lib_ui_refresh_load_more_empty, this);
        tvMsg = (TextView) findViewById(R.id.tv_lib_ui_empty_msg);
        ivIcon = (ImageView) findViewById(R.id.iv_lib_ui_empty_icon);
        tvReload = (TextView) findViewById(R.id.btn_lib_ui_reload);

        tvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set through setReload after
                // construction still takes effect. With no listener set, the click is ignored.
                if (reload != null) {
                    reload.onReload();
                }
            }
        });
    }

    /**
     * 设置重载事件
     */
    public void setReload(ReloadListener reload) {
        this.reload = reload;
    }

    @Override
    public View getEmptyView() {
        return this;
    }

    @Override
    public void showEmpty(@DrawableRes int iconRes, String message, boolean showReload) {
        // A resource id of 0 or less keeps the previous icon, and a null or empty message keeps
        // the previous text, so callers can update just one of them.
        if (iconRes > 0) {
            ivIcon.setImageResource(iconRes);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
        }
        tvReload.setVisibility(showReload ? VISIBLE : GONE);
    }
}
