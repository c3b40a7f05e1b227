/*
 * Shows the latest lives in market_live_item rows, with MarketLiveAdapter.Holder doing the
 * binding. setData swaps the whole list and refreshes every row, and getItem lets the screen find
 * the live behind a tapped position, giving null for a position outside the list.
 */
package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.entity.api.returned.SalesNoteLive;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The newest lives of a shop, in the live row. Taps are handled by the screen through getItem.
 */
@EBean
public class HomeLiveAdapter extends RecyclerView.Adapter<MarketLiveAdapter.Holder> {

    protected Context context;
    /**
     * Held by this adapter: setData copies the caller's list into it, so later changes to that
     * list appear only after another setData.
     */
    private final List<SalesNoteLive> lives = new ArrayList<>();

    public HomeLiveAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SalesNoteLive> list) {
        lives.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            lives.addAll(list);
        }
        notifyDataSetChanged();
    }

    public SalesNoteLive getItem(int position) {
        return position >= 0 && position < lives.size() ? lives.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return lives.size();
    }

    @Override
    public MarketLiveAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context; the context field is not used for this.
        return new MarketLiveAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MarketLiveAdapter.Holder holder, int position) {
        // The whole live object goes to MarketLiveAdapter.Holder.bind, which decides what the row
        // shows.
        holder.bind(lives.get(position));
    }
}
