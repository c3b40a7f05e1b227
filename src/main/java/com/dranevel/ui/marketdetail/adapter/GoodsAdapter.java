package com.dranevel.ui.marketdetail.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.utils.StringUtils;

import java.util.List;

/**
 * Sales notes a row: the note's text, its time and its first photo. The list is the caller's own:
 * it appends pages to it and then tells this adapter.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {

    private final Context context;
    private final List<SalesNote> notes;

    public GoodsAdapter(Context context, List<SalesNote> notes) {
        this.context = context;
        this.notes = notes;
    }

    @Override
    public int getItemCount() {
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.market_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SalesNote note = notes.get(position);
        holder.bind(note.getNote(), note.getDatetime(), note.getFirstPhoto());
    }

    /**
     * The row of market_goods_item, also used for other notes that have a text, a time and a
     * photo.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView note;
        final TextView time;
        final SimpleDraweeView photo;

        Holder(View view) {
            super(view);
            note = (TextView) view.findViewById(R.id.market_goods_tvnote);
            time = (TextView) view.findViewById(R.id.market_goods_tvtime);
            photo = (SimpleDraweeView) view.findViewById(R.id.market_goods_sdv);
        }

        void bind(String text, String datetime, String firstPhoto) {
            note.setText(StringUtils.valueOf(text));
            time.setText(StringUtils.valueOf(datetime));
            // A note without a photo shows no picture.
            if (StringUtils.isEmpty(firstPhoto)) {
                photo.setVisibility(View.GONE);
            } else {
                photo.setVisibility(View.VISIBLE);
                photo.setImageURI(Uri.parse(firstPhoto));
            }
        }
    }
}
