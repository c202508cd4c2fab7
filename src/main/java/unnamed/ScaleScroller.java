/*
 * Scroller whose startScroll durations are multiplied by a settable factor. A factor above 1 slows
 * those scrolls and one below 1 speeds them up.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaleScroller extends Scroller {

    private double scaleFactor = 1;

    public ScaleScroller(Context context) {
        super(context);
    }

    public ScaleScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public double getScaleFactor() {
        return this.scaleFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Example: a duration of 250 with factor 2.5 gives 625 ms. The product is truncated toward
        // zero when cast to int.
        super.startScroll(startX, startY, dx, dy, (int) ((double) duration * this.scaleFactor));
    }
}
