/*
 * Draws separator lines between RecyclerView items. Builder collects settings over defaults, and
 * build() copies them into an immutable decoration whose Paint takes the colour. RecyclerView asks
 * getItemOffsets for each item's extra space, then calls onDraw before drawing children and
 * onDrawOver after; overlay decides which of the two draws. Both draw paths use drawDividers,
 * which applies the same hasDivider test as getItemOffsets, so reserved gaps and drawn lines
 * always match.
 */
package com.dranevel.commons.view.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Line between the items of a RecyclerView, of the given thickness and colour, kept clear of the
 * list's edges by the start and end insets. With overlay the line is drawn over the bottom (or
 * right) edge of each item and takes no space; otherwise each item is given room for it. No line
 * follows the last item.
 */
public class InsetDivider extends RecyclerView.ItemDecoration {

    /**
     * Same value as LinearLayoutManager.VERTICAL; every other value, not only 0, takes the
     * horizontal branches.
     */
    private static final int VERTICAL = 1;

    private final int orientation;
    /**
     * Thickness along the scrolling direction: a line's height in vertical lists, its width in
     * horizontal ones.
     */
    private final int height;
    private final int insetStart;
    private final int insetEnd;
    private final boolean overlay;
    private final boolean enabled;
    private final Paint paint = new Paint();

    private InsetDivider(Builder builder) {
        orientation = builder.orientation;
        height = builder.height;
        insetStart = builder.insetStart;
        insetEnd = builder.insetEnd;
        overlay = builder.overlay;
        enabled = builder.enabled;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * getChildAdapterPosition gives NO_POSITION when a view's adapter position is not known, and
     * such a view gets no line. With 5 items, positions 0 to 3 get a line and 4 does not; with 0
     * or 1 items none do.
     */
    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so that every early return below leaves the item with no extra space.
        outRect.set(0, 0, 0, 0);
        // An overlay line is drawn inside the item itself, so no room is reserved for it.
        if (!enabled || overlay || !hasDivider(view, parent, state)) {
            return;
        }
        if (orientation == VERTICAL) {
            outRect.bottom = height;
        } else {
            outRect.right = height;
        }
    }

    /**
     * Drawn beneath the children, so a non-overlay line fills the gap getItemOffsets reserved;
     * onDrawOver paints above them so an overlay line stays visible over item content.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (enabled && !overlay) {
            drawDividers(c, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (enabled && overlay) {
            drawDividers(c, parent, state);
        }
    }

    private void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so the work grows with the visible items, not with
        // the adapter size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // Padding and insets pull the line in from both sides: a 1080 px wide list with no
                // padding and insets of 48 and 16 gets a line from 48 to 1064.
                int left = parent.getPaddingLeft() + insetStart;
                int right = parent.getWidth() - parent.getPaddingRight() - insetEnd;
                // Translation is added so the line moves with an item while it animates.
                int edge = child.getBottom() + (int) child.getTranslationY();
                // Overlay puts the line's bottom on the item's edge: bottom 300, height 3 gives
                // 297 to 300. Otherwise the line starts past the bottom margin, in the reserved
                // gap: margin 8 gives 308 to 311.
                int top = overlay ? edge - height : edge + lp.bottomMargin;
                c.drawRect(left, top, right, top + height, paint);
            } else {
                int top = parent.getPaddingTop() + insetStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - insetEnd;
                int edge = child.getRight() + (int) child.getTranslationX();
                // Same placement as the vertical case, turned sideways: measured from the right
                // edge plus horizontal translation, and past the right margin unless overlaid.
                int left = overlay ? edge - height : edge + lp.rightMargin;
                c.drawRect(left, top, left + height, bottom, paint);
            }
        }
    }

    /**
     * Each setter returns the builder for chaining. build() can be called more than once, and each
     * call gives a separate decoration holding the values set at that time.
     */
    public static class Builder {

        private int orientation = VERTICAL;
        private int height;
        /**
         * Opaque light grey, written as ARGB.
         */
        private int color = 0xFFDDDDDD;
        private int insetStart;
        private int insetEnd;
        private boolean overlay;
        /**
         * False gives a decoration that reserves no space and draws nothing, so it can stay
         * attached.
         */
        private boolean enabled = true;

        public Builder(Context context) {
            // The default is one density-independent pixel, rounded down but never below 1:
            // density 2.75 gives 2 px, density 0.75 gives 1 px.
            height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        }

        /**
         * LinearLayoutManager.VERTICAL (1, lines under items) or HORIZONTAL (0, lines right of
         * items).
         */
        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Thickness in pixels.
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Gaps in pixels between the line and the list's start and end edges.
         */
        public Builder insets(int start, int end) {
            this.insetStart = start;
            this.insetEnd = end;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public InsetDivider build() {
            return new InsetDivider(this);
        }
    }
}
