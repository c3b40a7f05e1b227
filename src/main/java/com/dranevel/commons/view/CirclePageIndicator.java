/*
 * Draws page dots for a ViewPager and keeps them in step with it. setViewPager swaps
 * registrations: it listens to the pager's page changes and its adapter's data changes, keeping
 * the adapter it registered with so that exact one can be unregistered later. A page selection
 * moves the filled dot and redraws; a data change re-measures and redraws. Every pager callback is
 * forwarded to the optional listener.
 */
package com.dranevel.commons.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one for each page of the ViewPager it is set on, with the current page's dot
 * filled. Page changes of that pager are passed on to the listener set with
 * setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int PAGE_COLOR = 0x88CCCCCC;
    private static final int FILL_COLOR = 0xFFFFFFFF;
    private static final int STROKE_COLOR = 0x44000000;

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius 3.5dp, e.g. 10.5px at density 3; centres sit three radii apart, leaving one
     * radius of gap between dots.
     */
    private final float radius;

    private ViewPager viewPager;
    /**
     * Kept separately because the pager's adapter may have been replaced since the observer was
     * registered.
     */
    private PagerAdapter observedAdapter;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A new page count changes the wanted width, so a layout pass is needed, not only a
            // redraw.
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3.5f * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(PAGE_COLOR);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(FILL_COLOR);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(Math.max(1, density / 2));
        strokePaint.setColor(STROKE_COLOR);
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again does nothing, so the listener is not added twice.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            observedAdapter = pager.getAdapter();
            if (observedAdapter != null) {
                observedAdapter.registerDataSetObserver(adapterObserver);
            }
            // Starts at the pager's current page so the first draw is right before any selection
            // event.
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int getPageCount() {
        // Read from the pager's current adapter on each call, not from observedAdapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    private float getSpacing() {
        return radius * 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is capped at 100 dots. With radius 10.5 and 5 pages: 5*21 + 4*(31.5-21) + 1 =
        // 148px plus padding; height is 21 + 1 = 22px plus padding.
        int count = Math.min(getPageCount(), 100);
        int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius
                + Math.max(0, count - 1) * (getSpacing() - 2 * radius) + 1);
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float spacing = getSpacing();
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Only as many dots as fit are drawn.
        int fit = (int) ((available - 2 * radius) / spacing) + 1;
        // fit counts the dots that fit the inner width, e.g. 100px with radius 10.5 gives
        // (100-21)/31.5 = 2.5, so 2 + 1 = 3; at least one dot is drawn even when none fit.
        int drawn = Math.max(1, Math.min(count, fit));
        float rowWidth = (drawn - 1) * spacing + 2 * radius;
        // The row is centred: left is the first dot's centre, half the leftover width in from the
        // padding plus one radius.
        float left = getPaddingLeft() + (available - rowWidth) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With fewer dots than pages the selection wraps: with 3 dots drawn, page 4 fills dot 1.
        int selected = currentPage % drawn;
        for (int i = 0; i < drawn; i++) {
            float cx = left + i * spacing;
            canvas.drawCircle(cx, cy, radius, i == selected ? fillPaint : pagePaint);
            // The outline ring is drawn over every dot, filled or not.
            canvas.drawCircle(cx, cy, radius, strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection moves the filled dot; scroll offsets are forwarded but not drawn.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
