/*
 * Feeds a grid RecyclerView with navigation entries from an internal list that setData replaces
 * and getItem reads. Each cell is a single picture, which Holder finds once and onBindViewHolder
 * loads from the entry's image or clears. There is no click code here; getItem resolves positions
 * to entries for whoever handles taps.
 */
package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.TopAD;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The navigation entries of the market home, one icon each (the icon carries the entry's title),
 * shown in a grid. Taps are handled by the screen through getItem.
 */
@EBean
public class NavAdapter extends RecyclerView.Adapter<NavAdapter.Holder> {

    protected Context context;
    private final List<TopAD> entries = new ArrayList<>();

    public NavAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TopAD> list) {
        // Replaces rather than appends; a null list leaves the grid empty.
        entries.clear();
        if (list != null) {
            entries.addAll(list);
        }
        notifyDataSetChanged();
    }

    public TopAD getItem(int position) {
        // Null for any position outside the list, such as NO_POSITION (-1).
        return position >= 0 && position < entries.size() ? entries.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_market_nav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TopAD entry = entries.get(position);
        if (!StringUtils.isEmpty(entry.getImage())) {
            holder.image.setImageURI(Uri.parse(entry.getImage()));
        } else {
            // Cleared so a recycled cell does not keep another entry's icon.
            holder.image.setImageURI((Uri) null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        Holder(View view) {
            super(view);
            image = (SimpleDraweeView) view.findViewById(R.id.hotmarket_nav_img);
        }
    }
}
