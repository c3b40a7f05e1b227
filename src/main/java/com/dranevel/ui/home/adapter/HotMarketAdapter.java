/*
 * Lists hot-market entries in a RecyclerView, one image a row, and turns a tap into an Inbox that
 * HistoryRecorder opens. setHotMarkets replaces the list and can swap the context used for
 * opening. Rows read the list at bind time, so each click listener carries the entry from that
 * row's latest bind.
 */
package com.dranevel.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.db.TopAD;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The entries of the home page's hot-market block, one image link a row. A tap opens the entry's
 * target with its parameters, the same way the block's header image does.
 */
@EBean
public class HotMarketAdapter extends RecyclerView.Adapter<HotMarketAdapter.Holder> {

    protected Context context;
    private final List<TopAD> hotMarkets = new ArrayList<>();

    public HotMarketAdapter(Context context) {
        this.context = context;
    }

    /**
     * The context given here opens the tapped entries.
     */
    public void setHotMarkets(Context context, List<TopAD> list) {
        // A null context keeps the one already held, at first the constructor's.
        if (context != null) {
            this.context = context;
        }
        hotMarkets.clear();
        if (list != null) {
            hotMarkets.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hotMarkets.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_hot_market_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TopAD entry = hotMarkets.get(position);
        if (!StringUtils.isEmpty(entry.getImage())) {
            holder.image.setImageURI(Uri.parse(entry.getImage()));
        } else {
            // Rows are reused, so an entry without an image must clear the picture left by an
            // earlier entry.
            holder.image.setImageURI((Uri) null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Inbox is built on each tap, holding the entry's name as it is and its
                // parameters turned into a JSON string.
                Inbox history = new Inbox();
                history.name = entry.getName();
                history.parameters = JSONObject.toJSONString(entry.getParameters());
                HistoryRecorder.open(context, history);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        Holder(View view) {
            super(view);
            // Looked up once when the row view is made, not on every bind.
            image = (SimpleDraweeView) view.findViewById(R.id.iv_hot_market);
        }
    }
}
