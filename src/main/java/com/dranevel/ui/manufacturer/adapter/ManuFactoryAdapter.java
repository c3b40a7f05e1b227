/*
 * Binds the rows of a mill's price adjustments or news into one shared row layout of title,
 * content and time. The mode fixed at construction picks which fields fill the title and the
 * content.
 */
package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.utils.StringUtils;

import java.util.List;

/**
 * A mill's price adjustments (mode "quote": product, price and change) or its news (mode
 * "dynamic": the text), each with its time. The list is the caller's own: it appends pages to it
 * and then tells this adapter.
 */
public class ManuFactoryAdapter extends RecyclerView.Adapter<ManuViewHolder> {

    private final Context context;
    private final String mode;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it again on each call.
     */
    private final List<ManuFactory> factories;

    public ManuFactoryAdapter(Context context, String mode, List<ManuFactory> factories) {
        this.context = context;
        this.mode = mode;
        this.factories = factories;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the first page
        // arrives.
        return factories == null ? 0 : factories.size();
    }

    @Override
    public ManuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManuViewHolder(LayoutInflater.from(context).inflate(R.layout.manu_factory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ManuViewHolder holder, int position) {
        ManuFactory factory = factories.get(position);
        TextView title = (TextView) holder.getView(R.id.manu_factory_tvtitle);
        TextView content = (TextView) holder.getView(R.id.manu_factory_tvcontent);
        // Any mode other than "quote", null included, takes the news branch.
        if ("quote".equals(mode)) {
            title.setText(StringUtils.valueOf(factory.getName()));
            String change = StringUtils.valueOf(factory.getDiffName());
            // The change is added after two spaces only when it is non-empty: price "3500" with
            // change "+50" gives "3500  +50", and with no change just "3500".
            content.setText(StringUtils.valueOf(factory.getPriceStr()) + (change.length() > 0 ? "  " + change : ""));
        } else {
            title.setText(StringUtils.valueOf(factory.getText()));
            content.setText(StringUtils.valueOf(factory.getName()));
        }
        ((TextView) holder.getView(R.id.manu_factory_tvtime)).setText(StringUtils.valueOf(factory.getDatetime()));
    }
}
