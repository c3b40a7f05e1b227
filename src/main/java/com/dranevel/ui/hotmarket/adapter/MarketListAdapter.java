/*
 * Builds the rows of a list view of markets, with its items coming from BaseListAdapter.
 * getItemView returns each row using the view-holder pattern. A recycled view is reused when its
 * tag is a Holder; otherwise a new row is inflated and tagged.
 */
package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * The list of markets: each row shows a market's name and address.
 */
@EBean
public class MarketListAdapter extends BaseListAdapter<MarketSelectList> {

    protected Context context;

    public MarketListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The instanceof test also rejects views tagged by other code, and those are replaced by a
        // fresh row.
        if (convertView != null && convertView.getTag() instanceof Holder) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_market_list_item, parent, false);
            holder = new Holder(convertView);
            // The tag keeps the looked-up views with the row, so later binds skip findViewById.
            convertView.setTag(holder);
        }
        // Only a non-null item writes the name and address.
        MarketSelectList market = getItem(position);
        if (market != null) {
            holder.name.setText(StringUtils.valueOf(market.getName()));
            holder.address.setText(StringUtils.valueOf(market.getAddress()));
        }
        return convertView;
    }

    static class Holder {
        final TextView name;
        final TextView address;

        Holder(View view) {
            name = (TextView) view.findViewById(R.id.hotmarket_list_name);
            address = (TextView) view.findViewById(R.id.hotmarket_list_address);
        }
    }
}
