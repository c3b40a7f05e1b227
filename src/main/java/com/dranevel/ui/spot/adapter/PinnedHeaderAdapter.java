/*
 * Flattens sections and their sub-type lists into one list in which each section takes one header
 * row followed by its sub-types. Every position is worked out again on each call by walking the
 * sections, so getCount, getPositionForSection and getSectionForPosition agree with one another.
 * getItem and getView use those mappings to tell header rows, drawn bold on the header color, from
 * sub-type rows.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.spot.FeedType;

import java.util.ArrayList;

/**
 * Sectioned list of the category chooser: for each primary type a header row with its name,
 * then one row per sub-type. As a SectionIndexer it lets PinnedHeaderListView pin the header of
 * the section on top.
 */
public class PinnedHeaderAdapter extends BaseAdapter implements SectionIndexer {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final ArrayList<FeedType> sections;
    private final ArrayList<ArrayList<FeedType>> items;

    public PinnedHeaderAdapter(Context context, ArrayList<FeedType> sections, ArrayList<ArrayList<FeedType>> items) {
        this.context = context;
        this.sections = sections == null ? new ArrayList<FeedType>() : sections;
        this.items = items == null ? new ArrayList<ArrayList<FeedType>>() : items;
    }

    /** How many sub-types section s has (its header not counted). */
    public int getCountForSection(int section) {
        // A section with no entry in items, or with a null entry, counts 0 sub-types, so it still
        // takes its one header row.
        return section >= 0 && section < items.size() && items.get(section) != null ? items.get(section).size() : 0;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    /** The list position of section s's header. */
    @Override
    public int getPositionForSection(int section) {
        int position = 0;
        // Adds each earlier section's header plus its sub-types: with counts 2 and 3, section 2's
        // header sits at (2+1)+(3+1)=7. A section past the end gives getCount.
        for (int i = 0; i < section && i < sections.size(); i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    /** The section the row at this list position belongs to. */
    @Override
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int end = start + getCountForSection(i) + 1;
            // With counts 2 and 3, section 0 covers positions 0..2 and section 1 covers 3..6, so
            // position 4 gives 1.
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the last row falls into the last section; with no sections this returns
        // 0.
        return Math.max(0, sections.size() - 1);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public FeedType getItem(int position) {
        int section = getSectionForPosition(position);
        int offset = position - getPositionForSection(section);
        // Offset 0 is the header itself, and offset k is the k-th sub-type: position 4 is offset 1
        // in section 1, that section's first sub-type.
        return offset == 0 ? sections.get(section) : items.get(section).get(offset - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getPositionForSection(getSectionForPosition(position)) == position ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean header = getItemViewType(position) == TYPE_HEADER;
        // Headers and sub-type rows share one TextView type, so both branches set the typeface and
        // background to undo a recycled row's look.
        TextView row = convertView instanceof TextView ? (TextView) convertView : FilterRows.create(context);
        row.setText(getItem(position).getName());
        if (header) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
            row.setBackgroundResource(R.color.spot_section_header_bg);
        } else {
            row.setTypeface(Typeface.DEFAULT);
            row.setBackgroundResource(R.drawable.spot_filter_item_selector2);
        }
        return row;
    }
}
