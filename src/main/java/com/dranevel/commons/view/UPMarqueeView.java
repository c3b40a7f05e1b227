/*
 * Flips through its child views every 3 s, each change a 500 ms slide: the incoming view moves up
 * from one full height below, and the outgoing one moves up out of sight. setViews rebuilds the
 * children and gives each one a click listener that holds its index.
 */
package com.dranevel.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical marquee: flips through its views one after another, each sliding up out of sight as
 * the next comes in from below. A tap reports the position of the view shown.
 */
public class UPMarqueeView extends ViewFlipper {

    /**
     * Milliseconds, as both setFlipInterval and setDuration take them.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // RELATIVE_TO_SELF values are fractions of the view's own size, so 1f is one full height
        // below its place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the views shown; flipping runs while there are two or more.
     */
    public void setViews(List<View> views) {
        // Flipping is stopped before the children are removed; a null or empty list leaves the
        // view empty and stopped.
        stopFlipping();
        removeAllViews();
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View view = views.get(i);
            // A view can have only one parent, and addView would throw if it were still attached
            // elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // This replaces any click listener the caller had already set on the view.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnItemClickListener works whether
                    // it is called before or after setViews.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
        // With a single view there is nothing to flip to, so it stays still.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
