package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.entity.api.returned.MarketPurchaseBean;

import java.util.List;

/**
 * A shop's purchase requests, in the goods row (text, time, first photo). The list is the
 * caller's own: it appends pages to it and then tells this adapter.
 */
public class MarketPurchaseAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final List<MarketPurchaseBean.BuyBean> purchases;
    private final Context context;

    public MarketPurchaseAdapter(List<MarketPurchaseBean.BuyBean> purchases, Context context) {
        this.purchases = purchases;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return purchases == null ? 0 : purchases.size();
    }

    @Override
    public GoodsAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.market_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.Holder holder, int position) {
        MarketPurchaseBean.BuyBean buy = purchases.get(position);
        holder.bind(buy.getNote(), buy.getDatetime(), buy.getFirstPhoto());
    }
}
