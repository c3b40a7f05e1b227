/*
 * Lists sales notes in a RecyclerView, one text row a note, from a list that setData replaces as a
 * whole. Each bind writes all four text views, so a reused row never keeps text from an earlier
 * note. getItem gives callers the note at a position, or null outside the list.
 */
package com.dranevel.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Rows of sales notes on the home page's tabs: text, company, place and date of each.
 */
@EBean
public class SalesNoteAdapter extends RecyclerView.Adapter<SalesNoteAdapter.Holder> {

    protected Context context;
    private final List<SalesNote> notes = new ArrayList<>();

    public SalesNoteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SalesNote> list) {
        // The caller may hand back a list this adapter was given before, so it is copied first.
        List<SalesNote> copy = list == null ? new ArrayList<SalesNote>() : new ArrayList<>(list);
        // Cleared only after the copy is made; a null argument leaves the adapter empty.
        notes.clear();
        notes.addAll(copy);
        notifyDataSetChanged();
    }

    public SalesNote getItem(int position) {
        // With two notes, positions 0 and 1 give notes, while 2 or -1 give null.
        return position >= 0 && position < notes.size() ? notes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sales_note_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SalesNote note = notes.get(position);
        holder.note.setText(StringUtils.valueOf(note.getNote()));
        holder.corpName.setText(StringUtils.valueOf(note.getCorpName()));
        // Province and city are joined with no separator: province "Zhejiang" and city "Hangzhou"
        // show as "ZhejiangHangzhou".
        holder.area.setText(StringUtils.valueOf(note.getProvince()) + StringUtils.valueOf(note.getCity()));
        holder.datetime.setText(StringUtils.valueOf(note.getDatetime()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView note;
        final TextView corpName;
        final TextView area;
        final TextView datetime;

        Holder(View view) {
            super(view);
            // All four views are found once per row view, not on every bind.
            note = (TextView) view.findViewById(R.id.tv_note);
            corpName = (TextView) view.findViewById(R.id.tv_corp_name);
            area = (TextView) view.findViewById(R.id.tv_area);
            datetime = (TextView) view.findViewById(R.id.tv_datetime);
        }
    }
}
