/*
 * Binds each SalesNoteCorpLink to a row inflated from spot_deal_record_item, filling the name,
 * note, price and datetime views, with each value passed through StringUtils.valueOf. The list and
 * getItem come from BaseListAdapter, and DealRecordAdapterBuilder.getInstance builds instances for
 * a context.
 */
package com.dranevel.ui.spot.adapter;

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
 * Rows of the deal records: who, on which note, at what price and when.
 */
@EBean
public class DealRecordAdapter extends BaseListAdapter<SalesNoteCorpLink> {

    /**
     * Set once by the constructor; getItemView does not use it and inflates from the parent's
     * context instead.
     */
    protected Context context;

    public DealRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; all four fields below are written again, so no text
        // from an earlier item stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_deal_record_item, parent, false);
        }
        SalesNoteCorpLink link = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtils.valueOf(link.getName()));
        ((TextView) convertView.findViewById(R.id.tv_note)).setText(StringUtils.valueOf(link.getNote()));
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(StringUtils.valueOf(link.getPrice()));
        ((TextView) convertView.findViewById(R.id.tv_datetime)).setText(StringUtils.valueOf(link.getDatetime()));
        return convertView;
    }
}
