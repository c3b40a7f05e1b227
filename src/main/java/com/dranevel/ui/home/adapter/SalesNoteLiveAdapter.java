/*
 * Feeds a RecyclerView with live-room cards from an internal list that setItems fills and getItem
 * reads. Holder looks up the card's three views once per inflated row. onBindViewHolder either
 * dresses the card as the trailing entry or shows the cover, the text and a label chosen by
 * statusText. Each bind sets every view it uses, because holders are recycled between entries.
 */
package com.dranevel.ui.home.adapter;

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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The home page's live strip: one card a live room (cover, text, status). An entry with id -1 is
 * the trailing "more" card.
 */
@EBean
public class SalesNoteLiveAdapter extends RecyclerView.Adapter<SalesNoteLiveAdapter.Holder> {

    protected Context context;
    /**
     * Owned by the adapter; callers change it only through setItems, which copies the given
     * entries in.
     */
    private final List<SalesNoteLive> items = new ArrayList<>();

    public SalesNoteLiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * With clear set the list is replaced, otherwise the items are appended.
     */
    public void setItems(boolean clear, List<SalesNoteLive> list) {
        if (clear) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        // A full refresh rather than ranged notifications, so the same call covers both the
        // replace case and the append case.
        notifyDataSetChanged();
    }

    public SalesNoteLive getItem(int position) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), give null instead of
        // throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SalesNoteLive live = items.get(position);
        // getId is boxed, and comparing it with -1 unboxes it, so the null check must come first.
        if (live.getId() != null && live.getId() == -1) {
            holder.pic.setVisibility(View.GONE);
            holder.title.setText("更多直播");
            holder.status.setText("");
            return;
        }
        // Made visible again because this holder may last have shown the trailing card, which hid
        // the picture.
        holder.pic.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(live.getPic())) {
            holder.pic.setImageURI(Uri.parse(live.getPic()));
        } else {
            // Cleared so a recycled card does not keep the cover of the entry it showed before.
            holder.pic.setImageURI((Uri) null);
        }
        holder.title.setText(StringUtils.valueOf(live.getContent()));
        holder.status.setText(statusText(live.getStatus()));
    }

    /**
     * Maps the status code to its label. For example "live" gives the second label, while null or
     * an unknown code gives an empty string; calling equals on the constant keeps null from
     * throwing.
     */
    static String statusText(String status) {
        if ("not".equals(status)) {
            return "尚未开始";
        } else if ("live".equals(status)) {
            return "正在直播";
        } else if ("close".equals(status)) {
            return "直播回顾";
        }
        return "";
    }

    static class Holder extends RecyclerView.ViewHolder {
        final SimpleDraweeView pic;
        final TextView title;
        final TextView status;

        Holder(View view) {
            super(view);
            pic = (SimpleDraweeView) view.findViewById(R.id.iv_live_pic);
            title = (TextView) view.findViewById(R.id.tv_live_title);
            status = (TextView) view.findViewById(R.id.tv_live_status);
        }
    }
}
