/*
 * Adds a coloured band below the last header row: getItemOffsets reserves the height under the row
 * at adapter position headerViewCount - 1, and onDraw paints the band there while that row is on
 * screen. With a header count of 0 the target is -1, which matches only rows whose adapter
 * position is RecyclerView.NO_POSITION.
 */
package com.dranevel.ui.manufacturer.suspension;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A band of the given colour and height under the last header row of a list, setting the headers
 * apart from the entries.
 */
public class SuspensionHeaderDecoration extends RecyclerView.ItemDecoration {

    private final int headerViewCount;
    private final int height;
    private final Paint paint = new Paint();

    public SuspensionHeaderDecoration(int headerViewCount, int height, int color) {
        this.headerViewCount = headerViewCount;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 2 headers, only the row at adapter position 1 gets the gap.
        boolean lastHeader = parent.getChildAdapterPosition(view) == headerViewCount - 1;
        outRect.set(0, 0, 0, lastHeader ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == headerViewCount - 1) {
                // Starts at the row's bottom edge, where the reserved gap begins, and spans the
                // list's inner width.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + height, paint);
            }
        }
    }
}
