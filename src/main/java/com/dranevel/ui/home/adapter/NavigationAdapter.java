/*
 * Shows navigation entries in a RecyclerView, one icon a cell, from a list that setData replaces
 * as a whole. Binding only sets the icon and no tap is handled here; getItem lets a caller map a
 * position back to its entry.
 */
package com.dranevel.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.NavigationNew;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The home page's navigation grid: one icon an entry.
 */
@EBean
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.Holder> {

    protected Context context;
    private final List<NavigationNew> navigations = new ArrayList<>();

    public NavigationAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NavigationNew> list) {
        navigations.clear();
        if (list != null) {
            navigations.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for a position outside the list, e.g. -1
     * (RecyclerView.NO_POSITION) or 3 when there are three entries.
     */
    public NavigationNew getItem(int position) {
        return position >= 0 && position < navigations.size() ? navigations.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return navigations.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NavigationNew navigation = navigations.get(position);
        if (!StringUtils.isEmpty(navigation.getImage())) {
            holder.icon.setImageURI(Uri.parse(navigation.getImage()));
        } else {
            // Cells are reused, so an entry with no image clears the icon left by an earlier one.
            holder.icon.setImageURI((Uri) null);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;

        Holder(View view) {
            super(view);
            // Found once when the cell view is made.
            icon = (SimpleDraweeView) view.findViewById(R.id.iv_nav_icon);
        }
    }
}
