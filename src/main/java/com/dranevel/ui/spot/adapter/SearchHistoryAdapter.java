/*
 * Shows a copy of a keyword list in a RecyclerView, each keyword in a FilterRows text row. setData
 * replaces the whole list and redraws it. getItem lets callers read the keyword at a position and
 * returns null outside the range.
 */
package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Rows of the search history, one keyword each.
 */
@EBean
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.Holder> {

    protected Context context;
    private final List<String> keywords = new ArrayList<>();

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> list) {
        // A null list shows nothing. Copying before the clear keeps the source intact even if it
        // is the keywords list itself, which clear would otherwise empty before addAll.
        List<String> copy = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        keywords.clear();
        keywords.addAll(copy);
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        return position >= 0 && position < keywords.size() ? keywords.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = FilterRows.create(parent.getContext());
        // FilterRows sets AbsListView params, but a RecyclerView child needs
        // RecyclerView.LayoutParams, so they are replaced here.
        row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(keywords.get(position));
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
