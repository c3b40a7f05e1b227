/*
 * Draws five star paths in a row, filling the first leve of them. onMeasure asks for 28dp stars
 * with 8dp gaps, while drawing and touch handling both use starSize(), which fits the stars into
 * the actual bounds, so a touch maps to the star drawn under it. A touch sets leve, redraws, and
 * calls the listener only when the value changes.
 */
package com.dranevel.commons.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a level from 0 to 5. While the status is true the user picks the
 * level by touching a star, and the RatingChangeListener set with setButton hears each change.
 */
public class MyRatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int ON_COLOR = 0xFFFFB400;
    private static final int OFF_COLOR = Color.LTGRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int defaultStarSize;
    private final int gap;

    /**
     * True when the user may change the level.
     */
    private boolean status;
    /**
     * Number of filled stars: setLeve keeps it in 0..5, and a touch sets it in 1..5.
     */
    private int leve;
    private RatingChangeListener listener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (28 * density);
        gap = (int) (8 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * status starts false, so the bar is read-only until setStatus(true).
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setLeve(int leve) {
        // Clamped: setLeve(7) gives 5 and setLeve(-1) gives 0. The listener is not called here.
        this.leve = Math.max(0, Math.min(STAR_COUNT, leve));
        invalidate();
    }

    public int getLeve() {
        return leve;
    }

    public void setButton(RatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: stars of 56 and gaps of 16 give 5*56 + 4*16 = 344 px wide and 56
        // px tall, plus padding.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        // Example: width 344, no padding, gap 16: (344 - 64) / 5 = 56; the smaller of this and the
        // content height is used, at least 1.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * gap) / (float) STAR_COUNT;
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(1, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        // Centers the row vertically; the row starts at the left padding, so any extra width stays
        // on the right.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left + size / 2, top + size / 2, size / 2);
            // A star is filled when its index is below leve; with leve 3, stars 0 to 2 are filled.
            paint.setColor(i < leve ? ON_COLOR : OFF_COLOR);
            canvas.drawPath(star, paint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        // Ten points alternate between the outer radius and an inner one of 0.45 times it, 36
        // degrees apart, starting straight up at -90 degrees.
        float inner = outer * 0.45f;
        star.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the bar is not editable or is disabled, the default View touch handling applies.
        if (!status || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            // Each star plus its gap is one slot. Example: size 56, gap 16, x = 100: 100 / 72 =
            // 1.38, truncated to 1, plus 1 gives 2 stars. A touch left of the padding gives 0 or
            // less and is clamped to 1.
            int picked = (int) ((event.getX() - getPaddingLeft()) / (size + gap)) + 1;
            picked = Math.max(1, Math.min(STAR_COUNT, picked));
            // The listener fires only on a change, so dragging within one star reports it once.
            if (picked != leve) {
                leve = picked;
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(picked);
                }
            }
            // Consuming ACTION_DOWN keeps the following MOVE and UP events coming to this view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
