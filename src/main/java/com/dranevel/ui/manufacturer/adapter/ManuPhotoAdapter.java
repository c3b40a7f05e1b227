/*
 * Keeps its own copy of the photo list and binds each URL string to the picture view of one row.
 * setPhotos swaps the whole copy and asks for a full rebind.
 */
package com.dranevel.ui.manufacturer.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a mill's purchase standard, one a row. The rows are the photo list, which
 * already holds the pictures of the latest answer (the array).
 */
public class ManuPhotoAdapter extends RecyclerView.Adapter<ManuViewHolder> {

    private final Context context;
    /**
     * Rows are read only from this copy, so a list passed in is not watched for later changes.
     */
    private final List<String> photoList = new ArrayList<>();

    public ManuPhotoAdapter(Context context, List<String> photoList, String[] photos) {
        this.context = context;
        setPhotos(photoList, photos);
    }

    public void setPhotos(List<String> photoList, String[] photos) {
        // A null list empties the adapter instead of failing.
        this.photoList.clear();
        if (photoList != null) {
            this.photoList.addAll(photoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    @Override
    public ManuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManuViewHolder(LayoutInflater.from(context).inflate(R.layout.manu_photo_item, parent, false));
    }

    /**
     * Each entry is parsed straight into a URI, with no size query and no empty check.
     */
    @Override
    public void onBindViewHolder(ManuViewHolder holder, int position) {
        ((SimpleDraweeView) holder.getView(R.id.manu_photo_sdv)).setImageURI(Uri.parse(photoList.get(position)));
    }
}
