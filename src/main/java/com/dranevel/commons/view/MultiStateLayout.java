/*
 * Builds its error, empty and loading overlays in code and adds them in the constructor, before
 * any children from the layout file. setStateType stores the state and applyState shows at most
 * one overlay and moves it to the front. The error and empty views share one click handler, which
 * forwards to the layout listener. The loading view takes taps itself and passes none on.
 */
package com.dranevel.commons.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of four states over its content: 1 error, 2 loading, 3 empty, 4 content. In the
 * content state only the children from the layout file are seen; in the other states a built-in
 * message view covers them. A tap on the error or empty view goes to the listener set
 * with setOnLayoutClickListener (a retry).
 */
public class MultiStateLayout extends FrameLayout {

    /**
     * setStateType's range check relies on these staying consecutive, with ERROR lowest and
     * CONTENT highest.
     */
    private static final int STATE_ERROR = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_CONTENT = 4;

    private View errorView;
    private View loadingView;
    private View emptyView;
    /**
     * Starting in the content state means all three overlays are hidden once init finishes.
     */
    private int stateType = STATE_CONTENT;
    private OnClickListener layoutClickListener;

    public MultiStateLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state check limits forwarding to the error and empty states, the only ones
                // whose views carry this handler.
                if (layoutClickListener != null
                        && (stateType == STATE_ERROR || stateType == STATE_EMPTY)) {
                    layoutClickListener.onClick(v);
                }
            }
        };
        errorView = createMessageView(context, "加载失败，点击重试");
        errorView.setOnClickListener(retry);
        emptyView = createMessageView(context, "暂无数据");
        emptyView.setOnClickListener(retry);

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.setBackgroundColor(Color.WHITE);
        // Clickable makes the loading overlay consume taps, so the content underneath gets none
        // while loading.
        loading.setClickable(true);
        loading.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText("正在加载...");
        loadingText.setTextColor(Color.GRAY);
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        loading.addView(loadingText);
        loadingView = loading;

        // Added in the constructor, the overlays come first in child order and would be drawn
        // below the layout file's children until applyState moves one to the front.
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With the content state this hides all three overlays.
        applyState();
    }

    private static TextView createMessageView(Context context, String message) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.layoutClickListener = listener;
    }

    public int getStateType() {
        return stateType;
    }

    /**
     * Unknown values are ignored.
     */
    public void setStateType(int stateType) {
        // Example: setStateType(0) or setStateType(5) returns here, leaving both the state and the
        // views as they were.
        if (stateType < STATE_ERROR || stateType > STATE_CONTENT) {
            return;
        }
        this.stateType = stateType;
        applyState();
    }

    private void applyState() {
        // In the content state all three are GONE, which shows the children from the layout file.
        errorView.setVisibility(stateType == STATE_ERROR ? VISIBLE : GONE);
        loadingView.setVisibility(stateType == STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(stateType == STATE_EMPTY ? VISIBLE : GONE);
        // The message views have opaque backgrounds; the shown one goes above the content
        // children, which keep their own visibility.
        if (stateType == STATE_ERROR) {
            // bringToFront moves the view to the end of the child list, so it is drawn last and
            // gets touches first.
            errorView.bringToFront();
        } else if (stateType == STATE_LOADING) {
            loadingView.bringToFront();
        } else if (stateType == STATE_EMPTY) {
            emptyView.bringToFront();
        }
    }
}
