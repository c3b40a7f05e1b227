/*
 * Holds its own copy of the recommended mills, replaced as a whole by setData, and binds a logo
 * and a name into each grid cell. getItem lets the screen turn a tapped position into its mill.
 */
package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * The recommended mills in the header grid of the mill list: logo and name. Taps are handled by
 * the screen through getItem.
 */
@EBean
public class ManuRecommendAdapter extends RecyclerView.Adapter<ManuViewHolder> {

    protected Context context;
    private final List<ManuFactory> factories = new ArrayList<>();

    public ManuRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ManuFactory> list) {
        // A null list clears all rows; a full rebind follows in either case.
        factories.clear();
        if (list != null) {
            factories.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position outside the list, such as -1 or one past the end, so a tap
     * handler must check for null before it uses the mill.
     */
    public ManuFactory getItem(int position) {
        return position >= 0 && position < factories.size() ? factories.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return factories.size();
    }

    @Override
    public ManuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.manu_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ManuViewHolder holder, int position) {
        ManuFactory factory = factories.get(position);
        ((TextView) holder.getView(R.id.manu_recommend_name)).setText(StringUtils.valueOf(factory.getName()));
        // Clearing the logo when its URL is empty keeps a reused cell from showing the mill that
        // was bound to it before.
        if (!StringUtils.isEmpty(factory.getLogo())) {
            ((SimpleDraweeView) holder.getView(R.id.manu_recommend_logo)).setImageURI(Uri.parse(factory.getLogo()));
        } else {
            ((SimpleDraweeView) holder.getView(R.id.manu_recommend_logo)).setImageURI((Uri) null);
        }
    }
}
