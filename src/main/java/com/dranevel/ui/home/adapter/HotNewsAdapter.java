/*
 * Fills hot news rows through BaseQuickAdapter, which holds the list and layout given to the
 * constructor.
 */
package com.dranevel.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranevel.R;
import com.dranevel.entity.api.returned.HotNewsBean;
import com.dranevel.utils.StringUtils;

import java.util.List;

/**
 * Rows of the hot news list: title and date of each piece of news.
 */
public class HotNewsAdapter extends BaseQuickAdapter<HotNewsBean, BaseViewHolder> {

    public HotNewsAdapter(int layoutResId, List<HotNewsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotNewsBean item) {
        // Called for each row as it is bound; both fields go through StringUtils.valueOf before
        // being shown.
        helper.setText(R.id.tv_title, StringUtils.valueOf(item.getTitle()));
        helper.setText(R.id.tv_datetime, StringUtils.valueOf(item.getDatetime()));
    }
}
