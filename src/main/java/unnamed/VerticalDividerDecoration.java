/*
 * Divider decoration for RecyclerView that draws a vertical divider to the right of each item. For
 * drawable and space dividers, it trims padding from the divider's top or bottom when the item is
 * on the start or end edge of the layout. getDividerBound works from the item's top, bottom and
 * right edge plus translation and right margin. The edge tests cover grid, staggered grid and
 * linear layout managers, with orientation branches swapped from the horizontal decoration.
 * setItemOffsets reserves the divider width on the right unless the divider is drawn inside the
 * item, and VerticalBuilder supplies the padding provider, zero on both ends by default.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.zb.android.fanba.platform.ui.divider.FlexibleDividerDecoration;

public class VerticalDividerDecoration extends FlexibleDividerDecoration {

    /**
     * Per-position pixel padding, trimmed from the divider's top at the start edge and from its
     * bottom at the end edge.
     */
    public interface VerticalSizeProvider {
        int getStartPadding(int position, RecyclerView parent);
        int getEndPadding(int position, RecyclerView parent);
    }

    private VerticalSizeProvider sizeProvider;

    protected VerticalDividerDecoration(VerticalBuilder builder) {
        super(builder);
        sizeProvider = builder.sizeProvider;
    }

    @Override
    protected Rect getDividerBound(int pos, RecyclerView parent, View view) {
        Rect dest = new Rect(0, 0, 0, 0);
        int offsetX = (int) ViewCompat.getTranslationX(view);
        int offsetY = (int) ViewCompat.getTranslationY(view);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        dest.top = view.getTop() + offsetY;
        dest.bottom = view.getBottom() + offsetY;
        int size = getDividerSize(pos, parent);
        // Padding applies only to drawable and space dividers. Unlike the horizontal decoration,
        // the divider is not lengthened when the item is not on the end edge.
        if (dividerType == DividerType.DRAWABLE || dividerType == DividerType.SPACE) {
            if (isAtStartEdge(parent, pos)) {
                dest.top = dest.top + sizeProvider.getStartPadding(pos, parent);
            }
            if (isAtEndEdge(parent, pos)) {
                dest.bottom = dest.bottom - sizeProvider.getEndPadding(pos, parent);
            }
            // The divider starts past the right margin. For example, right 100, margin 4, no
            // translation and size 2 give left 104 and right 106.
            dest.left = view.getRight() + params.rightMargin + offsetX;
            dest.right = dest.left + size;
        } else {
            // This divider type is a zero-width line through the middle of the gap. With size 3,
            // half is 1.
            int half = size / 2;
            dest.left = view.getRight() + half + params.rightMargin + offsetX;
            dest.right = dest.left;
        }
        if (positionInsideItem) {
            // Inside-item dividers move left by their size, so they overlap the item's right edge.
            dest.left = dest.left - size;
            dest.right = dest.right - size;
        }
        return dest;
    }

    /**
     * Start side: the top of the layout. For vertical grids that is span group 0 (the last group
     * when reversed), and for horizontal grids span index 0. Linear layouts always count as start.
     */
    private boolean isAtStartEdge(RecyclerView parent, int childPos) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup sslProvider = glm.getSpanSizeLookup();
            int cols = glm.getSpanCount();
            // The branches are swapped relative to HorizontalDividerDecoration: here a horizontal
            // orientation takes the span index test.
            if (glm.getOrientation() != 1) {
                return sslProvider.getSpanIndex(childPos, cols) == 0;
            } else {
                if (glm.getReverseLayout()) {
                    int firstSpan = sslProvider.getSpanGroupIndex(childPos, cols);
                    int lastSpan = sslProvider.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, cols);
                    // For example, 7 items in 3 single-width spans form groups 0 to 2, and when
                    // reversed only items in group 2 pass.
                    return firstSpan == lastSpan;
                } else {
                    return sslProvider.getSpanGroupIndex(childPos, cols) == 0;
                }
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            StaggeredGridLayoutManager.LayoutParams slp =
                    (StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(childPos).getLayoutParams();
            int cols = sglm.getSpanCount();
            int span = slp.getSpanIndex();
            if (sglm.getOrientation() == 1) {
                if (sglm.getReverseLayout()) {
                    boolean hasAnotherAtStart = false;
                    int[] into = sglm.findLastVisibleItemPositions(null);
                    for (int i : into) {
                        // Entries of -1 and the item itself are skipped. The item counts as being
                        // at the edge only if no other listed item shares its span index.
                        if (i == childPos || i == -1) continue;
                        StaggeredGridLayoutManager.LayoutParams olp =
                                (StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(i).getLayoutParams();
                        if (olp.getSpanIndex() == span) {
                            hasAnotherAtStart = true;
                            break;
                        }
                    }
                    return !hasAnotherAtStart;
                } else {
                    // For example, with 2 spans, positions 0 and 1 start the layout.
                    return childPos < cols;
                }
            } else {
                // Horizontal staggered grids treat the first span as the start.
                return slp.getSpanIndex() == 0;
            }
        } else if (lm instanceof LinearLayoutManager) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * End side: the last span group for vertical grids, and for horizontal grids the items whose
     * spans reach the span count. Linear layouts always count as end.
     */
    private boolean isAtEndEdge(RecyclerView parent, int childPos) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup sslProvider = glm.getSpanSizeLookup();
            int cols = glm.getSpanCount();
            int size = parent.getAdapter().getItemCount();
            if (glm.getOrientation() == 1) {
                if (glm.getReverseLayout()) {
                    return sslProvider.getSpanGroupIndex(childPos, cols) == 0;
                } else {
                    // Scans back from the last adapter item to the last one whose span index is 0;
                    // items at or after it are on the end edge.
                    for (int i = size - 1; i >= 0; i--) {
                        if (sslProvider.getSpanIndex(i, cols) == 0) {
                            // For example, with 5 items in 2 single-width spans the scan stops at
                            // item 4, so only item 4 passes.
                            return childPos >= i;
                        }
                    }
                    return true;
                }
            } else {
                // The result of getSpanEndIndex is compared with the span count.
                return getSpanEndIndex(glm, childPos) == cols;
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            StaggeredGridLayoutManager.LayoutParams slp =
                    (StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(childPos).getLayoutParams();
            int cols = sglm.getSpanCount();
            int span = slp.getSpanIndex();
            if (sglm.getOrientation() == 1) {
                if (sglm.getReverseLayout()) {
                    return childPos < cols;
                } else {
                    boolean hasAnotherAtEnd = false;
                    // Reads the last visible position of each span. If another of them shares this
                    // item's span index, the item is not at the end.
                    int[] into = sglm.findLastVisibleItemPositions(null);
                    for (int i : into) {
                        if (i == childPos || i == -1) continue;
                        StaggeredGridLayoutManager.LayoutParams olp =
                                (StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(i).getLayoutParams();
                        if (olp.getSpanIndex() == span) {
                            hasAnotherAtEnd = true;
                            break;
                        }
                    }
                    return !hasAnotherAtEnd;
                }
            } else {
                // Horizontal staggered grids end at the last span, index span count minus 1.
                return span == cols - 1;
            }
        } else if (lm instanceof LinearLayoutManager) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void setItemOffsets(Rect outRect, int pos, RecyclerView parent) {
        // No offset when the divider overlaps the item. Otherwise the right offset equals the
        // divider size.
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, getDividerSize(pos, parent), 0);
        }
    }

    /**
     * Tries paint stroke width, explicit size, then drawable intrinsic width. The first non-null
     * provider is used, and having none throws.
     */
    private int getDividerSize(int pos, RecyclerView parent) {
        int dividerSize;
        if (paintProvider != null) {
            dividerSize = (int) paintProvider.getDividerPaint(pos, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            dividerSize = dividerSizeProvider.getSize(pos, parent);
        } else if (drawableProvider != null) {
            dividerSize = drawableProvider.getDrawable(pos, parent).getIntrinsicWidth();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return dividerSize;
    }

    /**
     * Builder that adds top and bottom padding to the base Builder's settings. Each padding setter
     * replaces the previous provider.
     */
    public static class VerticalBuilder extends Builder<VerticalBuilder> {

        /**
         * Default provider: no padding at either end.
         */
        private VerticalSizeProvider sizeProvider = new VerticalSizeProvider() {
            @Override
            public int getStartPadding(int position, RecyclerView parent) {
                return 0;
            }
            @Override
            public int getEndPadding(int position, RecyclerView parent) {
                return 0;
            }
        };

        public VerticalBuilder(Context context) {
            super(context);
        }

        public VerticalBuilder setSizePx(final int startPx, final int endPx) {
            return setSizeProvider(new VerticalSizeProvider() {
                @Override
                public int getStartPadding(int position, RecyclerView parent) {
                    return startPx;
                }
                @Override
                public int getEndPadding(int position, RecyclerView parent) {
                    return endPx;
                }
            });
        }

        public VerticalBuilder setSizePxAll(int sizePx) {
            return setSizePx(sizePx, sizePx);
        }

        public VerticalBuilder setSizeRes(@DimenRes int startResId, @DimenRes int endResId) {
            // Dimension resources become pixels once, when this method runs.
            return setSizePx(resources.getDimensionPixelSize(startResId), resources.getDimensionPixelSize(endResId));
        }

        public VerticalBuilder setSizeResAll(@DimenRes int sizeResId) {
            return setSizeRes(sizeResId, sizeResId);
        }

        public VerticalBuilder setSizeProvider(VerticalSizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        public VerticalDividerDecoration build() {
            // The base Builder's checkParams runs before the decoration is created.
            checkParams();
            return new VerticalDividerDecoration(this);
        }
    }

}
