package com.dranevel.commons.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout whose setRefreshing(true) also works before the layout has been measured:
 * such a call is kept and applied once the view is laid out, so a list can show its spinner
 * right from the start.
 */
public class AutoSwipRefreshLayout extends SwipeRefreshLayout {

    private boolean pendingRefreshing;

    public AutoSwipRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (getMeasuredHeight() == 0) {
            pendingRefreshing = refreshing;
            if (!refreshing) {
                super.setRefreshing(false);
            }
            return;
        }
        pendingRefreshing = false;
        super.setRefreshing(refreshing);
    }

    @Override
    public boolean isRefreshing() {
        return pendingRefreshing || super.isRefreshing();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingRefreshing) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (pendingRefreshing) {
                        pendingRefreshing = false;
                        AutoSwipRefreshLayout.super.setRefreshing(true);
                    }
                }
            });
        }
    }
}
