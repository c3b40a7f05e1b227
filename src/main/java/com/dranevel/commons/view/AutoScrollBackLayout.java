/*
 * Adds a floating back-to-top button over the first list found inside this frame. init() searches
 * for a RecyclerView or AbsListView, creates the button hidden in the bottom-right corner, and
 * hooks a scroll listener that calls updateButton after scrolls. updateButton shows the button
 * only while isScrolledAway is true. A tap scrolls the list to the top and hides the button;
 * before init(), or when no list is found, the layout acts as a plain FrameLayout.
 */
package com.dranevel.commons.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Wraps a scrolling list and, once init() has run, shows a round "back to top" button in its
 * lower right corner while the list is scrolled down by more than its own height. A tap on the
 * button scrolls the list back to the top.
 */
public class AutoScrollBackLayout extends FrameLayout {

    /**
     * The list the button controls; null until init finds one.
     */
    private View target;
    /**
     * Non-null only after a successful init, which is how init recognises a repeat call.
     */
    private View backButton;

    public AutoScrollBackLayout(Context context) {
        super(context);
    }

    public AutoScrollBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds the list inside this layout and adds the back button. Calling it again only
     * re-checks the button's visibility.
     */
    public void init() {
        if (backButton != null) {
            updateButton();
            return;
        }
        target = findScrollable(this);
        // With no list, nothing is added; a later init searches again, since backButton is still
        // null.
        if (target == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 44dp button and 16dp margin, e.g. 132px and 48px at density 3.
        int size = (int) (44 * density);
        int margin = (int) (16 * density);
        backButton = new BackButton(getContext());
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        lp.setMargins(margin, margin, margin, margin);
        // Starts hidden until a scroll callback or a repeat init calls updateButton.
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        addView(backButton, lp);

        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateButton();
                }
            });
        } else {
            // The tree-wide scroll-changed callback fires when any view in the window scrolls;
            // updateButton reads only target's state.
            target.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    updateButton();
                }
            });
        }
    }

    private void updateButton() {
        if (backButton != null) {
            backButton.setVisibility(isScrolledAway() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isScrolledAway() {
        if (target instanceof RecyclerView) {
            // Shown once the pixel scroll offset exceeds one view height, e.g. offset 1201 in a
            // 1200px-tall list.
            return ((RecyclerView) target).computeVerticalScrollOffset() > target.getHeight();
        } else if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            // AbsListView gives no pixel offset, so positions are used: the first visible item
            // must be past 0 and at least the count of on-screen rows, e.g. with 8 rows showing,
            // item 8 at the top shows the button.
            return list.getFirstVisiblePosition() > 0 && list.getFirstVisiblePosition() >= list.getChildCount();
        }
        return target.getScrollY() > target.getHeight();
    }

    private void scrollToTop() {
        // Each kind of list jumps at once rather than scrolling smoothly.
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).scrollToPosition(0);
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setSelection(0);
        } else {
            target.scrollTo(0, 0);
        }
        // Hidden right away instead of waiting for the scroll callback.
        backButton.setVisibility(View.GONE);
    }

    private static View findScrollable(ViewGroup group) {
        // Direct children are checked before any nested view, so a list placed directly here wins
        // over one nested in an earlier sibling; after that the search goes into each child group
        // in order.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView) {
                return child;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = findScrollable((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A grey circle with a white upward arrow.
     */
    private static class BackButton extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path arrow = new Path();

        BackButton(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // All drawing is proportional to the view's size, so the 44dp bounds from init set the
            // scale.
            float w = getWidth();
            float h = getHeight();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xAA555555);
            // Translucent grey disc filling the smaller side.
            canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is 1/14 of the width but at least 2px, e.g. 132px wide gives about 9.4px.
            paint.setStrokeWidth(Math.max(2, w / 14));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            arrow.reset();
            // A chevron from 30% to 70% of the width, peaking at 30% height; the second moveTo
            // starts the shaft from that tip down to 72%.
            arrow.moveTo(w * 0.3f, h * 0.5f);
            arrow.lineTo(w * 0.5f, h * 0.3f);
            arrow.lineTo(w * 0.7f, h * 0.5f);
            arrow.moveTo(w * 0.5f, h * 0.3f);
            arrow.lineTo(w * 0.5f, h * 0.72f);
            canvas.drawPath(arrow, paint);
        }
    }
}
