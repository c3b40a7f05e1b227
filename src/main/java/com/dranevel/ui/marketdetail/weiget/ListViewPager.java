/*
 * Routes the pager's touch events so that horizontal swipes stay with the pager and vertical ones
 * go back to the parent. Events whose y lies above touchPadding are rejected before any handling.
 * ACTION_DOWN records the start point and blocks parent interception. Each move then compares
 * total horizontal and vertical travel from that point, and up or cancel hand control back to the
 * parent.
 */
package com.dranevel.ui.marketdetail.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that keeps horizontal swipes from being intercepted by its parent
 * and ignores touches above the touch padding.
 */
public class ListViewPager extends ViewPager {
    /**
     * This constructor is used by the layout inflater.
     */
    public ListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This constructor is used when instantiating views manually.
     */
    public ListViewPager(Context context) {
        super(context);
    }
    public boolean scrollEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false drops the event entirely; for example, with touchPadding 200, a touch at
        // y 150 never reaches the pager. With the default padding of 0, only negative y is
        // dropped.
        if(ev.getY() < touchPadding){
            return false;
        }

        switch (ev.getAction()) {
            // 按下的时候锁死内外拦截,让父子不能打架
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // 请求父类及祖宗类不要拦截我 的 事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // 我们认为当用户水平滑动时,才需要viewpager响应事件
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {// 否则放行,父类处理滑动事件重置我 的 状态
                    getParent().requestDisallowInterceptTouchEvent(false);
                    resetInterception();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 如果用户抬起或取消了,就放行由父类处理滑动事件
                getParent().requestDisallowInterceptTouchEvent(false);
                resetInterception();
                break;
            default:
                break;
        }

        // Every event not dropped by the padding check still reaches ViewPager's normal handling
        // after the parent flag is set.
        return super.dispatchTouchEvent(ev);
    }

    private void resetInterception() {
    }


    /**
     * This is compared with MotionEvent.getY, so it is in pixels from this view's top edge.
     */
    private int touchPadding;

    public void setTouchPadding(int padding){
        touchPadding = padding;
    }

    private float downX, downY;
    private boolean isTop = true;

    public void setIsTop(boolean isTop){
        this.isTop = isTop;
    }
}
