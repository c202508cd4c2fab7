/*
 * Container that switches between an empty page, an error page and normal content, with exactly
 * one of them visible at a time. Two ViewStubs are added in the constructor, so content declared
 * in XML ends up as the third child. changeState hides every child, then shows the chosen layout,
 * inflating the stub on first use through the subclass's layout id. The empty and error pages call
 * the reload listener when clicked.
 */
package com.zb.android.library.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import unnamed.ReloadListener;

/**
 * <li>
 * Description: 显示不同状态的容器<br>
 * 分为3种状态.
 * <p>
 * 1. 空
 * 2. 错误页
 * 3. 正常内容
 * </p>
 * <p>但是需要用户重写getXXXLayoutId方法去提供对应的加载页的布局Id</p>
 * </li>
 */

public abstract class BaseStatusFrameLayout extends FrameLayout {

    private static final String TAG = BaseStatusFrameLayout.class.getCanonicalName();
    /**
     * State codes used by changeState; any other value leaves every child hidden.
     */
    public static final int EMPTY = 0;
    public static final int ERROR = 1;
    public static final int CONTENT = 2;

    /**
     * Shared by both stubs so whatever they inflate fills the container.
     */
    private FrameLayout.LayoutParams layoutParams;
    private ViewStub emptyViewStub;
    private ViewStub errorViewStub;
    private View emptyLayout;
    private View contentLayout;
    private View errorLayout;

    protected ReloadListener onReloadListener;

    public BaseStatusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseStatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initStubs(context);
    }

    private void initStubs(Context context) {
        emptyViewStub = new ViewStub(context);
        errorViewStub = new ViewStub(context);
        // The constructor runs before the layout inflater adds XML children, so the stubs take
        // indices 0 and 1 and the content lands at index 2.
        addView(emptyViewStub, 0, layoutParams);
        addView(errorViewStub, 1, layoutParams);
    }

    public void showContent() {
        changeState(CONTENT);
    }

    public void showEmpty() {
        changeState(EMPTY);
    }

    public void showError() {
        changeState(ERROR);
    }

    private void changeState(int state) {
        // Every child goes GONE first, so only the layout chosen below stays visible.
        hideLayouts();
        switch (state) {
            case EMPTY:
                if (emptyLayout == null) {
                    emptyLayout = getEmptyLayout();
                }
                // Null when inflation failed; the container then shows nothing for this state.
                if (null != emptyLayout) {
                    emptyLayout.setVisibility(VISIBLE);
                    if (onReloadListener != null) {
                        // The click listener is attached on every showEmpty call, so a listener
                        // set after the first show still takes effect.
                        emptyLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onReloadListener.onReload();
                            }
                        });
                    }
                }
                break;
            case ERROR:
                if (errorLayout == null) {
                    errorLayout = getErrorLayout();
                }
                if (null != errorLayout) {
                    errorLayout.setVisibility(VISIBLE);
                    if (onReloadListener != null) {
                        errorLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onReloadListener.onReload();
                            }
                        });
                    }
                }
                break;
            case CONTENT:
                if (contentLayout == null) {
                    contentLayout = getContentLayout();
                }
                if (null != contentLayout) {
                    contentLayout.setVisibility(VISIBLE);
                }
                break;
        }
    }

    private void hideLayouts() {
        // This covers stubs and inflated pages alike; an inflated page takes its stub's place at
        // the same index.
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View view = getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    public View getEmptyLayout() {
        // A ViewStub can inflate only once, so the cached view is returned after the first call.
        if (emptyLayout != null) return emptyLayout;
        try {
            emptyViewStub.setLayoutResource(getEmptyViewLayoutId());
            emptyLayout = emptyViewStub.inflate();
        } catch (Exception ignored) {}
        return emptyLayout;
    }

    /**
     * 空页面布局去实现
     * @return empty layout res id
     */
    protected abstract int getEmptyViewLayoutId();

    protected View getErrorLayout() {
        if (errorLayout != null) return errorLayout;
        try {
            errorViewStub.setLayoutResource(getErrorViewLayoutId());
            errorLayout = errorViewStub.inflate();
        } catch (Exception ignored) {}
        return errorLayout;
    }

    /**
     * Error页面布局去实现
     * @return error layout res id
     */
    protected abstract int getErrorViewLayoutId();

    protected View getContentLayout() {
        if (contentLayout != null) return contentLayout;
        // 前两个子View是空页和错误页的ViewStub, 内容在其后
        contentLayout = getChildAt(2);
        return contentLayout;
    }

    /**
     * 设置刷新回调
     * @param onReloadListener 刷新Listener
     */
    public void setOnReloadListener(ReloadListener onReloadListener) {
        // Applied to the empty and error pages on their next showEmpty or showError call.
        this.onReloadListener = onReloadListener;
    }
}
