/*
 * Draws sticky section titles for a list whose data entries follow headerViewCount header rows.
 * startsSection compares an entry's suspension tag with the previous entry's to decide which rows
 * get a title gap in getItemOffsets and a title band in onDraw. onDrawOver then pins the first
 * visible entry's title to the top, sliding it up when that entry ends its section and its bottom
 * edge enters the title area. The setters and setData only change what is drawn next; nothing here
 * asks the list to redraw or relayout.
 */
package com.dranevel.ui.manufacturer.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranevel.ui.manufacturer.bean.ManuSectionItem;

import java.util.List;

/**
 * Section titles of an A-Z list: a band with the tag above the first entry of each tag, and the
 * current section's band kept at the top while its entries scroll under it (pushed up by the next
 * one). Entry i of the data is list row i plus the header view count.
 */
public class SuspensionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Indexed by data position; itemAt subtracts the header count to map list rows onto it.
     */
    private List<ManuSectionItem> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int textPadding;
    private int titleHeight;
    private int headerViewCount;

    public SuspensionItemDecoration(Context context, List<ManuSectionItem> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults to 30 dp, 90 px at density 3; setTitleHeight replaces it with a value in
        // pixels.
        titleHeight = (int) (30 * density);
        textPadding = (int) (16 * density);
        backgroundPaint.setColor(0xFFEFEFEF);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionItemDecoration setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public SuspensionItemDecoration setTitleBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        return this;
    }

    public SuspensionItemDecoration setTitleTextSize(int size) {
        // Taken as pixels, unlike the default, which is scaled from 14 sp.
        textPaint.setTextSize(size);
        return this;
    }

    public SuspensionItemDecoration setTitleTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public SuspensionItemDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public void setData(List<ManuSectionItem> data) {
        this.data = data;
    }

    /**
     * The data entry of a list row, or null for header rows and rows past the data.
     */
    private ManuSectionItem itemAt(int adapterPosition) {
        int position = adapterPosition - headerViewCount;
        // Gives null for header rows (negative positions), for missing data and for rows past the
        // end, so callers need only a null check.
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    private boolean startsSection(int adapterPosition) {
        ManuSectionItem item = itemAt(adapterPosition);
        // Entries not flagged to show a title, or with no tag, never start a section.
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        ManuSectionItem previous = itemAt(adapterPosition - 1);
        // A flagged first entry always starts one, since the row before it is a header and gives
        // null; later entries start one only on a tag change, so tags A, A, B give titles at data
        // 0 and 2.
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The gap above the row is where onDraw puts the title band.
        outRect.set(0, startsSection(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band ends where the row's top margin begins, filling the gap reserved above
                // the row.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, bottom - titleHeight, right, bottom, itemAt(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // When the first visible row is a header, or the list is empty, itemAt gives null and no
        // pinned title is drawn.
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        ManuSectionItem item = itemAt(first);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(first);
        int top = parent.getPaddingTop();
        ManuSectionItem next = itemAt(first + 1);
        // The title moves only when the next entry has another tag and the current row's bottom is
        // above top + titleHeight; with padding 0, title height 90 and row bottom 40, top becomes
        // -50, so the band spans -50 to 40 and meets the next title.
        if (holder != null && next != null && !item.getSuspensionTag().equals(next.getSuspensionTag())
                && holder.itemView.getBottom() < top + titleHeight) {
            // The next section's title pushes this one up.
            top = holder.itemView.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight,
                item.getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The baseline is the band's middle plus half the text height; a band from 0 to 90 and
        // text 30 px high give a baseline at 60.
        c.drawText(tag, left + textPadding, bottom - (bottom - top) / 2f + textBounds.height() / 2f, textPaint);
    }
}
