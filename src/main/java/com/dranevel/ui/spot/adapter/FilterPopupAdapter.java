/*
 * Shows a copied list of strings as FilterRows text rows, drawing the row at selectedPosition with
 * selectedBgRes and every other row with normalBgRes. A tap stores the position, asks for a redraw
 * through notifyDataSetChanged and only then calls the listener. At the start no row is chosen.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-level list of names in a popup; tapping a row selects it and tells the listener.
 */
public class FilterPopupAdapter extends BaseAdapter {

    public interface OnFilterSelectedListener {
        void onFilterSelected(View view, int position);
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final int selectedBgRes;
    private final int normalBgRes;
    /**
     * -1 means no row is chosen; no position equals it, so every row starts with normalBgRes.
     */
    private int selectedPosition = -1;
    private OnFilterSelectedListener listener;

    public FilterPopupAdapter(Context context, List<String> items, int selectedBgRes, int normalBgRes) {
        this.context = context;
        // A null list gives an empty adapter. The strings are copied into items, so later changes
        // to the caller's list do not show here.
        if (items != null) {
            this.items.addAll(items);
        }
        this.selectedBgRes = selectedBgRes;
        this.normalBgRes = normalBgRes;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a TextView is reused; any other recycled view is dropped and a new row is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : FilterRows.create(context);
        row.setText(items.get(position));
        row.setBackgroundResource(position == selectedPosition ? selectedBgRes : normalBgRes);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound; items is filled only in the
                // constructor, so that position stays valid.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFilterSelected(v, position);
                }
            }
        });
        return row;
    }
}
