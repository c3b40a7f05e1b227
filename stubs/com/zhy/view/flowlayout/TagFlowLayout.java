/* Stand-in for the hongyang FlowLayout library (com.zhy.view.flowlayout, not served by a registry): a FlowLayout of tags made by a TagAdapter; tapping a tag checks or unchecks it (at most max_select, read from the layout XML; 1 means a tap moves the selection), then tells the select and tag-click listeners. */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private int maxSelect = -1;
    private final Set<Integer> selected = new HashSet<Integer>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("max_select".equals(attrs.getAttributeName(i))) {
                    maxSelect = attrs.getAttributeIntValue(i, -1);
                }
            }
        }
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    /** The positions now checked. */
    public Set<Integer> getSelectedList() {
        return new HashSet<Integer>(selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public void onChanged() {
        removeAllViews();
        selected.clear();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp != null) {
                tagView.setLayoutParams(generateLayoutParams(lp));
            } else {
                MarginLayoutParams margins = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = (int) (5 * density);
                margins.setMargins(m, m, m, m);
                tagView.setLayoutParams(margins);
            }
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (preChecked.contains(i)) {
                tagView.setChecked(true);
                selected.add(i);
            }
            addView(tagView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps that no clickable tag kept for itself come here: the tag under the finger is chosen
        // when the finger lifts.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            View tagView = findTagAt((int) event.getX(), (int) event.getY());
            if (tagView != null) {
                onTagTapped((TagView) tagView);
            }
        }
        return true;
    }

    private View findTagAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    void onTagTapped(TagView tagView) {
        int position = indexOfChild(tagView);
        if (position < 0) {
            return;
        }
        select(tagView, position);
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }

    private void select(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelect == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            tagView.setChecked(true);
            selected.add(position);
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        } else {
            tagView.setChecked(true);
            selected.add(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selected));
        }
    }
}
