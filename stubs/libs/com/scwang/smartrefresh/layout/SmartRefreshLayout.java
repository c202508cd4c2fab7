/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
 * Written from this app's callers; only what they use.
 *
 * A simple pull-to-refresh / load-more container around one content view: pulling the content down
 * past the header's height and letting go refreshes (OnRefreshListener), pulling it up at its end
 * past the footer's height, or scrolling to its end when auto load-more is on, loads more
 * (OnLoadmoreListener). finishRefresh / finishLoadmore close the header / footer again.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Build the header / footer of every layout set up after they are assigned. */
    protected static DefaultRefreshHeaderCreater sHeaderCreater;
    protected static DefaultRefreshFooterCreater sFooterCreater;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private boolean headerInitialized, footerInitialized;

    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean loadmoreFinished;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    /** Offset of the content: > 0 shows the header, < 0 shows the footer. */
    private int spinner;
    private boolean dragging, pullingDown;
    private float downY;
    private final int touchSlop;
    private final int defaultExtent;
    /**
     * This kernel has no methods, so header and footer cannot move the content or change the state
     * through it, as the library's kernel lets them.
     */
    private final RefreshKernel kernel = new RefreshKernel() { };

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (enableAutoLoadmore && canPullUp() && content.canScrollVertically(-1)) {
                        startLoadmore();
                    }
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultExtent = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupViews();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private void setupViews() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
        }
        // Header and footer come only from the static creators: a header declared as the first XML
        // child is taken for the content here, and with no creator none is added, where the
        // library finds such children and otherwise falls back to built-in ones.
        if (header == null && sHeaderCreater != null) {
            header = sHeaderCreater.createRefreshHeader(getContext(), this);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null && sFooterCreater != null) {
            footer = sFooterCreater.createRefreshFooter(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setLoadmoreFinished(loadmoreFinished);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                measureChild(child, widthMeasureSpec, unspecified);
            }
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (header != null && !headerInitialized) {
            headerInitialized = true;
            header.onInitialized(kernel, headerExtent(), headerExtent());
        }
        if (footer != null && !footerInitialized) {
            footerInitialized = true;
            footer.onInitialized(kernel, footerExtent(), footerExtent());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        int contentHeight = 0;
        if (content != null) {
            contentHeight = content.getMeasuredHeight();
            content.layout(left, top, left + content.getMeasuredWidth(), top + contentHeight);
        }
        if (header != null) {
            View view = header.getView();
            view.layout(left, top - view.getMeasuredHeight(), left + view.getMeasuredWidth(), top);
        }
        if (footer != null) {
            View view = footer.getView();
            int bottom = top + contentHeight;
            view.layout(left, bottom, left + view.getMeasuredWidth(), bottom + view.getMeasuredHeight());
        }
    }

    private int headerExtent() {
        int height = header != null ? header.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : defaultExtent;
    }

    private int footerExtent() {
        int height = footer != null ? footer.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : defaultExtent;
    }

    private boolean canPullDown() {
        return enableRefresh && state == RefreshState.None && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadmore && !loadmoreFinished && state == RefreshState.None
                && content != null && !content.canScrollVertically(1);
    }

    /**
     * Only plain touch interception drives the pull here; the library also takes part in nested
     * scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
        }
        return dragging;
    }

    private void startDragIfPulled(float y) {
        float dy = y - downY;
        if (!dragging && Math.abs(dy) > touchSlop) {
            if (dy > 0 && canPullDown()) {
                dragging = true;
                pullingDown = true;
            } else if (dy < 0 && canPullUp()) {
                dragging = true;
                pullingDown = false;
            }
            if (dragging) {
                downY = y;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (dragging) {
                    // The pull moves the content half the finger distance with no upper limit; the
                    // library damps it further and stops it at a multiple of the header height.
                    int offset = (int) ((ev.getY() - downY) / 2);
                    if (pullingDown) {
                        offset = Math.max(0, offset);
                        setState(offset >= headerExtent() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        offset = Math.min(0, offset);
                        setState(-offset >= footerExtent() ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                    }
                    moveSpinner(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad) {
                        startLoadmore();
                    } else {
                        close();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        if (header != null && offset >= 0) {
            float percent = offset / (float) headerExtent();
            if (state == RefreshState.None) {
                header.onReleasing(percent, offset, headerExtent(), headerExtent());
            } else {
                header.onPullingDown(percent, offset, headerExtent(), headerExtent());
            }
        }
        if (footer != null && offset <= 0) {
            float percent = -offset / (float) footerExtent();
            if (state == RefreshState.None) {
                footer.onPullReleasing(percent, -offset, footerExtent(), footerExtent());
            } else {
                footer.onPullingUp(percent, -offset, footerExtent(), footerExtent());
            }
        }
        requestLayout();
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        // The content jumps straight to the header height instead of animating there as in the
        // library.
        moveSpinner(headerExtent());
        if (header != null) {
            header.onStartAnimator(this, headerExtent(), headerExtent());
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        setState(RefreshState.Loading);
        moveSpinner(-footerExtent());
        if (footer != null) {
            footer.onStartAnimator(this, footerExtent(), footerExtent());
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    /**
     * The content jumps straight back to 0 here; the library animates the rebound.
     */
    private void close() {
        setState(RefreshState.None);
        moveSpinner(0);
    }

    private void closeAfter(int delay) {
        if (delay > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    close();
                }
            }, delay);
        } else {
            close();
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (footer != null) {
            footer.setLoadmoreFinished(finished);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            closeAfter(header != null ? header.onFinish(this, true) : 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == RefreshState.Loading) {
            closeAfter(footer != null ? footer.onFinish(this, true) : 0);
        }
        return this;
    }

    /** Refreshing starts on the next main-loop turn, as if the content had been pulled down. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (enableRefresh && state == RefreshState.None) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }
}
