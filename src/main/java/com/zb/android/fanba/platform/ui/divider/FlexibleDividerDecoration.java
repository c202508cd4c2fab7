/*
 * Builds a RecyclerView divider from a Builder whose choices are fixed in the constructor. A paint
 * provider wins over a colour, a colour wins over space, and with none of these a drawable is used
 * (the one given, or the theme's listDivider). getItemOffsets reserves room through the subclass's
 * setItemOffsets. onDraw walks the visible children, asks the subclass for each divider's Rect and
 * draws with the chosen provider. Providers are asked per adapter position, so dividers can differ
 * from row to row.
 */
package com.zb.android.fanba.platform.ui.divider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration drawing one divider per item: a paint line, a coloured line, a drawable or
 * blank space. Subclasses give each divider's bound and the space it takes beside its item.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stroke width, in pixels, for COLOR dividers when no size was given.
     */
    private static final int DEFAULT_SIZE = 2;
    /**
     * The single theme attribute read for the default drawable; index 0 in the TypedArray below.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    protected enum DividerType {
        DRAWABLE, PAINT, COLOR, SPACE
    }

    /**
     * Overwritten in every branch of the constructor, so this default is never what decides the
     * type.
     */
    protected DividerType dividerType = DividerType.DRAWABLE;
    protected PaintProvider paintProvider;
    protected ColorProvider colorProvider;
    protected DrawableProvider drawableProvider;
    protected SizeProvider dividerSizeProvider;
    protected SizeProvider spaceSizeProvider;
    /**
     * Only stored here, for subclasses to read.
     */
    protected boolean positionInsideItem;
    /**
     * Created only for COLOR and reused on every draw; for every other type it stays null.
     */
    private Paint paint;

    protected FlexibleDividerDecoration(Builder builder) {
        // The order of these checks sets the priority. Only the first provider present in the
        // chain is used, so for example a colour set together with space gives a COLOR divider
        // with no spacing.
        if (builder.paintProvider != null) {
            dividerType = DividerType.PAINT;
            paintProvider = builder.paintProvider;
        } else if (builder.colorProvider != null) {
            dividerType = DividerType.COLOR;
            colorProvider = builder.colorProvider;
            paint = new Paint();
            // A COLOR divider always has a size provider, either the builder's or the 2-pixel
            // default, because onDraw uses it as the stroke width.
            dividerSizeProvider = builder.sizeProvider;
            if (dividerSizeProvider == null) {
                dividerSizeProvider = new SizeProvider() {
                    @Override
                    public int getSize(int position, RecyclerView parent) {
                        return DEFAULT_SIZE;
                    }
                };
            }
        } else if (builder.spaceSizeProvider != null) {
            dividerType = DividerType.SPACE;
            spaceSizeProvider = builder.spaceSizeProvider;
        } else {
            dividerType = DividerType.DRAWABLE;
            // The theme drawable is read once, and that same Drawable instance serves every
            // position. If the theme has none, the provider returns null and onDraw skips drawing.
            if (builder.drawableProvider == null) {
                TypedArray a = builder.context.obtainStyledAttributes(ATTRS);
                final Drawable divider = a.getDrawable(0);
                a.recycle();
                drawableProvider = new DrawableProvider() {
                    @Override
                    public Drawable getDrawable(int position, RecyclerView parent) {
                        return divider;
                    }
                };
            } else {
                drawableProvider = builder.drawableProvider;
            }
            // May stay null; onDraw never reads dividerSizeProvider for drawables.
            dividerSizeProvider = builder.sizeProvider;
        }
        positionInsideItem = builder.positionInsideItem;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // SPACE dividers only take offsets and draw nothing.
        if (parent.getAdapter() == null || dividerType == DividerType.SPACE) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A child being added or removed in an animation can have no adapter position;
            // skipping it keeps -1 away from the providers.
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = getDividerBound(pos, parent, child);
            switch (dividerType) {
                case DRAWABLE:
                    Drawable drawable = drawableProvider.getDrawable(pos, parent);
                    if (drawable != null) {
                        drawable.setBounds(bounds);
                        drawable.draw(c);
                    }
                    break;
                case PAINT:
                    Paint linePaint = paintProvider.getDividerPaint(pos, parent);
                    // The line runs from the top-left to the bottom-right corner of bounds, so a
                    // straight line needs a Rect that is flat in one direction. Colour and width
                    // come from the caller's Paint.
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, linePaint);
                    break;
                case COLOR:
                    // The shared paint is reset for every item, so each position can have its own
                    // colour and width.
                    paint.setColor(colorProvider.dividerColor(pos, parent));
                    paint.setStrokeWidth(dividerSizeProvider.getSize(pos, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect rect, View v, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(v);
        // Views with no adapter position get no offset, and setItemOffsets is not asked about
        // them.
        if (pos == RecyclerView.NO_POSITION) {
            rect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(rect, pos, parent);
    }

    /**
     * Index just past the last span the item covers, e.g. 2 for an item of span size 2 at span
     * index 0; it equals the span count for an item at the end of its row.
     */
    protected int getSpanEndIndex(GridLayoutManager glm, int position) {
        GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
        // For example, span index 1 plus span size 1 gives 2; with a span count of 3 that item is
        // not at the end of its row.
        return lookup.getSpanIndex(position, glm.getSpanCount()) + lookup.getSpanSize(position);
    }

    /**
     * Returns the rectangle in which the divider for the child at position is drawn.
     */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /**
     * Fills outRect with the space to reserve for the item at position.
     */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    public interface PaintProvider {
        Paint getDividerPaint(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    /**
     * T is the concrete builder subclass; every setter casts this to T unchecked, so chained calls
     * keep the subclass's methods.
     */
    public static class Builder<T extends Builder> {

        protected Context context;
        protected Resources resources;
        private PaintProvider paintProvider;
        private ColorProvider colorProvider;
        private DrawableProvider drawableProvider;
        private SizeProvider sizeProvider;
        private SizeProvider spaceSizeProvider;
        private boolean positionInsideItem = false;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        /**
         * Selects a PAINT divider; the Paint's own colour and stroke width are used, and the same
         * Paint instance is returned for every position.
         */
        public T paint(final Paint paint) {
            paintProvider = new PaintProvider() {
                @Override
                public Paint getDividerPaint(int position, RecyclerView parent) {
                    return paint;
                }
            };
            return (T) this;
        }

        public T color(final int color) {
            colorProvider = new ColorProvider() {
                @Override
                public int dividerColor(int position, RecyclerView parent) {
                    return color;
                }
            };
            return (T) this;
        }

        /**
         * The colour is resolved once, at call time, through the builder's context.
         */
        public T colorRes(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T drawable(final Drawable drawable) {
            drawableProvider = new DrawableProvider() {
                @Override
                public Drawable getDrawable(int position, RecyclerView parent) {
                    return drawable;
                }
            };
            return (T) this;
        }

        public T drawable(@DrawableRes int id) {
            // The drawable is resolved once, and that single instance is shared by every position.
            return drawable(ContextCompat.getDrawable(context, id));
        }

        public T size(final int size) {
            sizeProvider = new SizeProvider() {
                @Override
                public int getSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        public T sizeRes(@DimenRes int sizeId) {
            // Converts the dimension resource to whole pixels before storing it as a fixed size.
            return size(resources.getDimensionPixelSize(sizeId));
        }

        /**
         * Leads to a SPACE divider only when neither paint nor colour is also set.
         */
        public T space(final int size) {
            spaceSizeProvider = new SizeProvider() {
                @Override
                public int getSize(int position, RecyclerView parent) {
                    return size;
                }
            };
            return (T) this;
        }

        public T positionInsideItem(boolean positionInsideItem) {
            this.positionInsideItem = positionInsideItem;
            return (T) this;
        }

        /**
         * Rejects a PaintProvider combined with a ColorProvider or SizeProvider, because the Paint
         * already carries colour and width. Other combinations pass and are settled by the
         * constructor's priority. The constructor does not call this method.
         */
        protected void checkParams() {
            if (paintProvider != null) {
                if (colorProvider != null) {
                    throw new IllegalArgumentException(
                            "Use setColor method of Paint class to specify line color. Do not provider ColorProvider if you set PaintProvider.");
                }
                if (sizeProvider != null) {
                    throw new IllegalArgumentException(
                            "Use setStrokeWidth method of Paint class to specify line size. Do not provider SizeProvider if you set PaintProvider.");
                }
            }
        }
    }
}
