package com.dranevel.commons.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * ListView of sections whose current section header stays pinned at the top while the section's
 * rows scroll under it; the next header pushes it up. The adapter says where the sections are by
 * implementing SectionIndexer (the row at getPositionForSection(s) is section s's header); with
 * any other adapter this is a plain ListView.
 */
public class PinnedHeaderListView extends ListView {

    private View pinnedHeader;
    private int pinnedHeaderType = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ListAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getSectionAdapter();
        if (!(adapter instanceof SectionIndexer) || adapter.getCount() == 0 || getChildCount() == 0) {
            return;
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= adapter.getCount()) {
            return;
        }
        int section = indexer.getSectionForPosition(first);
        int headerPosition = indexer.getPositionForSection(section);
        if (headerPosition < 0 || headerPosition >= adapter.getCount()) {
            return;
        }
        // The header row itself sitting at the very top needs no copy drawn over it.
        if (headerPosition == first && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }

        int type = adapter.getItemViewType(headerPosition);
        View header = adapter.getView(headerPosition, type == pinnedHeaderType ? pinnedHeader : null, this);
        pinnedHeader = header;
        pinnedHeaderType = type;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int offset = 0;
        int nextHeader = indexer.getPositionForSection(section + 1);
        if (nextHeader > headerPosition) {
            int childIndex = nextHeader - first;
            if (childIndex > 0 && childIndex < getChildCount()) {
                int nextTop = getChildAt(childIndex).getTop() - getPaddingTop();
                if (nextTop < header.getMeasuredHeight()) {
                    offset = nextTop - header.getMeasuredHeight();
                }
            }
        }

        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        canvas.clipRect(0, 0, width, header.getMeasuredHeight());
        header.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
