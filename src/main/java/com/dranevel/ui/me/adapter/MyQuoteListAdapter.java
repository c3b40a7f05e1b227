/*
 * Turns each SalesNoteCorpLink into one me_quote_item row showing the quoted note, the price with
 * its remark, the trade status and the time. getItemView, the row hook of BaseListAdapter,
 * inflates a row with the constructor's context only when the recycled view carries no ViewHolder
 * tag. It then refills all four text views from the item at that position, so a reused row never
 * keeps another quote's text.
 */
package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNoteCorpLink;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * The user's quotes: the note quoted on, the price offered with its remark, the trade status and
 * the time of the quote.
 */
@EBean
public class MyQuoteListAdapter extends BaseListAdapter<SalesNoteCorpLink> {

    /**
     * Source of the inflater for every new row; unlike MyBuyListAdapter, no hosting page is
     * consulted.
     */
    protected Context context;

    public MyQuoteListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null view, or one whose tag is not a ViewHolder, fails this test and is replaced by a
        // fresh row, so a cast below never meets a foreign tag.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_quote_item, parent, false);
            // The holder keeps the four lookups so a recycled row skips findViewById.
            holder = new ViewHolder();
            holder.noteView = (TextView) convertView.findViewById(R.id.tv_quote_note);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_quote_price);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_quote_status);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_quote_time);
            convertView.setTag(holder);
        }
        SalesNoteCorpLink link = getItem(position);
        holder.noteView.setText(StringUtils.valueOf(link.getNote()));
        // The remark is added after one space only when it has text: price 120 with remark "net"
        // shows "120 net", while an empty remark shows just "120", with no trailing space.
        String remark = StringUtils.valueOf(link.getPriceRemark());
        holder.priceView.setText(StringUtils.valueOf(link.getPrice()) + (remark.length() > 0 ? " " + remark : ""));
        holder.statusView.setText(StringUtils.valueOf(link.getTradeStatus()));
        holder.timeView.setText(StringUtils.valueOf(link.getDatetime()));
        return convertView;
    }

    /**
     * Kept as the row's tag; its fields are set once, when the row is inflated.
     */
    static class ViewHolder {
        TextView noteView;
        TextView priceView;
        TextView statusView;
        TextView timeView;
    }
}
