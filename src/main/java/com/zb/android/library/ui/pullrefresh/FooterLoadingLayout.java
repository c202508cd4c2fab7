/*
 * Footer indicator for pull-to-load lists. It inflates a footer layout holding a progress bar and
 * a hint label, and changes them as the loading state moves on. Each state change first hides both
 * views and then defers to the superclass, and the state hooks below make visible only what each
 * state needs, such as the spinner while refreshing or the no-more-data text.
 */
package com.zb.android.library.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zb.android.library.R;

public class FooterLoadingLayout extends LoadingLayout
{
    private ProgressBar mProgressBar;
    private TextView mHintView;

    public FooterLoadingLayout(Context context)
    {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Called after the superclass constructor, so it looks up the two views in the footer content
     * that already exists.
     */
    private void init(Context context)
    {
        mProgressBar = (ProgressBar)findViewById(R.id.pull_to_load_footer_progressbar);
        mHintView = (TextView)findViewById(R.id.pull_to_load_footer_hint_textview);
        // Setting RESET here gives the footer its idle look as soon as it is built.
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs)
    {
        // Inflated with no parent, so the root element's layout parameters are not applied at this
        // point.
        View container = LayoutInflater.from(context).inflate(R.layout.lib_ui_pull_to_load_footer, null);
        return container;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label)
    {
        // Do nothing for pull-to-load footer
    }

    @Override
    public int getContentSize()
    {
        // Before the first layout pass the height can still be 0. The fallback applies only when
        // the content view is missing and gives 40 dp in pixels, for example 80 at density 2.0.
        View view = findViewById(R.id.pull_to_load_footer_content);
        if (null != view)
        {
            return view.getHeight();
        }

        return (int)(getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState,
                                  ILoadingLayout.State oldState)
    {
        // Resetting both views first stops a spinner or hint from an earlier state from staying
        // visible.
        mProgressBar.setVisibility(View.GONE);
        mHintView.setVisibility(View.INVISIBLE);

        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset()
    {
        // The text is set, but the hint stays hidden after the reset in onStateChanged.
        mHintView.setText(R.string.pull_to_load_footer_hint_loading);
    }

    @Override
    protected void onPullToRefresh()
    {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_load_footer_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh()
    {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_load_footer_hint_ready);
    }

    @Override
    protected void onRefreshing()
    {
        mProgressBar.setVisibility(View.VISIBLE);
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_load_footer_hint_loading);
    }

    @Override
    protected void onNoMoreData()
    {
        mHintView.setVisibility(View.VISIBLE);
        mHintView.setText(R.string.pull_to_load_footer_no_more_data);
    }
}
