/*
 * Lists the given FeedTypes as FilterRows text rows, drawing the row at selectedPosition with the
 * selected selector and all other rows with the normal one. It sets no click handling itself; the
 * caller marks a row through setSelectedPosition, which redraws the list.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.spot.FeedType;

import java.util.ArrayList;

/**
 * Left list of the category chooser: the primary types, the current one highlighted.
 */
public class LeftListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FeedType> types;
    /**
     * Starts at 0, so the first type shows as chosen before any call.
     */
    private int selectedPosition;

    public LeftListAdapter(Context context, ArrayList<FeedType> types) {
        this.context = context;
        // The caller's list is kept, not copied, so changes made to it show here after the next
        // notifyDataSetChanged.
        this.types = types == null ? new ArrayList<FeedType>() : types;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public FeedType getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : FilterRows.create(context);
        row.setText(types.get(position).getName());
        row.setBackgroundResource(position == selectedPosition
                ? R.drawable.spot_filter_item_selected_selector : R.drawable.spot_filter_item_selector);
        return row;
    }
}
