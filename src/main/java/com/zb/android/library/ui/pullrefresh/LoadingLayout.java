/*
 * Keeps the current and previous state of a header or footer and runs exactly one hook for each
 * real change; setting the same state twice does nothing. createLoadingView runs inside this
 * constructor, before a subclass's own fields are set, so it must not rely on them.
 */
package com.zb.android.library.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of a PullToRefreshBase: holds the content view from
 * createLoadingView and turns each state change into one of the on... calls.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Starts as NONE, so a subclass's first setState(RESET) counts as a change and runs onReset.
     */
    private State mCurState = State.NONE;
    private State mPreState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No state is applied here: subclasses look up their views first, then set RESET.
        View container = createLoadingView(context, attrs);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * No-op by default.
     */
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public void setState(State state) {
        // Repeated calls with the same state are ignored. For example, pullHeaderLayout sets
        // PULL_TO_REFRESH on every move, yet onPullToRefresh runs once.
        if (mCurState != state) {
            mPreState = mCurState;
            mCurState = state;
            onStateChanged(state, mPreState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    /**
     * No-op by default; receives the pulled distance as a fraction of the content height.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    /**
     * Only curState picks the hook; NONE and any other value fall through to default and run
     * nothing.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
