/*
 * Fills a me_favor_item row for each SalesNoteFavorite held by BaseListAdapter. Recycled rows are
 * reused through a tagged ViewHolder, so the three text views are found only once per row.
 */
package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNoteFavorite;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * The user's favourite notes (supply or purchase): text, place and the date it was favoured.
 */
@EBean
public class FavorAdapter extends BaseListAdapter<SalesNoteFavorite> {

    protected Context context;

    public FavorAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a row built here carries a ViewHolder tag; anything else causes a new row to be
        // inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_favor_item, parent, false);
            holder = new ViewHolder();
            holder.noteView = (TextView) convertView.findViewById(R.id.tv_favor_note);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_favor_area);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_favor_time);
            convertView.setTag(holder);
        }
        SalesNoteFavorite favorite = getItem(position);
        holder.noteView.setText(StringUtils.valueOf(favorite.getNote()));
        // Province and city are joined by one space; for example, province P and city C show as "P
        // C".
        holder.areaView.setText(StringUtils.valueOf(favorite.getProvince()) + " " + StringUtils.valueOf(favorite.getCity()));
        holder.timeView.setText(StringUtils.valueOf(favorite.getDateTime()));
        return convertView;
    }

    /**
     * Caches the row's views and is stored as the row's tag.
     */
    static class ViewHolder {
        TextView noteView;
        TextView areaView;
        TextView timeView;
    }
}
