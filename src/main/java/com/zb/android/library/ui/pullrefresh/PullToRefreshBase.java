/*
 * Coordinates touch input, its own scroll position and two state fields. mPullDownState and
 * mPullUpState track each gesture and refresh, and the header and footer mirror them. A negative
 * scrollY means the header is showing, a positive one the footer. onInterceptTouchEvent decides
 * when to take a drag from the content, and onTouchEvent scrolls by a damped delta. On release,
 * startRefreshing or startLoading calls the listener and keeps the header or footer in view. The
 * matching complete method must then be called, or the state stays REFRESHING and further pulls
 * cannot refresh.
 */
package com.zb.android.library.ui.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view between a header and a footer. Pulling down at the top shows the header
 * and, once pulled past it and released, refreshes; pulling up at the bottom (pull load) or
 * scrolling to the bottom (scroll load) loads more. Both end with onPullDownRefreshComplete /
 * onPullUpRefreshComplete.
 *
 * The header and footer sit outside the visible area (negative padding); pulling scrolls this
 * layout to show them.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The drag distance is divided by this, so the header follows the finger more slowly. */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Duration, in milliseconds, of every smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 150;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * Read by refreshLoadingViewsSize from getContentSize. It is 0 until the first layout and
     * serves both as the release threshold and as the scroll target while refreshing.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    private FrameLayout mRefreshableViewWrapper;
    T mRefreshableView;
    private OnRefreshListener<T> mRefreshListener;

    /**
     * By default pull-down refresh is on, and pull load and scroll load are off.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;

    /**
     * Becomes REFRESHING when a refresh starts, and only the complete call or a reset returns it
     * to RESET.
     */
    private ILoadingLayout.State mPullDownState = ILoadingLayout.State.NONE;
    private ILoadingLayout.State mPullUpState = ILoadingLayout.State.NONE;

    /**
     * True once this layout has taken over the current drag; DOWN, UP and CANCEL clear it.
     */
    private boolean mIsHandledTouchEvent;
    /**
     * Y of the last handled event; move deltas are measured from it.
     */
    private float mLastMotionY = -1;
    private int mTouchSlop;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderLayout = new HeaderLoadingLayout(context);
        mFooterLayout = new FooterLoadingLayout(context);
        // Called from the constructor, so a subclass's field initialisers have not yet run when
        // createRefreshableView is invoked.
        mRefreshableView = createRefreshableView(context, attrs);

        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 10 is a placeholder; onSizeChanged stretches the wrapper to this layout's full
        // height.
        addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Creates the view that scrolls inside this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the content is at its top, so a pull down shows the header.
     */
    protected boolean isReadyForPullDown() {
        // No more content above means a pull down shows the header instead of scrolling the
        // content.
        return !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * True when the content is at its bottom, so a pull up (or scroll load) loads more.
     */
    protected boolean isReadyForPullUp() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    /**
     * With false the footer shows the no-more-data hint and scroll load stops; true clears it.
     */
    public void setHasMoreData(boolean hasMoreData) {
        // NO_MORE_DATA is left only by an explicit true; loading and resets both keep it.
        if (!hasMoreData) {
            mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
        } else if (mFooterLayout.getState() == ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    /**
     * Shows the header and refreshes as if the user had pulled down and released.
     */
    public void autoRefresh() {
        // Does nothing while a refresh is already running.
        if (isPullRefreshing()) {
            return;
        }
        startRefreshing();
        // Before the first layout mHeaderHeight is 0, so the scroll target is 0 and the header
        // stays hidden, although the listener is still called.
        smoothScrollTo(-mHeaderHeight);
    }

    public void onPullDownRefreshComplete() {
        if (isPullRefreshing()) {
            // The state is cleared first so that resetHeaderLayout scrolls back to 0 instead of
            // keeping the header in view.
            mPullDownState = ILoadingLayout.State.RESET;
            resetHeaderLayout();
        }
    }

    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = ILoadingLayout.State.RESET;
            resetFooterLayout();
        }
    }

    protected boolean isPullRefreshing() {
        return mPullDownState == ILoadingLayout.State.REFRESHING;
    }

    protected boolean isPullLoading() {
        return mPullUpState == ILoadingLayout.State.REFRESHING;
    }

    /**
     * Called by the kinds when their content was scrolled to the bottom: loads more when scroll
     * load is on and more data remains.
     */
    protected void onScrolledToBottom() {
        // Loads only if no load or refresh is running, the footer does not say no more data, and
        // the content is really at its bottom.
        if (mScrollLoadEnabled && !isPullLoading() && !isPullRefreshing()
                && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA && isReadyForPullUp()) {
            startLoading();
            smoothScrollTo(mFooterHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshLoadingViewsSize();
        // The content takes the whole height; header and footer lie above and below it.
        ViewGroup.LayoutParams lp = mRefreshableViewWrapper.getLayoutParams();
        // Acts only when the height changed, which avoids a layout loop. The posted requestLayout
        // runs after the current pass, so the new wrapper height is measured in a fresh pass.
        if (lp.height != h) {
            lp.height = h;
            mRefreshableViewWrapper.requestLayout();
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int headerHeight = mHeaderLayout.getContentSize();
        int footerHeight = mFooterLayout.getContentSize();
        // The header and footer sizes can change after the first layout; the padding update is
        // posted so it happens outside this layout pass.
        if (headerHeight != mHeaderHeight || footerHeight != mFooterHeight) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshLoadingViewsSize();
                }
            });
        }
    }

    private void refreshLoadingViewsSize() {
        mHeaderHeight = mHeaderLayout.getContentSize();
        mFooterHeight = mFooterLayout.getContentSize();
        // Negative padding hides the header above the top edge and the footer below the bottom.
        // For example, a 120 px header gives top padding -120, and a scrollY of -120 brings it
        // fully into view.
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With both pulls off, touches are never taken; scroll load still works through
        // onScrolledToBottom.
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once the drag is taken, every later event in it goes straight to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                // While refreshing or loading, every move is checked even inside the slop, so the
                // user can drag a visible header or footer right away.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = ev.getY();
                    if (mPullRefreshEnabled && isReadyForPullDown()) {
                        // At the top, the drag is taken if the header is already partly shown or
                        // the finger moves down. Pull-down is checked first, so content that fits
                        // entirely favours the header.
                        mIsHandledTouchEvent = getScrollY() < 0 || deltaY > 0.5f;
                    } else if (mPullLoadEnabled && isReadyForPullUp()) {
                        mIsHandledTouchEvent = getScrollY() > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                // scrollY <= 0 keeps the header side active; a pull up that begins at the top is
                // handled only once scrollY is back to 0.
                if (mPullRefreshEnabled && isReadyForPullDown() && getScrollY() <= 0) {
                    // The drag is damped; a 250 px finger move scrolls 100 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (mPullLoadEnabled && isReadyForPullUp() && getScrollY() >= 0) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Neither side applies, so the drag is released and a later UP does nothing.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // The sign of the scroll decides which side is being released.
                    if (getScrollY() < 0) {
                        if (mPullRefreshEnabled && mPullDownState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startRefreshing();
                            handled = true;
                        }
                        // Always called: it keeps the header at -mHeaderHeight while refreshing,
                        // and otherwise scrolls it back to 0.
                        resetHeaderLayout();
                    } else if (getScrollY() > 0) {
                        if (mPullLoadEnabled && mPullUpState == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    private void pullHeaderLayout(float delta) {
        // A downward finger move (positive delta) lowers scrollY. The clamp at 0 stops a header
        // pull from scrolling over to the footer side.
        int scrollY = getScrollY() - (int) delta;
        if (scrollY > 0) {
            scrollY = 0;
        }
        scrollTo(0, scrollY);
        if (mHeaderHeight != 0) {
            // For example, a scrollY of -60 with a 120 px header passes 0.5; the base
            // LoadingLayout ignores it.
            mHeaderLayout.onPull(Math.abs(scrollY) / (float) mHeaderHeight);
        }
        if (!isPullRefreshing()) {
            // Past the full height the state becomes release. With a 120 px header, -130 gives
            // RELEASE_TO_REFRESH and -100 gives PULL_TO_REFRESH. While refreshing the state is
            // left alone.
            mPullDownState = Math.abs(scrollY) > mHeaderHeight
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
        }
    }

    private void pullFooterLayout(float delta) {
        int scrollY = getScrollY() - (int) delta;
        if (scrollY < 0) {
            scrollY = 0;
        }
        scrollTo(0, scrollY);
        if (mFooterHeight != 0) {
            mFooterLayout.onPull(scrollY / (float) mFooterHeight);
        }
        // With no more data the state is not changed, so mPullUpState never reaches
        // RELEASE_TO_REFRESH and releasing does not start a load.
        if (!isPullLoading() && mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mPullUpState = scrollY > mFooterHeight
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
        }
    }

    /**
     * While refreshing the header stays in view; otherwise it is scrolled away.
     */
    private void resetHeaderLayout() {
        if (!isPullRefreshing()) {
            mPullDownState = ILoadingLayout.State.RESET;
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
        }
        // isPullRefreshing is checked after the reset above, so only a running refresh keeps the
        // header shown.
        smoothScrollTo(isPullRefreshing() ? -mHeaderHeight : 0);
    }

    private void resetFooterLayout() {
        if (!isPullLoading()) {
            mPullUpState = ILoadingLayout.State.RESET;
            // The no-more-data hint survives a reset.
            if (mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
                mFooterLayout.setState(ILoadingLayout.State.RESET);
            }
        }
        smoothScrollTo(isPullLoading() ? mFooterHeight : 0);
    }

    private void startRefreshing() {
        // The state is set before the listener runs, so isPullRefreshing is already true inside
        // the callback.
        mPullDownState = ILoadingLayout.State.REFRESHING;
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startLoading() {
        mPullUpState = ILoadingLayout.State.REFRESHING;
        // The footer keeps its no-more-data hint, but mPullUpState still becomes REFRESHING and
        // needs onPullUpRefreshComplete.
        if (mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
            mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) {
            // A running animation is cancelled first so two animations do not fight over scrollY;
            // the check below then skips a scroll that would not move.
            mScrollAnimator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame scrolls this layout itself, so the header and footer move in or out
                // of the padding area.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
