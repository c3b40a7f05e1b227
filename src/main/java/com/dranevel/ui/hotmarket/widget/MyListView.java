package com.dranevel.ui.hotmarket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
    private int touchedPosition;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // let the list grow to the full height of its content
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume = true;
        // getActionMasked() is already masked, so the extra mask leaves the value unchanged.
        switch (ev.getActionMasked() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Stored for comparison on up or cancel. It is INVALID_POSITION when the press is
                // not on a row.
                touchedPosition=pointToPosition((int) ev.getX(), (int) ev.getY());

                consume =  super.dispatchTouchEvent(ev);
                return consume;
            }
            case MotionEvent.ACTION_MOVE: {
                // moves are swallowed
                return consume;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // a release on another row than the pressed one is turned into a cancel
                int pos=pointToPosition((int) ev.getX(), (int) ev.getY());
                // A release off every row gives INVALID_POSITION and is turned into a cancel, unless
                // the press was also off every row.
                if (pos!=touchedPosition){
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    setPressed(false);
                    invalidate();
                    return consume;
                }
                consume =  super.dispatchTouchEvent(ev);
                return consume;
            }

        }
        consume =  super.dispatchTouchEvent(ev);
        return consume;

    }
}
