/*
 * Fills one evaluation row for BaseQuickAdapter: convert writes the name, comment, labels and time
 * through StringUtils.valueOf into the layout's text views and sets the rating bar to the score.
 * The caller picks the layout through layoutResId, and convert reads all five view ids from it.
 */
package com.dranevel.ui.marketdetail.adapter;

import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranevel.R;
import com.dranevel.entity.market.EvaluatesResultBean;
import com.dranevel.utils.StringUtils;

import java.util.List;

/**
 * A shop's evaluations a row: who, the stars given, the comment, its labels and the time.
 */
public class EvaluateAdapter extends BaseQuickAdapter<EvaluatesResultBean.EvaluateBean, BaseViewHolder> {

    public EvaluateAdapter(int layoutResId, List<EvaluatesResultBean.EvaluateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluatesResultBean.EvaluateBean item) {
        helper.setText(R.id.evaluate_tvname, StringUtils.valueOf(item.getName()));
        helper.setText(R.id.evaluate_tvcomment, StringUtils.valueOf(item.getComment()));
        helper.setText(R.id.evaluate_tvlabels, StringUtils.valueOf(item.getLabels()));
        helper.setText(R.id.evaluate_tvtime, StringUtils.valueOf(item.getDatetime()));
        RatingBar score = helper.getView(R.id.evaluate_rbscore);
        // The score is passed as is; how many stars it fills depends on the bar's own settings.
        score.setRating(item.getScore());
    }
}
