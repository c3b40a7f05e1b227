/*
 * Builds one my_evaluate_list_item row for each EvaluatesBean held by BaseListAdapter, reusing a
 * recycled row when its tag holds an EvaluateHolder. The holder finds the five text views once and
 * bind fills them. EvaluateListAdapter reuses the same binding for its RecyclerView rows.
 */
package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.entity.spot.EvaluatesBean;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.EBean;

/**
 * Comments the user sent or received: who, the score, the text and its labels, and the time.
 */
@EBean
public class CommentListAdapter extends BaseListAdapter<EvaluatesBean> {

    protected Context context;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        EvaluateHolder holder;
        // The instanceof test rejects a null convertView and any row tagged with something else,
        // so only rows built here are reused.
        if (convertView != null && convertView.getTag() instanceof EvaluateHolder) {
            holder = (EvaluateHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_evaluate_list_item, parent, false);
            holder = new EvaluateHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position));
        return convertView;
    }

    /**
     * Views of one comment row; EvaluateListAdapter fills the same row layout.
     */
    static class EvaluateHolder {
        TextView nameView;
        TextView scoreView;
        TextView commentView;
        TextView labelsView;
        TextView timeView;

        /**
         * Views are looked up once per row, not on every bind.
         */
        EvaluateHolder(View row) {
            nameView = (TextView) row.findViewById(R.id.tv_evaluate_name);
            scoreView = (TextView) row.findViewById(R.id.tv_evaluate_score);
            commentView = (TextView) row.findViewById(R.id.tv_evaluate_comment);
            labelsView = (TextView) row.findViewById(R.id.tv_evaluate_labels);
            timeView = (TextView) row.findViewById(R.id.tv_evaluate_time);
        }

        void bind(EvaluatesBean item) {
            // Text fields go through StringUtils.valueOf before display, while the score is
            // concatenated directly; a score of 4 shows as 4 followed by the unit character.
            nameView.setText(StringUtils.valueOf(item.getName()));
            scoreView.setText(item.getScore() + "分");
            commentView.setText(StringUtils.valueOf(item.getComment()));
            labelsView.setText(StringUtils.valueOf(item.getLabels()));
            timeView.setText(StringUtils.valueOf(item.getDatetime()));
        }
    }
}
