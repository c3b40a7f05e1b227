/*
 * Feeds a RecyclerView with area markets from an internal list and passes row taps to a single
 * listener. setData replaces the list, and the context when one is given, then refreshes
 * everything. onBindViewHolder fills the name and the picture and attaches a click handler to the
 * row. That handler reads the holder's current adapter position at the moment of the tap.
 */
package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.AreaMarket;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The area markets of the market home, one picture and name a row. A tap goes to the listener
 * with the row's position.
 */
@EBean
public class AreaMarketAdapter extends RecyclerView.Adapter<AreaMarketAdapter.Holder> {

    public interface AreaItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;
    private final List<AreaMarket> areas = new ArrayList<>();
    /**
     * Optional; until setOnItemClickListener is called, taps are ignored.
     */
    private AreaItemClickListener listener;

    public AreaMarketAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(AreaItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(Context context, List<AreaMarket> list) {
        // A null context keeps the one given at construction.
        if (context != null) {
            this.context = context;
        }
        areas.clear();
        if (list != null) {
            areas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public AreaMarket getItem(int position) {
        // Null for positions outside the list, such as NO_POSITION (-1).
        return position >= 0 && position < areas.size() ? areas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_market_area_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        AreaMarket area = areas.get(position);
        holder.name.setText(StringUtils.valueOf(area.getName()));
        if (!StringUtils.isEmpty(area.getImage())) {
            holder.image.setImageURI(Uri.parse(area.getImage()));
        } else {
            // Cleared so a recycled row does not keep the previous market's picture.
            holder.image.setImageURI((Uri) null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, because the row's position
                // can change after later inserts or removals without a rebind. NO_POSITION means
                // the row is leaving the list.
                int at = holder.getAdapterPosition();
                if (listener != null && at != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, at);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.hotmarket_area_img);
            name = (TextView) view.findViewById(R.id.hotmarket_area_name);
        }
    }
}
