/* Stand-in for the hongyang FlowLayout library (com.zhy.view.flowlayout, not served by a registry): the checkable frame a TagFlowLayout puts around each tag view; the tag view shares its checked state, so state_checked selectors show the selection. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean checked;

    TagView(Context context) {
        super(context);
    }

    View getTagView() {
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    /*
     * Taps on a tag normally reach the layout, which selects it. A tag that a caller has made
     * clickable keeps its taps to itself, so tapping it changes nothing.
     */
    @Override
    public boolean performClick() {
        if (!isClickable() && getParent() instanceof TagFlowLayout) {
            ((TagFlowLayout) getParent()).onTagTapped(this);
            return true;
        }
        return super.performClick();
    }
}
