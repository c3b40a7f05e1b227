/*
 * Feeds a RecyclerView with promoted notes from an internal list that setData replaces as a whole
 * and getItem reads by position. Each row is inflated once and Holder looks up its photo and text
 * views. onBindViewHolder sets both views on every bind, so recycled rows carry no earlier
 * content.
 */
package com.dranevel.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.api.returned.IndexSalesNoteSpreadBoxBean;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The notes promoted in the home page's spread box: photo and text of each.
 */
@EBean
public class SpreadBoxNoteAdapter extends RecyclerView.Adapter<SpreadBoxNoteAdapter.Holder> {

    protected Context context;
    private final List<IndexSalesNoteSpreadBoxBean.NotesBean> notes = new ArrayList<>();

    public SpreadBoxNoteAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IndexSalesNoteSpreadBoxBean.NotesBean> list) {
        // Clearing before adding makes setData a replace; a null list leaves the adapter empty.
        notes.clear();
        if (list != null) {
            notes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public IndexSalesNoteSpreadBoxBean.NotesBean getItem(int position) {
        // Returns null for positions outside the list, such as NO_POSITION (-1).
        return position >= 0 && position < notes.size() ? notes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_spread_box_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IndexSalesNoteSpreadBoxBean.NotesBean note = notes.get(position);
        if (!StringUtils.isEmpty(note.getFirstPhoto())) {
            holder.photo.setImageURI(Uri.parse(note.getFirstPhoto()));
        } else {
            // Clears the photo so a recycled row does not show the previous note's picture.
            holder.photo.setImageURI((Uri) null);
        }
        holder.note.setText(StringUtils.valueOf(note.getNote()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView photo;
        final TextView note;

        Holder(View view) {
            super(view);
            photo = (SimpleDraweeView) view.findViewById(R.id.iv_note_photo);
            note = (TextView) view.findViewById(R.id.tv_note);
        }
    }
}
