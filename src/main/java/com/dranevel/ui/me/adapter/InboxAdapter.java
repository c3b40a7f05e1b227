/*
 * Backs a ListView of Inbox records with its own ArrayList, which setData replaces as a whole and
 * which is never null. getView recycles me_inbox_item rows through a tagged ViewHolder and binds
 * each record's read state, text and date. A null entry in the list blanks its row.
 */
package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.db.Inbox;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

/**
 * The local message list: each row shows the message text and its date, with a dot while it is
 * unread. getData hands out the list itself, so changes made through it show after
 * notifyDataSetChanged.
 */
@EBean
public class InboxAdapter extends BaseAdapter {

    protected Context context;
    /**
     * Starts empty, so getCount works before any setData call.
     */
    private ArrayList<Inbox> data = new ArrayList<Inbox>();

    public InboxAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the list given (null means empty) and redraws.
     */
    public void setData(ArrayList<Inbox> data) {
        // The list is kept by reference, not copied; later changes by the caller show on the next
        // notifyDataSetChanged.
        this.data = data == null ? new ArrayList<Inbox>() : data;
        notifyDataSetChanged();
    }

    public ArrayList<Inbox> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Inbox getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows are inserted or removed
        // above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_inbox_item, parent, false);
            holder = new ViewHolder();
            holder.unreadView = convertView.findViewById(R.id.iv_inbox_unread);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_inbox_content);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_inbox_date);
            convertView.setTag(holder);
        }
        Inbox inbox = getItem(position);
        // Every field is reset for a null entry too, so a recycled row never keeps the previous
        // message.
        if (inbox == null) {
            holder.unreadView.setVisibility(View.INVISIBLE);
            holder.contentView.setText("");
            holder.dateView.setText("");
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the text stays aligned whether
            // a message is read or not.
            holder.unreadView.setVisibility(inbox.isRead ? View.INVISIBLE : View.VISIBLE);
            holder.contentView.setText(StringUtils.valueOf(inbox.content));
            holder.dateView.setText(StringUtils.valueOf(inbox.date));
        }
        return convertView;
    }

    /**
     * Holds the row's views and is stored as the row's tag.
     */
    static class ViewHolder {
        View unreadView;
        TextView contentView;
        TextView dateView;
    }
}
