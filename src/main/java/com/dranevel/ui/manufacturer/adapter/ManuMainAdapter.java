/*
 * Shows the mills of the A-Z list from its own copy of the given rows and reports taps with the
 * tapped mill and its index. The screen may wrap it in ManuSectionAdapter behind header rows.
 * onBindViewHolder records each row's own index on the row view, and the tap handlers read it back
 * through itemPosition, so taps still name the right mill.
 */
package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.ui.manufacturer.bean.ManuFactoryItem;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The mills of the A-Z list, one logo and name a row in the given row layout. Taps go to the item
 * listener with the row's mill.
 */
public class ManuMainAdapter extends RecyclerView.Adapter<ManuViewHolder> {

    private final Context context;
    private final int layoutId;
    /**
     * Filled by copying, so later changes to a list passed in reach the rows only through setData.
     */
    private final List<ManuFactoryItem> factories = new ArrayList<>();
    private ManuItemListener listener;

    public ManuMainAdapter(Context context, int layoutId, List<ManuFactoryItem> factories) {
        this.context = context;
        this.layoutId = layoutId;
        if (factories != null) {
            this.factories.addAll(factories);
        }
    }

    /**
     * Replaces all rows with the new list, where a null list leaves the adapter empty, then asks
     * for a full rebind.
     */
    public void setData(List<ManuFactoryItem> list) {
        factories.clear();
        if (list != null) {
            factories.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ManuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return factories.size();
    }

    @Override
    public ManuViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Listeners are set once per holder rather than on each bind; they look up the row at tap
        // time, so a recycled holder reports the mill it shows now.
        final ManuViewHolder holder = new ManuViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A tap on a row that is being removed or is not yet laid out has no adapter
                // position, and is ignored.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(parent, v, factories.get(itemPosition(holder)), itemPosition(holder));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Without a listener a long press returns false, leaving the press unconsumed.
                return listener != null && position != RecyclerView.NO_POSITION
                        && listener.onItemLongClick(parent, v, factories.get(itemPosition(holder)), itemPosition(holder));
            }
        });
        return holder;
    }

    /**
     * The row's index in this adapter's list; the row may sit in a wrapping adapter after headers.
     */
    private int itemPosition(ManuViewHolder holder) {
        Object tag = holder.itemView.getTag(R.id.manu_item_name);
        // Behind two headers, the third mill's row has adapter position 4 but tag 2, which is its
        // index into factories. An untagged row falls back to the adapter position.
        return tag instanceof Integer ? (Integer) tag : holder.getAdapterPosition();
    }

    @Override
    public void onBindViewHolder(ManuViewHolder holder, int position) {
        ManuFactoryItem factory = factories.get(position);
        holder.itemView.setTag(R.id.manu_item_name, position);
        ((TextView) holder.getView(R.id.manu_item_name)).setText(StringUtils.valueOf(factory.getName()));
        SimpleDraweeView logo = (SimpleDraweeView) holder.getView(R.id.manu_item_logo);
        if (!StringUtils.isEmpty(factory.getLogo())) {
            logo.setImageURI(Uri.parse(factory.getLogo()));
        } else {
            logo.setImageURI((Uri) null);
        }
    }
}
