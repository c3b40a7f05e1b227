/*
 * Fills me_sales_note_item rows for the user's supply notes, reusing
 * MyBuyListAdapter.SalesNoteHolder for the shared text fields. On every bind it reads the fragment
 * given to setFragment: its status decides whether the live button shows. A click then writes
 * selectedId on the fragment and calls startLive. Without a fragment, no row gets a live button.
 */
package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.me.MySellListFragment;

import org.androidannotations.annotations.EBean;

/**
 * The user's own supply notes. On the "on sale" tab (status 1) each row has a live button: it
 * names the note to go live with and asks the page to start the live.
 */
@EBean
public class SalesNoteAdapter extends BaseListAdapter<SalesNote> {

    protected Context context;
    /**
     * Null until setFragment is called; while null, every row hides the live button.
     */
    private MySellListFragment fragment;

    public SalesNoteAdapter(Context context) {
        this.context = context;
    }

    public void setFragment(MySellListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MyBuyListAdapter.SalesNoteHolder holder;
        // Rows built by MyBuyListAdapter carry the same holder type, so either adapter's rows can
        // be reused here.
        if (convertView != null && convertView.getTag() instanceof MyBuyListAdapter.SalesNoteHolder) {
            holder = (MyBuyListAdapter.SalesNoteHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.me_sales_note_item, parent, false);
            holder = new MyBuyListAdapter.SalesNoteHolder(convertView);
            convertView.setTag(holder);
        }
        final SalesNote note = getItem(position);
        holder.bind(note);
        // All three must hold: on status 1 a note whose id is null still gets no button, and any
        // other status hides it for every row.
        if (fragment != null && fragment.status == 1 && note.getId() != null) {
            holder.liveButton.setVisibility(View.VISIBLE);
            // A new listener on each bind captures the note now shown, so a recycled row never
            // starts a live for its earlier note.
            holder.liveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedId must be written before startLive, which starts the live for the
                    // note this field names.
                    fragment.selectedId = note.getId();
                    fragment.startLive();
                }
            });
        } else {
            holder.liveButton.setVisibility(View.GONE);
            // Clearing the listener as well as hiding the button stops a recycled row from keeping
            // an earlier note's click.
            holder.liveButton.setOnClickListener(null);
        }
        return convertView;
    }
}
