/*
 * ImageSpan that draws its drawable centred on the text line instead of on the baseline or bottom.
 * Every constructor passes straight through to ImageSpan, and only draw changes, working from the
 * paint's font metrics at the baseline y it is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public CenteredImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public CenteredImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    public CenteredImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    public CenteredImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public CenteredImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public CenteredImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // ascent is negative and descent positive: with y=100, ascent=-30 and descent=8, the text
        // spans 70 to 108, its middle is 89, and a 20-pixel-high drawable is drawn from 79.
        int fontBottom = y + fmPaint.descent;
        int fontTop = y + fmPaint.ascent;
        // bounds.bottom equals the drawable's height only when its bounds start at top 0.
        int drawableHeight = b.getBounds().bottom;
        // Centers the drawable vertically on the text line
        int centeredY = (fontBottom + fontTop) / 2 - drawableHeight / 2;
        // save and restore keep the translation from carrying over into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(x, centeredY);
        b.draw(canvas);
        canvas.restore();
    }

}
