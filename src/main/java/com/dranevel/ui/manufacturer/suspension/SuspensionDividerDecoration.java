/*
 * Draws a divider after every row of a RecyclerView: getItemOffsets reserves space below each row
 * for a vertical list, or to its right otherwise, and onDraw fills that space with a light grey
 * rectangle spanning the list's inner width or height. The constructor's orientation is compared
 * only with LinearLayoutManager.VERTICAL, so any other value takes the horizontal path.
 */
package com.dranevel.ui.manufacturer.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin line between list rows: under each row for a LinearLayoutManager.VERTICAL list, at the
 * right of each row for a HORIZONTAL one.
 */
public class SuspensionDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int thickness;
    private final Paint paint = new Paint();

    public SuspensionDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One dp rounded down but never below one pixel; density 2.75 gives 2 px and 0.75 gives 1
        // px.
        thickness = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE0E0E0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Reserved below every row, the last one included.
            outRect.set(0, 0, 0, thickness);
        } else {
            outRect.set(0, 0, thickness, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts past the row's bottom margin so the line fills the reserved gap rather
                // than the margin.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + thickness, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + thickness, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
