package com.dranevel.ui.manufacturer.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Puts header rows before the rows of the mill list. Each header is a layout with its data; the
 * screen fills it in onBindHeaderHolder. Changes of the inner list are passed on, shifted by the
 * headers.
 */
public abstract class ManuSectionAdapter extends RecyclerView.Adapter<ManuViewHolder> {

    private final ManuMainAdapter inner;
    private final SparseIntArray headerLayouts = new SparseIntArray();
    private final SparseArray<Object> headerData = new SparseArray<>();

    public ManuSectionAdapter(ManuMainAdapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
            }
        });
    }

    /**
     * Fills the header at headerPos, made from layoutId, with its data.
     */
    protected abstract void onBindHeaderHolder(ManuViewHolder holder, int headerPos, int layoutId, Object data);

    /**
     * Sets the header at position pos (from 0) to the layout and its data.
     */
    public void setHeaderView(int pos, int layoutId, Object data) {
        headerLayouts.put(pos, layoutId);
        headerData.put(pos, data);
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return headerLayouts.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + inner.getItemCount();
    }

    /**
     * A header's view type is its layout id.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            return headerLayouts.valueAt(position);
        }
        return inner.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public ManuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerLayouts.indexOfValue(viewType) >= 0) {
            return new ManuViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ManuViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder(holder, position, headerLayouts.valueAt(position), headerData.valueAt(position));
        } else {
            inner.onBindViewHolder(holder, position - getHeaderViewCount());
        }
    }
}
