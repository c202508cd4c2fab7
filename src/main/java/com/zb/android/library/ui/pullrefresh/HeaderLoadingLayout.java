/*
 * Shows a hint text and a progress bar, switched by state. The bar is hidden with the normal hint
 * on reset and while pulling, the ready hint appears once the pull is far enough, and the bar is
 * visible with the loading hint while refreshing. getContentSize gives the height that
 * PullToRefreshBase uses for its negative padding and its release threshold.
 */
package com.zb.android.library.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zb.android.library.R;

/**
 * Header shown above the content while pulling down to refresh.
 */
public class HeaderLoadingLayout extends LoadingLayout {
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public HeaderLoadingLayout(Context context) {
        super(context);
        mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
        mHintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        // Called only after the views are looked up, because the base constructor has already
        // added the content. The state starts as NONE, so this call really runs onReset.
        setState(State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Inflated with no parent; LoadingLayout attaches it with full width and wrap-content
        // height.
        return LayoutInflater.from(context).inflate(R.layout.lib_ui_pull_to_refresh_header, null);
    }

    @Override
    public int getContentSize() {
        View view = findViewById(R.id.pull_to_refresh_header_content);
        if (null != view) {
            // Before the first layout the content view exists but has height 0, so this returns 0
            // and the owner re-reads the size after layout.
            return view.getHeight();
        }
        // The 60dp fallback is used only when the content view is missing; at a density of 2.0 it
        // gives 120 px.
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    protected void onReset() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
    }
}
