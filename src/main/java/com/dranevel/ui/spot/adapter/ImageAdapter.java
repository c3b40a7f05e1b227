package com.dranevel.ui.spot.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.commons.view.ProcessImageView;
import com.dranevel.ui.spot.callback.PublishEventRegistry;
import com.dranevel.ui.spot.presenter.PublishBuyPresenter;
import com.dranevel.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Grid of the photos picked on a publish form, each with its upload progress and a delete mark.
 * A delete goes to the form that shows the grid: the buy form through PublishBuyPresenter, the
 * sell form through PublishEventRegistry.
 */
@EBean
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    protected Context context;
    private final List<String> paths = new ArrayList<>();
    private String type = "sell";
    private boolean uploaded;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows these local photo paths for the "buy" or "sell" form. uploaded is true when the photos
     * are already on the server, so they show without a progress mask; false shows them at 0% until
     * their upload reports progress.
     */
    public void setData(List<String> list, String type, boolean uploaded) {
        List<String> copy = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        paths.clear();
        paths.addAll(copy);
        this.type = type;
        this.uploaded = uploaded;
        notifyDataSetChanged();
    }

    /** The path shown at this position, or null. */
    public String getPath(int position) {
        return position >= 0 && position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageBitmap(BitmapUtils.decodeFile(paths.get(position)));
        holder.image.setProgress(uploaded ? 100 : 0);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                if ("buy".equals(type)) {
                    PublishBuyPresenter.getInstance().removeImage(index);
                } else {
                    PublishEventRegistry.getInstance().onRemovePhoto(index);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ProcessImageView image;
        final View delete;

        Holder(View view) {
            super(view);
            image = (ProcessImageView) view.findViewById(R.id.processIv);
            delete = view.findViewById(R.id.iv_delete);
        }
    }
}
