/*
 * Keeps the NestedScrollView passed to setScrollView from intercepting touches while a gesture is
 * over this container, and releases it on ACTION_UP. setScrollView must be called before any
 * touch, because onInterceptTouchEvent uses the field without a null check.
 */
package com.dranevel.ui.marketdetail.weiget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MapContainer extends RelativeLayout {

    private NestedScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(NestedScrollView scrollView){
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every action other than ACTION_UP, including down and move, asks the scroll view not to
        // intercept.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true makes the container take any touch its children did not consume.
        return true;
    }

}
