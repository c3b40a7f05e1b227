/*
 * Shows the latest sales notes in market_goods_item rows, with GoodsAdapter.Holder doing the
 * binding. setData swaps the whole list and refreshes every row, and getItem lets the screen find
 * the note behind a tapped position, giving null for a position outside the list.
 */
package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.entity.api.returned.SalesNote;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The newest sales notes of a market or shop, in the goods row. Taps are handled by the screen
 * through getItem.
 */
@EBean
public class HomeGoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    protected Context context;
    /**
     * Held by this adapter: setData copies the caller's list into it, so later changes to that
     * list appear only after another setData.
     */
    private final List<SalesNote> notes = new ArrayList<>();

    public HomeGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SalesNote> list) {
        notes.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            notes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public SalesNote getItem(int position) {
        return position >= 0 && position < notes.size() ? notes.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public GoodsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context; the context field is not used for this.
        return new GoodsAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.Holder holder, int position) {
        SalesNote note = notes.get(position);
        // Same binding as in GoodsAdapter, so both lists show a note the same way.
        holder.bind(note.getNote(), note.getDatetime(), note.getFirstPhoto());
    }
}
