/*
 * Builds the plain TextView row used by the filter, category and search-history lists: 12dp
 * padding on every side, text centered vertically at 14sp, filling the list's width.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The one-line row the filter list adapters show.
 */
final class FilterRows {

    private FilterRows() {
    }

    static TextView create(Context context) {
        TextView row = new TextView(context);
        // 12dp becomes pixels through the display density, e.g. 36px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // These AbsListView params suit ListView parents; SearchHistoryAdapter swaps them for
        // RecyclerView params.
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
