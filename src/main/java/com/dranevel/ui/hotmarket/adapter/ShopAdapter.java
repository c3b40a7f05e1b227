/*
 * Feeds a RecyclerView with shop rows from a list it holds by reference rather than copying.
 * onCreateViewHolder inflates a shared detail row with the stored context. Holder finds six text
 * views and hides three sections once per inflated row. onBindViewHolder then writes the texts and
 * decides, on every bind, whether the distance and the badge are shown.
 */
package com.dranevel.ui.hotmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.utils.StringUtils;

import java.util.List;

/**
 * The shops of one market, in the row of the shop list: company, what it sells, contact,
 * address, distance and the real-name badge. The list is the caller's own: it appends pages to
 * it and then tells this adapter.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {

    private final Context context;
    /**
     * Not copied; getItemCount reads the list's current size each time it is called.
     */
    private final List<MarketSelectList> shops;

    public ShopAdapter(Context context, List<MarketSelectList> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.market_detail_fragment_item_ui, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MarketSelectList shop = shops.get(position);
        holder.corp.setText(StringUtils.valueOf(shop.getCorpName()));
        holder.intro.setText(StringUtils.valueOf(shop.getSale()));
        // The contact and the address get fixed label prefixes ahead of their values.
        holder.person.setText("联系人： " + StringUtils.valueOf(shop.getName()));
        holder.address.setText("所在地： " + StringUtils.valueOf(shop.getAddress()));
        // Both branches set visibility, because a recycled row may have hidden the distance for an
        // earlier shop. For example, a distance of 2.5 shows as "2.5公里".
        if (shop.getDistance() != null) {
            holder.distance.setText(shop.getDistance() + "公里");
            holder.distance.setVisibility(View.VISIBLE);
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        // The badge shows only for the exact verify type "idCard"; null or any other value hides
        // it.
        holder.card.setVisibility("idCard".equals(shop.getVerifyType()) ? View.VISIBLE : View.GONE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView corp;
        final TextView intro;
        final TextView person;
        final TextView address;
        final TextView distance;
        final TextView card;

        /**
         * Runs once per inflated row, so the sections hidden below stay hidden through every later
         * rebind.
         */
        Holder(View view) {
            super(view);
            corp = (TextView) view.findViewById(R.id.market_detail_item_tvcorp);
            intro = (TextView) view.findViewById(R.id.market_detail_item_tvintro);
            person = (TextView) view.findViewById(R.id.market_detail_item_tvperson);
            address = (TextView) view.findViewById(R.id.market_detail_item_tvaddress);
            distance = (TextView) view.findViewById(R.id.market_detail_item_tvdistance);
            card = (TextView) view.findViewById(R.id.tv_spot_iscard);
            // This row shows no sales notes.
            view.findViewById(R.id.market_detail_item_rl).setVisibility(View.GONE);
            view.findViewById(R.id.market_detail_item_rl2).setVisibility(View.GONE);
            view.findViewById(R.id.market_detail_item_line).setVisibility(View.GONE);
        }
    }
}
