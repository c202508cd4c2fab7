/*
 * Loading spinner: a ring drawn in two colors whose dividing point sweeps once per second. A
 * ValueAnimator repeats 0 to 360 without end, and onDraw reads its value and invalidates while it
 * runs, so the animator drives redraws without an update listener. Each repeat bumps a counter
 * whose parity swaps the two colors.
 */
package com.zb.android.library.ui.loadingdialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import android.animation.Animator;
import com.zb.android.library.R;
import android.animation.ValueAnimator;

/**
 * <li>
 * Description: 转圈圈加载对话框
 * </li>
 */

public class RoundLoadingView extends View {

    private Paint paint;
    private ValueAnimator valueAnimator;
    private RectF oval;
    /**
     * Its parity chooses which color draws the growing arc; start and cancel reset it to 0.
     */
    private int repeatCount = 0;

    private int roundColor;
    private float roundWidth;
    private int roundProgressColor;

    public RoundLoadingView(Context context) {
        this(context, null);
    }

    public RoundLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        oval = new RectF();
        valueAnimator = new ValueAnimator();
        // The angle speeds up through each one-second turn.
        valueAnimator.setInterpolator(new AccelerateInterpolator(2.6f));
        valueAnimator.setFloatValues(new float[]{0, 360});
        valueAnimator.setDuration(1000L);
        // -1: 无限重复
        valueAnimator.setRepeatCount(-1);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat flips the color parity, so the arc that just filled the ring becomes
                // the shrinking one.
                repeatCount++;
            }
        });

        // The defaults are opaque green for the progress color, opaque red for the ring and a
        // 5-pixel stroke.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF00FF00);
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFFF0000);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        mTypedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; //获取圆心的x坐标
        // Half the stroke is taken off so the ring fits the view; the width is used for both axes.
        // Example: width 100 and stroke 10 give centre 50, radius 45 and an oval from 5 to 95.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);

        float currAngle = (Float) valueAnimator.getAnimatedValue();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true);  // 消除锯齿

        int mCurrRepeatCount = repeatCount;

        if (mCurrRepeatCount % 2 == 0) {
            paint.setColor(roundColor);
        } else {
            paint.setColor(roundProgressColor);
        }

        // The rotation moves the start of the remaining arc. At 90 degrees, this arc starts at the
        // 3 o'clock point and sweeps 270 degrees back to the top.
        canvas.rotate(currAngle, centre, centre);
        canvas.drawArc(oval, -90, 360 - currAngle, false, paint);  //根据进度画圆弧
        // The rotation is undone so the growing arc starts at the top.
        canvas.rotate(-currAngle, centre, centre);

        if (mCurrRepeatCount % 2 == 0) {
            paint.setColor(roundProgressColor);
        } else {
            paint.setColor(roundColor);
        }

        // The growing arc sweeps from the top by currAngle, so together with the first arc it
        // fills the full circle.
        canvas.drawArc(oval, -90, currAngle, false, paint);

        // Keeps redrawing each frame while animating; once cancelled, the last frame stays.
        if (valueAnimator.isRunning()) {
            invalidate();
        }
    }

    public void start() {
        // Resetting makes every start begin with roundColor on the remaining arc.
        repeatCount = 0;
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public void cancel() {
        repeatCount = 0;
        // Posting to the view's queue runs the cancel on the UI thread, after any drawing already
        // queued.
        post(new Runnable() {
            @Override
            public void run() {
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
            }
        });

    }
}
