/*
 * Lays out children as a wrapping row: onMeasure walks the visible children, packs them into lines
 * with a fixed spacing, and sizes the group to the widest line and the sum of the line heights.
 * onLayout applies the same wrapping rule again to place each child, so a change to the rule in
 * one pass belongs in the other too. Both passes cast child params to MarginLayoutParams, which
 * the params overrides at the end guarantee.
 */
package com.dranevel.commons.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (hot word labels) out left to right, starting a new line when the next label
 * does not fit the width.
 */
public class HotwordView extends ViewGroup {

    /**
     * Gap in pixels, 8dp, used both between labels on a line and between lines; at density 2 it is
     * 16 px.
     */
    private final int spacing;

    public HotwordView(Context context) {
        super(context);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no bound, so no label ever wraps and all of them go
        // on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Zero width used means each child may measure as wide as the whole group, not just
            // the space left on its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps at least one label on each line, even one wider than
            // maxWidth. Example: maxWidth 300, spacing 16, line at 200, next label 100: 200 + 16 +
            // 100 = 316 > 300, so the label starts a new line.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                widest = Math.max(widest, lineWidth);
                // Closes the finished line: its height plus one spacing goes into the total.
                totalHeight += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line is never closed inside the loop, so it is added here; with no visible
        // children both stay 0 and the size is the padding alone.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in the group's own coordinates, inside the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > getPaddingLeft() means a label is already on this line, the same rule as
            // lineWidth > 0 in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // x moves past the label, its margins and one spacing; the tallest label on the line
            // decides where the next line starts.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Non-margin params fail this check, so addView converts them through
        // generateLayoutParams(p), and the casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }
}
