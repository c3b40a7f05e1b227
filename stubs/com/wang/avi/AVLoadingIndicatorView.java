/* Stand-in for the AVLoadingIndicatorView library (com.wang.avi, not served by a registry): a view that draws three dots pulsing one after another while it is shown. */
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    /** Makes the view visible and starts the pulse. */
    public void show() {
        setVisibility(VISIBLE);
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(900);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) DOTS;
        float maxRadius = Math.min(cellWidth, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot lags the one before it by a third of the cycle.
            float t = (phase + 1f - i / (float) DOTS) % 1f;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * t));
            canvas.drawCircle(cellWidth * (i + 0.5f), getHeight() / 2f, maxRadius * scale, paint);
        }
    }
}
