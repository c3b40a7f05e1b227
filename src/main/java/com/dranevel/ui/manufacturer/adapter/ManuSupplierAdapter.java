/*
 * Keeps its own copy of a mill's suppliers and binds each supplier's company and contact name into
 * a row. setData swaps the copy and may swap the context, and getItem maps a tapped position back
 * to its supplier.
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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * A mill's suppliers: the supplier's company and contact. Taps (to call the supplier) are handled
 * by the screen through getItem.
 */
@EBean
public class ManuSupplierAdapter extends RecyclerView.Adapter<ManuViewHolder> {

    protected Context context;
    private final List<ManuFactory> suppliers = new ArrayList<>();

    public ManuSupplierAdapter(Context context) {
        this.context = context;
    }

    public void setData(Context context, List<ManuFactory> list) {
        // A null context leaves the one from construction in place.
        if (context != null) {
            this.context = context;
        }
        // The old rows are dropped before the new ones are copied, and a null list leaves the
        // adapter empty.
        suppliers.clear();
        if (list != null) {
            suppliers.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ManuFactory getItem(int position) {
        // Out-of-range positions give null rather than an exception, so callers check the result.
        return position >= 0 && position < suppliers.size() ? suppliers.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return suppliers.size();
    }

    @Override
    public ManuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, not the stored one.
        return new ManuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.manu_supplier_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ManuViewHolder holder, int position) {
        ManuFactory supplier = suppliers.get(position);
        ((TextView) holder.getView(R.id.manu_supplier_tvcorp)).setText(StringUtils.valueOf(supplier.getCorpName()));
        ((TextView) holder.getView(R.id.manu_supplier_tvname)).setText(StringUtils.valueOf(supplier.getName()));
    }
}
