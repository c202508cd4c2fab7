/*
 * Custom pull-to-refresh header for SmartRefreshLayout. It inflates a layout into itself and shows
 * that layout's progress bar only while refreshing. The refresh layout drives it through the
 * RefreshHeader callbacks: onInitialized, onPullingDown and onReleasing during drags,
 * onStateChanged on each transition, and onStartAnimator and onFinish. Every callback except
 * onStateChanged only logs its arguments. getView returns the header itself, and its spinner style
 * is fixed to Translate in the constructor.
 */
package com.zb.android.library.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.zb.android.library.R;
import android.support.annotation.Nullable;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;

public class FbRefreshHeader extends FrameLayout implements RefreshHeader {

    private SpinnerStyle mSpinnerStyle;
    private View mView;
    private ProgressBar mProgressBar;

    /**
     * The other two constructors both end here, so every instance gets the Translate style and the
     * inflated children.
     */
    public FbRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mSpinnerStyle = SpinnerStyle.Translate;//指定为平移，不能null
        initView(context);
    }

    public FbRefreshHeader(@NonNull Context context) {
        this(context,null);
    }

    public FbRefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to the header and returns the header
        // itself, so mView is this and the lookup below searches the inflated children.
        mView = inflate(getContext(), R.layout.lib_ui_refresh_header,this);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.pull_to_refresh_header_progressbar);
    }
    /**
     * 手指刚开始拖动时候开始调用的方法
     */
    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
        // Only logs, so the header's look does not follow the drag percent or offset.
        Log.i("header", "onPullingDown: " + percent + " "  + offset + " " + headerHeight + " " + extendHeight);
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        Log.i("header", "onReleasing: " + percent + " "  + offset + " " + headerHeight + " " + extendHeight);
    }

    /**
     * ↓ 获取刷新头部视图对象
     */
    @Override
    @NonNull
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    /**
     * ↓ 获取刷新动画样式
     */
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;//Translate 指定为平移，不能null
    }

    /**
     * ↓ 设置主题颜色，此处不处理
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * ↓ 初始化时调用
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        Log.i("header", "onInitialized: " + height + " "  + maxDragHeight);
    }

    /**
     * ↓ 水平拖动时调用，此处不处理
     */
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * ↓ 动画开始时调用
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        Log.i("header", "onStartAnimator: " + height + " "  + maxDragHeight);
    }

    /**
     * ↓ 动画结束，一般在这里重置
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The returned value is the delay in ms that the existing comment names; returning 0 asks
        // for no extra wait before the header is hidden.
        Log.i("header", "onFinish: " + success);
        return 0; //延迟时间，单位ms
    }

    /**
     * ↓ 获取是否支持水平滑动 暂时不管
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * ↓ 状态改变事件
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.i("header", "onStateChanged: " + oldState + " "  + newState);
        // Only None, PullDownToRefresh, Refreshing and ReleaseToRefresh are handled, and any other
        // state leaves the bar as it was. None has no break and falls into PullDownToRefresh,
        // which sets the same INVISIBLE value.
        switch (newState) {
            case None:
                mProgressBar.setVisibility(View.INVISIBLE);
            case PullDownToRefresh:
                mProgressBar.setVisibility(View.INVISIBLE);
                break;
            case Refreshing:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case ReleaseToRefresh:
                mProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
