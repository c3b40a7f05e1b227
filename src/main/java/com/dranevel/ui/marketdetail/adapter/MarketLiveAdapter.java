/*
 * Feeds a RecyclerView with a shop's live entries, one market_live_item row per SalesNoteLive. The
 * adapter keeps the caller's list by reference, so the count and rows follow whatever the caller
 * has appended once it is notified. Holder caches the three row views when the row is created, and
 * bind fills them for each position.
 */
package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.utils.StringUtils;

import java.util.List;

/**
 * A shop's lives a row: the picture, what is shown and when. The list is the caller's own: it
 * appends pages to it and then tells this adapter.
 */
public class MarketLiveAdapter extends RecyclerView.Adapter<MarketLiveAdapter.Holder> {

    private final Context context;
    private final List<SalesNoteLive> lives;

    public MarketLiveAdapter(Context context, List<SalesNoteLive> lives) {
        this.context = context;
        this.lives = lives;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return lives == null ? 0 : lives.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row its layout params; RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.market_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(lives.get(position));
    }

    /**
     * The row of market_live_item.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView pic;
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            pic = (SimpleDraweeView) view.findViewById(R.id.market_live_sdv);
            content = (TextView) view.findViewById(R.id.market_live_tvcontent);
            time = (TextView) view.findViewById(R.id.market_live_tvtime);
        }

        void bind(SalesNoteLive live) {
            content.setText(StringUtils.valueOf(live.getContent()));
            time.setText(StringUtils.valueOf(live.getLiveTime()));
            // An empty picture clears the image, so a recycled row never keeps the picture of the
            // live it showed before.
            if (!StringUtils.isEmpty(live.getPic())) {
                pic.setImageURI(Uri.parse(live.getPic()));
            } else {
                pic.setImageURI((Uri) null);
            }
        }
    }
}
