/*
 * Fills a me_live_item row for each SalesNoteLive held by BaseListAdapter with its content,
 * address, time and hit count. Recycled rows are reused through a tagged ViewHolder.
 */
package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * The user's lives: what is shown, where, when, and how many watched.
 */
@EBean
public class LiveListAdapter extends BaseListAdapter<SalesNoteLive> {

    protected Context context;

    public LiveListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView or a foreign tag fails the instanceof test, and a new row is
        // inflated.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_live_item, parent, false);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_live_content);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_live_address);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_live_time);
            holder.hitsView = (TextView) convertView.findViewById(R.id.tv_live_hits);
            convertView.setTag(holder);
        }
        SalesNoteLive live = getItem(position);
        // Text fields go through StringUtils.valueOf. The hit count goes through
        // StringUtils.orZero and gets the watcher suffix appended, so a count of 12 shows as 12
        // followed by that suffix.
        holder.contentView.setText(StringUtils.valueOf(live.getContent()));
        holder.addressView.setText(StringUtils.valueOf(live.getAddress()));
        holder.timeView.setText(StringUtils.valueOf(live.getLiveTime()));
        holder.hitsView.setText(StringUtils.orZero(live.getHits()) + "人观看");
        return convertView;
    }

    /**
     * The four text views of one row, found once when the row is inflated.
     */
    static class ViewHolder {
        TextView contentView;
        TextView addressView;
        TextView timeView;
        TextView hitsView;
    }
}
