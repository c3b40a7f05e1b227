/*
 * Reports row taps and long presses through ItemClickCallback while leaving the touch stream to
 * the RecyclerView. onInterceptTouchEvent sees each event first, finds the row under it and feeds
 * the event to a GestureDetector. A tap-up makes the detector return true, which triggers
 * onItemClick. Long presses arrive later from the detector itself, so onLongPress looks the row up
 * again from the press coordinates.
 */
package com.dranevel.ui.home.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's adapter
 * position. Touches that do not fall on a row are ignored.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final ItemClickCallback callback;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent answer true on a tap's up event, which is the
                // signal onInterceptTouchEvent uses for a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemClickListener.this.callback != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION means the row is being removed or is not yet laid out, so no
                    // position is reported.
                    if (position != RecyclerView.NO_POSITION) {
                        RecyclerItemClickListener.this.callback.onItemLongClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on a row, because the short-circuit skips it
        // otherwise.
        if (child != null && callback != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                callback.onItemClick(child, position);
            }
        }
        // The row keeps receiving the touch, so its own click handlers still work.
        return false;
    }

    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, which it never does,
     * so there is nothing to handle here.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
