/*
 * Stacks two scrolling pages vertically and slides the pair between page one and page two, either
 * by a drag or by a call. One offset, mMoveLen, runs from 0 (page one showing) to minus the
 * container height (page two showing), and both children are placed from it. Touch listeners on
 * the children mark when the inner scroll views sit at an edge. dispatchTouchEvent drags the
 * offset and picks a direction on release. A Timer then posts ticks through a Handler to the
 * thread that ran init, where scrollView steps the offset until it snaps to a page.
 */
package com.zb.android.fanba.product.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 上下两页纵向滚动的布局容器
 *
 */

public class ScrollViewContainer extends FrameLayout {

    private static final String TAG = ScrollViewContainer.class.getSimpleName();

    /**
     * Values of state: animating toward page two, animating toward page one, or idle.
     */
    public static final int AUTO_UP = 0;
    public static final int AUTO_DOWN = 1;
    public static final int DONE = 2;
    /**
     * Pixels the offset moves on each timer tick.
     */
    public static final float SPEED = 6.5f;

    private boolean isMeasured = false;
    private int state = DONE;

    private View topView;
    private View bottomView;

    private float mLastY;
    /**
     * Vertical offset of the top child in pixels; touch handling clamps it between -mViewHeight
     * and 0, and scrollView always ends an animation exactly on one of those bounds.
     */
    private float mMoveLen;
    private float mLastX;
    /**
     * Set only through the delayed handler message from setIsViewReady; until it is true, neither
     * touch listener allows a pull.
     */
    private boolean isViewReady = false;


    //标记当前页面位置
    private int mCurrentViewIndex = 0;

    /**
     * Taken in onMeasure from the container's own measured size; the snap bounds use this height,
     * not the children's heights.
     */
    private int mViewHeight;
    private int mViewWidth;

    //添加手指速度监测
    private VelocityTracker vt;

    //上拉和下拉状态
    private boolean canPullUp, canPullDown;


    private float deltaY;
    private float deltaX;
    /**
     * Gesture state: 0 after a down event, raised each time a vertical move cannot pull the pages,
     * and -1 after a second pointer. The offset follows the finger only while it is 0, so one
     * blocked vertical step locks the pages for the rest of the gesture.
     */
    private int mEvents;

    //主线程处理器
    private WeakHandler handler = null;
    private ScrollTimer mTimer;


    /**
     * 通知view准备完毕
     */
    public void setIsViewReady(boolean isViewReady) {
        // Only true is ever delivered, after 500 ms; passing false has no effect, and nothing
        // happens while the handler is null.
        if (isViewReady && null != handler) {
            Message msg = new Message();
            // What 50 marks a ready message; WeakHandler treats every other message as an
            // animation tick.
            msg.what = 50;
            msg.arg1 = isViewReady ? 1 : 0;
            handler.sendMessageDelayed(msg, 500L);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public int getCurPage() {
        return mCurrentViewIndex;
    }

    //分页回调
    private OnPageChangeListener onPageChangeListener;


    public interface OnPageChangeListener {
        //页面切换完成时调用
        void onPageSelected(int position);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the top child at index 0 and a second child at index 1 that is a ScrollView or
        // holds one as its first child; the second child is placed as a whole, but the touch
        // listener goes on the ScrollView found in it.
        if (getChildCount() > 0) {
            topView = getChildAt(0);
            final View secondChild = getChildAt(1);
            bottomView = getBottomScrollView(secondChild);
            bottomView.setOnTouchListener(bottomViewTouchListener);
            topView.setOnTouchListener(topViewTouchListener);
            // Placement happens here: each layout pass, started by requestLayout during a drag or
            // a tick, puts the top child at mMoveLen and the second child directly below it. With
            // mMoveLen at -510.5, the int cast gives -510.
            topView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    if (topView != null && secondChild != null) {
                        topView.layout(0, (int) mMoveLen, mViewWidth, topView.getMeasuredHeight() + (int) mMoveLen);
                        secondChild.layout(0, topView.getMeasuredHeight() + (int) mMoveLen, mViewWidth, topView.getMeasuredHeight() + (int) mMoveLen + secondChild.getMeasuredHeight());
                        // On page two with the bottom list at its top, a downward drag is allowed
                        // without waiting for the bottom child's own touch listener.
                        if (mCurrentViewIndex == 1) {
                            if (null != bottomView && 0 == bottomView.getScrollY()) {
                                canPullDown = true;
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Runs when the top child gets an event, which happens in super.dispatchTouchEvent after the
     * container's own handling, so each move is judged on the flag from earlier events.
     */
    private View.OnTouchListener topViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                ScrollView topScrollView = (ScrollView) v;
                // A pull up is allowed on page one once the top list is scrolled to its end
                // (scrollY equals content height minus viewport height) or its content fits
                // without scrolling. An exception, such as a child that is not a ScrollView,
                // leaves canPullUp as it was.
                if (isViewReady && null != topScrollView && (topScrollView.getScrollY() == topScrollView.getChildAt(0).getMeasuredHeight() - topScrollView.getMeasuredHeight()
                        || topScrollView.getChildAt(0).getMeasuredHeight() <= topScrollView.getMeasuredHeight()) && mCurrentViewIndex == 0) {
                    canPullUp = true;
                    if (null != mMoveListener) {
                        mMoveListener.onPullUp();
                    }
                } else {
                    canPullUp = false;
                }
            } catch (Exception e) {
            }
            // Returning false lets the scroll view still handle the event itself.
            return false;
        }
    };
    private OnMoveListener mMoveListener;

    private View.OnTouchListener bottomViewTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                ScrollView bottomScrollView = getBottomScrollView(v);
                // A pull down is allowed only on page two, with the bottom list scrolled to its
                // very top.
                if (isViewReady && null != bottomScrollView && bottomScrollView.getScrollY() == 0 && mCurrentViewIndex == 1) {
                    canPullDown = true;
                    if (null != mMoveListener) {
                        mMoveListener.onPullDown();
                    }
                } else {
                    canPullDown = false;
                }
            } catch (Exception e) {
            }
            return false;
        }
    };

    public ScrollViewContainer(Context context) {
        super(context);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 获取底部的ScrollView
     *
     * @param v 底部视图或其容器
     * @return BottomScrollView
     */
    public ScrollView getBottomScrollView(View v) {
        // Looks one level deep: returns v if it is a ScrollView, else its first child when that is
        // a ScrollView; a v that is not a ViewGroup gives null.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            if (viewGroup instanceof ScrollView) {
                return (ScrollView) viewGroup;
            } else {
                viewGroup = (ViewGroup) viewGroup.getChildAt(0);
                if (viewGroup instanceof ScrollView) {
                    return (ScrollView) viewGroup;
                }
            }
        }
        return null;
    }

    public void toPageTwo() {
        // Jumps the offset just past halfway and animates the rest. With a height of 1000 the
        // offset becomes -510 by integer division, and at 6.5 px per tick it takes 76 ticks to
        // reach -1000.
        mMoveLen = -mViewHeight/2 - 10;
        state = AUTO_UP;
        // 2 is the tick period in milliseconds, handed to Timer.schedule.
        mTimer.startTimer(2);
    }

    public void toPageOne() {
        // Animates from the current offset; if the offset is already 0, the first tick only stops
        // the timer.
        state = AUTO_DOWN;
        mTimer.startTimer(2);
    }

    private void scrollView() {
        // An offset of exactly 0 stops the timer even when state is AUTO_UP, so an upward
        // animation has to start from a non-zero offset, as toPageTwo and a release after a drag
        // give it.
        if (mMoveLen != 0) {
            if (state == AUTO_UP) {
                mMoveLen -= SPEED;
                // The page index changes on the first tick, before the listener is told.
                mCurrentViewIndex = 1;
                // Overshoot is clamped and the listener fires once, on the landing tick; the next
                // tick finds state DONE and stops the timer.
                if (mMoveLen <= -mViewHeight) {
                    mMoveLen = -mViewHeight;
                    state = DONE;
                    if (null != onPageChangeListener) {
                        onPageChangeListener.onPageSelected(1);
                    }
                }
            } else if (state == AUTO_DOWN) {
                mCurrentViewIndex = 0;
                mMoveLen += SPEED;
                if (mMoveLen >= 0) {
                    mMoveLen = 0;
                    state = DONE;
                    if (null != onPageChangeListener) {
                        onPageChangeListener.onPageSelected(0);
                    }
                }
            } else {
                mTimer.stopTimer();
            }
        } else {
            mTimer.stopTimer();
        }
        // Each tick asks for layout, which runs the global-layout listener that moves both
        // children.
        requestLayout();
    }


    /**
     * Synchronized and null-guarded, so calling it again from onResume only rebuilds what
     * clearTimer dropped. The Handler binds to the looper of the thread that runs init.
     */
    private synchronized void init() {
        if (null == handler) {
            handler = new WeakHandler(this);
        }
        if(null == mTimer){
            mTimer = new ScrollTimer(handler);
        }
    }

    /**
     * Holds the container through a WeakReference, so queued ticks do nothing once the container
     * has been collected.
     */
    static class WeakHandler extends Handler {
        private WeakReference<ScrollViewContainer> containerRef;

        public WeakHandler(ScrollViewContainer container) {
            containerRef = new WeakReference<ScrollViewContainer>(container);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != containerRef) {
                ScrollViewContainer container = containerRef.get();
                if (null != container) {
                    if (50 == msg.what) {
                        container.isViewReady = 1 == msg.arg1;
                    } else {
                        container.scrollView();
                    }

                }
            }

        }
    }


    /**
     * 生命周期回调
     */
    public void onResume() {
        init();
    }


    public void onPause() {
        clearTimer();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Exceptions in the container's own handling are printed and the event still reaches the
        // children; if super.dispatchTouchEvent throws, true is returned.
        boolean flag = true;
        try {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (vt == null) {
                        vt = VelocityTracker.obtain();//速度追踪
                    } else {
                        vt.clear();//表示不是第一次按下
                    }
                    mLastY = event.getY();
                    mLastX = event.getX();
                    vt.addMovement(event);
                    mEvents = 0;//重置多点触控标记
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (vt != null) {
                        vt.addMovement(event);
                    }
                    //判断手指是在上下滑动还是在侧向滑动

                    deltaX = Math.abs(event.getX() - mLastX);
                    deltaY = Math.abs(event.getY() - mLastY);

                    if (deltaY > deltaX) {
                        if (canPullUp && mCurrentViewIndex == 0 && mEvents == 0) {
                            // The finger's vertical step moves the offset; an upward drag gives a
                            // negative step, pulling page two in.
                            mMoveLen += (event.getY() - mLastY);
                            if (mMoveLen > 0) {
                                mMoveLen = 0;
                                mCurrentViewIndex = 0;
                            } else if (mMoveLen < -mViewHeight) {
                                mMoveLen = -mViewHeight;
                                mCurrentViewIndex = 1;
                            }

                            // Once the pages have moved more than 8 px, the child gets a cancel in
                            // place of this move, so its own scrolling stops.
                            if (mMoveLen < -8) {
                                event.setAction(MotionEvent.ACTION_CANCEL);
                            }
                        } else if (canPullDown && mCurrentViewIndex == 1 && mEvents == 0) {
                            mMoveLen += (event.getY() - mLastY);

                            if (mMoveLen < -mViewHeight) {
                                mMoveLen = -mViewHeight;
                                mCurrentViewIndex = 1;
                            } else if (mMoveLen > 0) {
                                mMoveLen = 0;
                                mCurrentViewIndex = 0;
                            }

                            // The same 8 px threshold, measured from the page-two position: with a
                            // height of 1000, any offset above -992 cancels the child's event.
                            if (mMoveLen > 8 - mViewHeight) {
                                event.setAction(MotionEvent.ACTION_CANCEL);
                            }
                        } else {
                            mEvents++;
                        }
                    }
                    mLastY = event.getY();
                    mLastX = event.getX();
                    requestLayout();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    // A second pointer sets -1, which blocks dragging until the next down event
                    // resets it.
                    mEvents = -1;
                    break;
                case MotionEvent.ACTION_UP:
                    mLastY = event.getY();
                    mLastX = event.getX();

                    deltaY = deltaX = 0;

                    vt.addMovement(event);
                    vt.computeCurrentVelocity(700);               //以700毫秒为单位计算速度
                    float yvVelocity = vt.getYVelocity();       //竖直方向速度
                    // Only a release between the two pages animates. With a height of 1000, offset
                    // -600 at speed 300 picks AUTO_UP by position, and offset -200 at speed -800
                    // picks AUTO_UP by direction.
                    if (mMoveLen != 0) {
                        if (mMoveLen != -mViewHeight) {
                            if (Math.abs(yvVelocity) < 500) {           //速度较小时按位置决定滚向哪一页，否则按滑动方向决定
                                if (mMoveLen <= -mViewHeight / 2) {
                                    state = AUTO_UP;
                                } else if (mMoveLen > -mViewHeight / 2) {
                                    state = AUTO_DOWN;
                                }
                            } else {
                                if (yvVelocity < 0) {                 // 因为向上滑y方向速度为负
                                    state = AUTO_UP;
                                } else {
                                    state = AUTO_DOWN;
                                }
                            }
                            mTimer.startTimer(2);
                            // The tracker is recycled only here and on cancel; otherwise it is
                            // kept and cleared on the next down.
                            releaseVelocityTracker();//注意这里要用后回收
                            // Once an animation has started, the children get a cancel in place
                            // of the up event.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    releaseVelocityTracker();//注意这里要用后回收
                    break;
                default:
                    flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            flag = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * @return void
     * @props: 释放手指速率追踪器
     */
    private void releaseVelocityTracker() {
        if (null != vt) {
            vt.clear();
            vt.recycle();
            vt = null;
        }
    }

    /**
     * Left empty so FrameLayout does not place the children; the global-layout listener added in
     * onFinishInflate places them.
     */
    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
    }

    static class ScrollTimer {
        private TimerTick task;
        private Handler handler;
        private Timer timer;

        public ScrollTimer(Handler handler){
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Schedules only when no task is running, so repeated calls during an animation do not add
         * a second tick stream; the first tick is posted at once.
         */
        public void startTimer(long delay){
            if(null == task) {
                task = new TimerTick(handler);
                timer.schedule(task, 0, delay);
            }
        }

        public void stopTimer(){
            if(null != task){
                // Cancels only the task, so the next startTimer can schedule a new one on the same
                // Timer.
                task.cancel();
                task = null;
            }
            if(null != handler){
                // This removes every pending message on the handler. A ready message queued
                // by setIsViewReady is dropped with the ticks, and isViewReady then stays
                // unchanged.
                handler.removeCallbacksAndMessages(null);
            }
        }


        class TimerTick extends TimerTask{
            private Handler handler;
            public TimerTick(Handler handler){
                this.handler = handler;
            }
            @Override
            public void run() {
                // Runs on the Timer's thread and only posts an empty message (what 0), so
                // scrollView and the layout changes happen on the handler's thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }


    /**
     * 清除timer
     */
    private void clearTimer() {
        // Drops the timer and the handler; onResume calls init, which builds both again.
        releaseVelocityTracker();//注意这里要用后回收
        if (null != mTimer) {
            mTimer.stopTimer();
            mTimer = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing in this class sets the listeners again on reattach.
        onPageChangeListener = null;
        mMoveListener = null;
    }

    public void onDestroy() {
        // Unlike onPause, this also drops both listeners.
        clearTimer();
        onPageChangeListener = null;
        mMoveListener = null;
    }

    public void setOnMoveListener(OnMoveListener listener){
        mMoveListener = listener;
    }

    public interface OnMoveListener{
        void onPullUp();
        void onPullDown();
    }


}
