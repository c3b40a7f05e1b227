/*
 * Binds each FeedType's name to tv_type_name in rows inflated from the layout the caller passes;
 * the data list and row recycling come from BaseQuickAdapter.
 */
package com.dranevel.ui.spot.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranevel.R;
import com.dranevel.entity.spot.FeedType;

/**
 * Result rows of the category chooser's search: one "primary-child" name each.
 */
public class RightListAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder> {

    public RightListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedType item) {
        helper.setText(R.id.tv_type_name, item.getName());
    }
}
