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
 * Left list of a two-level filter popup: one row per group, the chosen row drawn with the
 * selected background. Tapping a row selects it and tells the listener.
 */
public class FilterAdapter extends BaseAdapter {

    public interface OnFilterSelectListener {
        void onFilterSelect(View view, int position);
    }

    private final Context context;
    private final List<NavInfo> items = new ArrayList<>();
    private final int selectedBgRes;
    private final int normalBgRes;
    private int selectedPosition = -1;
    private OnFilterSelectListener listener;

    public FilterAdapter(Context context, List<NavInfo> items, int selectedBgRes, int normalBgRes) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.selectedBgRes = selectedBgRes;
        this.normalBgRes = normalBgRes;
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /** The chosen group, or null while none is chosen. */
    public NavInfo getSelectedItem() {
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Marks the row chosen and hands it to the listener; view may be null when not from a tap. */
    public void selectItem(View view, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onFilterSelect(view, position);
        }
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
                selectItem(v, position);
            }
        });
        return row;
    }
}
