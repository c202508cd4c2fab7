/*
 * Status frame layout for invite screens that fills in the icon, message and reload button of its
 * empty and error states. Both states inflate the same layout resource. setEmpty and setError each
 * act only when the base class reports that state's layout exists. They look up child views by id,
 * wire the reload button to the inherited onReloadListener, and apply only the arguments given, so
 * a zero icon or empty message keeps what the layout already shows.
 */
package com.zb.android.fanba.invite.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.android.fanba.R;
import com.zb.android.library.ui.layout.BaseStatusFrameLayout;

import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class InviteStatusFrameLayout extends BaseStatusFrameLayout {

    public InviteStatusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public InviteStatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InviteStatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getEmptyViewLayoutId() {
        return R.layout.invite_empty_view;
    }

    @Override
    protected int getErrorViewLayoutId() {
        // The error state uses the same layout resource as the empty state.
        return R.layout.invite_empty_view;
    }

    public void setEmpty(@DrawableRes int iconResId, String message, boolean displayReload) {
        if (getEmptyLayout() != null) {
            final TextView tvMessage = (TextView) findViewById(R.id.tv_lib_ui_empty_msg);
            final ImageView ivIcon = (ImageView) findViewById(R.id.iv_lib_ui_empty_icon);
            final TextView tvReload = (TextView) findViewById(R.id.btn_lib_ui_reload);
            // The listener is replaced on every call rather than added, and it reads
            // onReloadListener at click time, so a listener set after this call still fires.
            tvReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload();
                    }
                }
            });

            // A zero resource id, meaning no icon, leaves the layout's default image in place.
            if (iconResId > 0) {
                ivIcon.setImageResource(iconResId);
            }
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            tvReload.setVisibility(displayReload ? VISIBLE : GONE);
        }
    }

    public void setError(@DrawableRes int iconResId, String message, boolean displayReload) {
        if (getErrorLayout() != null) {
            final TextView tvMessage = (TextView) findViewById(R.id.tv_lib_ui_error_msg);
            final ImageView ivIcon = (ImageView) findViewById(R.id.iv_lib_ui_error_icon);
            final TextView tvReload = (TextView) findViewById(R.id.btn_lib_ui_reload);
            tvReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload();
                    }
                }
            });
            // As in setEmpty, a zero id or an empty message leaves the layout defaults untouched.
            if (iconResId > 0) {
                ivIcon.setImageResource(iconResId);
            }
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }
            tvReload.setVisibility(displayReload ? VISIBLE : GONE);
        }
    }
}
