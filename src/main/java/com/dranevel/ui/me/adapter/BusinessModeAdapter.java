package com.dranevel.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranevel.R;

/**
 * Rows of the business mode popup on the profile page: one mode name a row.
 */
public class BusinessModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BusinessModeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_business_mode, item);
    }
}
