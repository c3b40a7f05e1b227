/*
 * Holds the child NavInfo list of the group chosen on the left and shows it as FilterRows rows,
 * the chosen row with selectedBgRes. The caller refills it with setData when the left choice
 * changes, or empties it with clear; both reset the choice, so no stale child stays marked. A tap
 * records the position, redraws and then calls the listener, and getSelectedItem reads the choice
 * back.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevel.entity.spot.NavInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Right list of a two-level filter popup: the children of the group chosen on the left. Tapping a
 * row selects it and tells the listener.
 */
public class SubFilterAdapter extends BaseAdapter {

    public interface OnSubFilterSelectListener {
        void onSubFilterSelect(View view, int position);
    }

    private final Context context;
    private final List<NavInfo> items = new ArrayList<>();
    private final int selectedBgRes;
    private final int normalBgRes;
    /**
     * -1 means none is chosen; getSelectedItem turns it into null.
     */
    private int selectedPosition = -1;
    private OnSubFilterSelectListener listener;

    public SubFilterAdapter(Context context, int selectedBgRes, int normalBgRes) {
        this.context = context;
        this.selectedBgRes = selectedBgRes;
        this.normalBgRes = normalBgRes;
    }

    /** Shows these children; nothing is chosen until a row is tapped. */
    public void setData(List<NavInfo> data) {
        // Items are copied in, so the caller's list can change without affecting the rows; null
        // leaves the list empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Without this reset, a position chosen in the previous group would mark, and be returned
        // as, a child of the new group.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setOnSubFilterSelectListener(OnSubFilterSelectListener listener) {
        this.listener = listener;
    }

    /** The chosen child, or null while none is chosen. */
    public NavInfo getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NavInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : FilterRows.create(context);
        row.setText(items.get(position).getName());
        row.setBackgroundResource(position == selectedPosition ? selectedBgRes : normalBgRes);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time; setData and clear both redraw the
                // list, so rows are bound again with current positions.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSubFilterSelect(v, position);
                }
            }
        });
        return row;
    }
}
