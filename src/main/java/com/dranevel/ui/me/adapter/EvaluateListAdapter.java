package com.dranevel.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranevel.entity.spot.EvaluatesBean;

import java.util.List;

/**
 * Comments on a note, shown in a RecyclerView on the note's comment tab, one comment a row in the
 * same row layout as the user's own comment list.
 */
public class EvaluateListAdapter extends BaseQuickAdapter<EvaluatesBean, BaseViewHolder> {

    public EvaluateListAdapter(int layoutResId, List<EvaluatesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluatesBean item) {
        new CommentListAdapter.EvaluateHolder(helper.itemView).bind(item);
    }
}
