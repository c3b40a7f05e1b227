/*
 * Feeds a RecyclerView with shops from an internal list that setData replaces, optionally
 * switching the stored context. onBindViewHolder writes the name, the sale text, a distance label
 * and the photo into the four views that Holder finds once per inflated row. Each view is set on
 * every bind, so recycled rows carry nothing over. RecommendAdapter reuses all of this unchanged.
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
import com.dranevel.entity.db.RecommendCorp;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The shops near the user on the market home: name, what they sell and how far away they are.
 */
@EBean
public class NearCorpAdapter extends RecyclerView.Adapter<NearCorpAdapter.Holder> {

    protected Context context;
    /**
     * Owned here and changed only through setData, which copies the entries in.
     */
    private final List<RecommendCorp> corps = new ArrayList<>();

    public NearCorpAdapter(Context context) {
        this.context = context;
    }

    public void setData(Context context, List<RecommendCorp> list) {
        // A null context keeps the one given at construction.
        if (context != null) {
            this.context = context;
        }
        corps.clear();
        if (list != null) {
            corps.addAll(list);
        }
        // A full refresh, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return corps.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_market_corp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecommendCorp corp = corps.get(position);
        holder.name.setText(StringUtils.valueOf(corp.getCorpName()));
        holder.sale.setText(StringUtils.valueOf(corp.getSale()));
        // The distance comes in kilometres; a corp without one shows no distance.
        holder.distance.setText(StringUtils.isEmpty(corp.getDistance()) ? "" : corp.getDistance() + "公里");
        if (!StringUtils.isEmpty(corp.getPhoto())) {
            holder.photo.setImageURI(Uri.parse(corp.getPhoto()));
        } else {
            // Cleared so a recycled row drops the previous shop's photo.
            holder.photo.setImageURI((Uri) null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView photo;
        final TextView name;
        final TextView sale;
        final TextView distance;

        Holder(View view) {
            super(view);
            photo = (SimpleDraweeView) view.findViewById(R.id.hotmarket_corp_img);
            name = (TextView) view.findViewById(R.id.hotmarket_corp_name);
            sale = (TextView) view.findViewById(R.id.hotmarket_corp_sale);
            distance = (TextView) view.findViewById(R.id.hotmarket_corp_distance);
        }
    }
}
