/*
 * Divider decoration for RecyclerView that draws a horizontal divider under each item. For
 * drawable and space dividers, it trims padding from the divider's start or end when the item sits
 * on that edge of the layout. getDividerBound builds the divider rectangle from the item view's
 * edges, translation and bottom margin. The edge tests cover grid, staggered grid and linear
 * layout managers, reversed layouts included. setItemOffsets reserves the divider height below
 * each item unless the divider is drawn inside it, and HorizontalBuilder supplies the padding
 * provider, which defaults to zero on both sides.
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

public class HorizontalDividerDecoration extends FlexibleDividerDecoration {

    /**
     * Supplies per-position padding in pixels. Start padding is trimmed from the divider's left at
     * the start edge, and end padding from its right at the end edge.
     */
    public interface HorizontalSizeProvider {
        int getStartPadding(int position, RecyclerView parent);
        int getEndPadding(int position, RecyclerView parent);
    }

    private HorizontalSizeProvider sizeProvider;

    protected HorizontalDividerDecoration(HorizontalBuilder builder) {
        super(builder);
        sizeProvider = builder.sizeProvider;
    }

    @Override
    protected Rect getDividerBound(int pos, RecyclerView parent, View view) {
        final Rect dest = new Rect(0, 0, 0, 0);
        // Translation is added so the divider follows an item that is moved or animated.
        final int offsetX = (int) ViewCompat.getTranslationX(view);
        final int offsetY = (int) ViewCompat.getTranslationY(view);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        dest.left = view.getLeft() + offsetX;
        dest.right = view.getRight() + offsetX;
        // The size comes from the first configured provider; see getDividerSize.
        final int size = getDividerSize(pos, parent);
        if (dividerType == DividerType.DRAWABLE || dividerType == DividerType.SPACE) {
            // Padding applies only to drawable and space dividers. The other divider type is a
            // line across the item's full width.
            if (isAtStartEdge(parent, pos)) {
                dest.left = dest.left + sizeProvider.getStartPadding(pos, parent);
            }
            if (isAtEndEdge(parent, pos)) {
                dest.right = dest.right - sizeProvider.getEndPadding(pos, parent);
            } else {
                // An item not on the end edge has its divider extended right by the divider size.
                // For example, a 2 px divider under an item spanning 0 to 100 covers 0 to 102.
                dest.right = dest.right + getDividerSize(pos, parent);
            }
            // The divider starts below the bottom margin. For example, bottom 200, margin 4, no
            // translation and size 2 give top 204 and bottom 206.
            dest.top = view.getBottom() + params.bottomMargin + offsetY;
            dest.bottom = dest.top + size;
        } else {
            // This divider type is a zero-height line through the middle of the gap. With size 3,
            // half is 1 by integer division.
            final int half = size / 2;
            dest.top = view.getBottom() + half + params.bottomMargin + offsetY;
            dest.bottom = dest.top;
        }
        if (positionInsideItem) {
            // When drawn inside the item, the rectangle moves up by its own size, so it overlaps
            // the item's bottom instead of the reserved gap.
            dest.top = dest.top - size;
            dest.bottom = dest.bottom - size;
        }
        return dest;
    }

    /**
     * Start side: the first column for vertical grids, and the first span group for horizontal
     * grids (the last group when reversed). Linear layouts always count as start, and unknown
     * layout managers return false.
     */
    private boolean isAtStartEdge(RecyclerView parent, int childPos) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup sslProvider = glm.getSpanSizeLookup();
            int cols = glm.getSpanCount();
            // Orientation 1 is vertical in RecyclerView's layout managers.
            if (glm.getOrientation() == 1) {
                return sslProvider.getSpanIndex(childPos, cols) == 0;
            } else {
                if (glm.getReverseLayout()) {
                    // In a reversed horizontal grid the start is the last span group. For example,
                    // 7 items in 3 single-width spans form groups 0 to 2, and only items in group
                    // 2 pass.
                    int firstSpan = sslProvider.getSpanGroupIndex(childPos, cols);
                    int lastSpan = sslProvider.getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, cols);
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
                return span == 0;
            } else {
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
                    // Without reversal, the first span-count positions start the layout; with 3
                    // spans, positions 0, 1 and 2 pass.
                    return childPos < cols;
                }
            }
        } else if (lm instanceof LinearLayoutManager){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirror of isAtStartEdge for the end side: the last column for vertical grids, and the last
     * span group for horizontal grids. Linear layouts always count as end.
     */
    private boolean isAtEndEdge(RecyclerView parent, int childPos) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup sslProvider = glm.getSpanSizeLookup();
            int cols = glm.getSpanCount();
            int size = parent.getAdapter().getItemCount();
            if (glm.getOrientation() == 1) {
                // The result of getSpanEndIndex is compared with the span count to find items
                // whose spans reach the last column.
                return getSpanEndIndex(glm, childPos) == cols;
            } else {
                if (glm.getReverseLayout()) {
                    return sslProvider.getSpanGroupIndex(childPos, cols) == 0;
                } else {
                    // Scans back from the last adapter item to the last one whose span index is 0;
                    // items at or after it are on the end edge.
                    for (int i = size - 1; i >= 0; i--) {
                        if (sslProvider.getSpanIndex(i, cols) == 0) {
                            // For example, with 7 items in 3 single-width spans the scan stops at
                            // item 6 (span index 0), so only item 6 passes. The final return true
                            // covers a grid where no item has span index 0.
                            return childPos >= i;
                        }
                    }
                    return true;
                }
            }
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            StaggeredGridLayoutManager.LayoutParams slp =
                    (StaggeredGridLayoutManager.LayoutParams) sglm.findViewByPosition(childPos).getLayoutParams();
            int cols = sglm.getSpanCount();
            int span = slp.getSpanIndex();
            if (sglm.getOrientation() == 1) {
                return span == cols - 1;
            } else {
                if (sglm.getReverseLayout()) {
                    // A reversed horizontal staggered grid ends at its first span-count positions.
                    return childPos < cols;
                } else {
                    boolean hasAnotherAtEnd = false;
                    // Reads the last visible position of each span. The item is at the end only if
                    // none of those other items shares its span index.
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
            }
        } else if (lm instanceof LinearLayoutManager) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void setItemOffsets(Rect outRect, int pos, RecyclerView parent) {
        if (positionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerSize(pos, parent));
        }
    }

    /**
     * Providers are tried in a fixed order: paint stroke width, explicit size, drawable intrinsic
     * height, then space size. The first non-null one is used, and having none throws.
     */
    private int getDividerSize(int pos, RecyclerView parent) {
        int dividerSize;
        if (paintProvider != null) {
            dividerSize = (int) paintProvider.getDividerPaint(pos, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            dividerSize = dividerSizeProvider.getSize(pos, parent);
        } else if (drawableProvider != null) {
            dividerSize = drawableProvider.getDrawable(pos, parent).getIntrinsicHeight();
        } else if (spaceSizeProvider != null) {
            dividerSize = spaceSizeProvider.getSize(pos, parent);
        } else {
            throw new RuntimeException("failed to get size");
        }
        return dividerSize;
    }

    /**
     * Builder that adds start and end padding to the base Builder's settings. Each padding setter
     * replaces the previous provider.
     */
    public static class HorizontalBuilder extends Builder<HorizontalBuilder> {

        /**
         * Default provider: no padding on either side.
         */
        private HorizontalSizeProvider sizeProvider = new HorizontalSizeProvider() {
            @Override
            public int getStartPadding(int position, RecyclerView parent) {
                return 0;
            }
            @Override
            public int getEndPadding(int position, RecyclerView parent) {
                return 0;
            }
        };

        public HorizontalBuilder(Context context) {
            super(context);
        }

        public HorizontalBuilder setSizePx(final int startPx, final int endPx) {
            return setSizeProvider(new HorizontalSizeProvider() {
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

        public HorizontalBuilder setSizePxAll(int sizePx) {
            return setSizePx(sizePx, sizePx);
        }

        public HorizontalBuilder setSizeRes(@DimenRes int startResId, @DimenRes int endResId) {
            // Dimension resources are converted to pixels once, when this method runs.
            return setSizePx(resources.getDimensionPixelSize(startResId), resources.getDimensionPixelSize(endResId));
        }

        public HorizontalBuilder setSizeResAll(@DimenRes int sizeResId) {
            return setSizeRes(sizeResId, sizeResId);
        }

        public HorizontalBuilder setSizeProvider(HorizontalSizeProvider sizeProvider) {
            this.sizeProvider = sizeProvider;
            return this;
        }

        public HorizontalDividerDecoration build() {
            // The base Builder's checkParams runs before the decoration is created.
            checkParams();
            return new HorizontalDividerDecoration(this);
        }
    }



}
