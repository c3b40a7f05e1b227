/* Stand-in for the Android Auto Scroll ViewPager library (cn.trinea, not served by a registry): a ViewPager that moves to the next page every interval through a Handler, wrapping from the last page to the first when cycling, and pausing while touched if asked to. */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {

    private static final int MSG_SCROLL = 0;

    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;
    private boolean stoppedByTouch;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL && autoScroll) {
                scrollOnce();
                sendEmptyMessageDelayed(MSG_SCROLL, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    /** Starts moving one page forward every interval. */
    public void startAutoScroll() {
        autoScroll = true;
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            if (cycle) {
                // Jumps back to the first page without the slide animation.
                setCurrentItem(0, false);
            }
            return;
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll && !handler.hasMessages(MSG_SCROLL)) {
            handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached pager posts nothing; it goes on when it is attached again.
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }
}
