/*
 * Fills rows inflated from spot_sales_note_item with each SalesNote's note, company name, area and
 * datetime, with every value passed through StringUtils.valueOf. The list and getItem come from
 * BaseListAdapter, and SalesNoteAdapter_.getInstance_ builds instances for a context.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * Rows of the sales-note list: text, company, place and date of each note.
 */
@EBean
public class SalesNoteAdapter extends BaseListAdapter<SalesNote> {

    protected Context context;

    public SalesNoteAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; all four fields are set again each time, so no stale text
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_sales_note_item, parent, false);
        }
        // The area field joins province and city with no separator between them.
        SalesNote note = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_note)).setText(StringUtils.valueOf(note.getNote()));
        ((TextView) convertView.findViewById(R.id.tv_corp_name)).setText(StringUtils.valueOf(note.getCorpName()));
        ((TextView) convertView.findViewById(R.id.tv_area)).setText(
                StringUtils.valueOf(note.getProvince()) + StringUtils.valueOf(note.getCity()));
        ((TextView) convertView.findViewById(R.id.tv_datetime)).setText(StringUtils.valueOf(note.getDatetime()));
        return convertView;
    }
}
