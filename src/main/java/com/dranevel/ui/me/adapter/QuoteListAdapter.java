package com.dranevel.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranevel.R;
import com.dranevel.entity.spot.QuoteInfo;
import com.dranevel.utils.PhoneUtils;
import com.dranevel.utils.StringUtils;

/**
 * Rows of the popup on a note's detail page that lists who called (type 0), who quoted a price
 * (type 1) or who booked a viewing (type 2): the person, then the price for quotes or the phone
 * number otherwise, then the time.
 */
public class QuoteListAdapter extends BaseQuickAdapter<QuoteInfo, BaseViewHolder> {

    private int type;

    public QuoteListAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteInfo item) {
        helper.setText(R.id.tv_popup_name, StringUtils.valueOf(item.getName()));
        helper.setText(R.id.tv_popup_value, type == 1 ? StringUtils.valueOf(item.getPrice()) : PhoneUtils.parsePhone(item.getSms()));
        helper.setText(R.id.tv_popup_time, StringUtils.valueOf(item.getDatetime()));
    }
}
