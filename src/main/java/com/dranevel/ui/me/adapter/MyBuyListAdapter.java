package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.ui.me.MyBuyListFragment;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * The user's own purchase notes: text, status, place and time of each. The live button of the
 * shared row layout stays hidden, since only supply notes go live.
 */
@EBean
public class MyBuyListAdapter extends BaseListAdapter<SalesNote> {

    protected Context context;
    private MyBuyListFragment fragment;

    public MyBuyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list page hosting this adapter; its activity inflates the rows once it is set.
     */
    public void setFragment(MyBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        SalesNoteHolder holder;
        if (convertView != null && convertView.getTag() instanceof SalesNoteHolder) {
            holder = (SalesNoteHolder) convertView.getTag();
        } else {
            Context host = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : context;
            convertView = LayoutInflater.from(host).inflate(R.layout.me_sales_note_item, parent, false);
            holder = new SalesNoteHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position));
        holder.liveButton.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Views of one sales note row; shared with SalesNoteAdapter.
     */
    static class SalesNoteHolder {
        TextView noteView;
        TextView statusView;
        TextView areaView;
        TextView timeView;
        View liveButton;

        SalesNoteHolder(View row) {
            noteView = (TextView) row.findViewById(R.id.tv_note_content);
            statusView = (TextView) row.findViewById(R.id.tv_note_status);
            areaView = (TextView) row.findViewById(R.id.tv_note_area);
            timeView = (TextView) row.findViewById(R.id.tv_note_time);
            liveButton = row.findViewById(R.id.btn_note_live);
        }

        void bind(SalesNote note) {
            noteView.setText(StringUtils.valueOf(note.getNote()));
            statusView.setText(StringUtils.valueOf(note.getStatusText()));
            areaView.setText(StringUtils.valueOf(note.getProvince()) + " " + StringUtils.valueOf(note.getCity()));
            timeView.setText(StringUtils.valueOf(note.getDatetime()));
        }
    }
}
