/*
 * Draws a rounded track, a gradient fill and a percentage label on top of the normal ProgressBar
 * drawing. init prepares the paints, the label metrics and the corner radius. onMeasure records
 * the width and height inside the padding, and draw uses those values with getProgress() read as a
 * percent out of 100. The fill grows from the left edge, and the label sits at its right end once
 * the fill is wide enough.
 */
package com.zb.android.fanba.usercenter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.zb.android.fanba.R;

import unnamed.DeviceUtils;

/**
 * desc   :升级进度条
 */

public class UpgradeProgressDrawable extends ProgressBar {
    Paint mBackgroundPaint;
    Paint mProgressPaint;
    Paint mTextPaint;
    /**
     * rx is the corner radius; mRealWidth and mHeight are the content size without padding and
     * hold measured values only after onMeasure.
     */
    int rx, mHeight, mRealWidth;
    int startColor, endColor;
    int startTextX;
    int textHeight;

    public UpgradeProgressDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public UpgradeProgressDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UpgradeProgressDrawable(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mBackgroundPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.c_bg_second_gray, null));

        startColor = ResourcesCompat.getColor(context.getResources(), R.color.c_progress_start, null);
        endColor = ResourcesCompat.getColor(context.getResources(), R.color.c_progress_end, null);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(sp2px(8));
        mTextPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.c_white, null));

        // The width of the text "10%" is the fill width that draw requires before it shows any
        // label.
        startTextX = (int) mTextPaint.measureText("10%");
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        textHeight = (int) (fm.bottom - fm.top);

        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHeight = DeviceUtils.dipToPx(30f);
        // The radius is a quarter of the 30dp starting height. It is not recomputed when onMeasure
        // replaces mHeight, so it stays tied to 30dp whatever the measured height.
        rx = mHeight / 4;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //画背景
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), rx, rx, mBackgroundPaint);

        // Example: progress 45 with mRealWidth 200 gives 0.45 here and a fill 90 px wide.
        float progress = getProgress() * 1.0f / 100;
        if (progress > 0) {
            float width = progress * mRealWidth;
            // The gradient is rebuilt on every draw so the end color always lands at the fill's
            // current right edge.
            LinearGradient lg = new LinearGradient(0, 0, width, mHeight, startColor, endColor, Shader.TileMode.CLAMP);
            mProgressPaint.setShader(lg);

            canvas.drawRoundRect(new RectF(0, 0, width, mHeight)
                    , rx, rx, mProgressPaint);

            if (width > startTextX) {
                String progressStr = getProgress() + "%";
                // Centers the text box within mHeight. Because ascent is negative, subtracting it
                // moves from the box top down to the baseline.
                int y = (int) ((mHeight - textHeight) / 2 - mTextPaint.ascent());
                // Right-aligns the label half a corner radius inside the end of the fill.
                canvas.drawText(progressStr, mRealWidth*progress - mTextPaint.measureText(progressStr) - rx / 2, y, mTextPaint);
            }
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mRealWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        mHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float sp2px(int sp) {
        // The scaled size is truncated to a whole pixel before being returned as a float; for
        // example, 8sp at a scale of 2.625 gives 21.0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
