/*
 * Adds a clear button to a text field: a close icon sits in the right compound-drawable slot while
 * the field is focused and non-empty, and a tap on it empties the field. The text watcher and the
 * focus callback both call updateClearButton, so the icon follows typing and focus, and the touch
 * handler reads the right slot to know whether the icon is showing.
 */
package com.dranevel.ui.manufacturer.suspension;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear button at its end: the button shows while the field has focus and
 * text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    /**
     * Created once and reused; setCompoundDrawables draws a drawable at its own bounds, so the
     * bounds are set in the constructor.
     */
    private final Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // 20 dp in pixels; at density 3 the icon is 60 px square.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, so the icon appears with the first character and goes when
                // the text is emptied.
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Text set from XML by the super constructor came before the watcher was added, so the
        // state is computed once here.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable and holds only the icon or null, so taps are handled only
        // while the icon is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit strip is the icon's width ending at the right padding edge, at any height;
            // width 300, right padding 10 and a 60 px icon give x from 230 to 290.
            if (event.getX() >= right - clearDrawable.getBounds().width() && event.getX() <= right) {
                // Emptying the text fires onTextChanged, which hides the icon; returning true
                // consumes the tap.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearButton() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
