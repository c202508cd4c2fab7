package com.zb.android.library.ui.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.zb.android.library.R;

/**
 * TextView drawn on a rounded rectangle whose fill colour, border and corner radius come from XML
 * (stv_* attributes); the fill colour can be changed with setSolidColor.
 */
public class ShapeTextView extends AppCompatTextView {

    private GradientDrawable mShape;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        int solidColor = ta.getColor(R.styleable.ShapeTextView_stv_solidColor, Color.TRANSPARENT);
        int strokeColor = ta.getColor(R.styleable.ShapeTextView_stv_strokeColor, Color.TRANSPARENT);
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0);
        float radius = ta.getDimension(R.styleable.ShapeTextView_stv_cornerRadius, 0);
        ta.recycle();

        mShape = new GradientDrawable();
        mShape.setColor(solidColor);
        mShape.setStroke(strokeWidth, strokeColor);
        mShape.setCornerRadius(radius);
        setBackground(mShape);
    }

    public void setSolidColor(int color) {
        mShape.setColor(color);
        invalidate();
    }
}
