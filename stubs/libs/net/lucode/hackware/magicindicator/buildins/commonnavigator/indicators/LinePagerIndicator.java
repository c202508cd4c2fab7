/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * Written from this app's callers; only what they use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line along the bottom under the selected title, sliding with the pager. The line spans the
 * title's width less xOffset on each side (the only mode here).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;

    private int mode = MODE_MATCH_EDGE;
    private float xOffset;
    private float lineHeight;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> titleBounds = new ArrayList<>();
    private int position;
    private float positionOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** One colour per title, repeated when there are fewer colours than titles. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titleBounds.isEmpty() || position < 0 || position >= titleBounds.size()) {
            return;
        }
        Rect current = titleBounds.get(position);
        Rect next = position + 1 < titleBounds.size() ? titleBounds.get(position + 1) : current;
        float left = current.left + (next.left - current.left) * positionOffset + xOffset;
        float right = current.right + (next.right - current.right) * positionOffset - xOffset;
        if (!colors.isEmpty()) {
            // Only the current position's colour is used, so the colour jumps when the selection
            // changes. The library's LinePagerIndicator blends it with the next position's colour
            // by positionOffset as the pager scrolls.
            paint.setColor(colors.get(position % colors.size()));
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
        invalidate();
    }
}
