/*
 * Binds each mill that matches the filter into the given row layout, which must hold the name and
 * logo views used by the mill list. BaseQuickAdapter calls convert once for each shown row.
 */
package com.dranevel.ui.manufacturer.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.ui.manufacturer.bean.ManuFactoryItem;
import com.dranevel.utils.StringUtils;

/**
 * The mills matching the typed filter, in the mill row layout (logo and name).
 */
public class ManuPopupAdapter extends BaseQuickAdapter<ManuFactoryItem, BaseViewHolder> {

    public ManuPopupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManuFactoryItem item) {
        helper.setText(R.id.manu_item_name, StringUtils.valueOf(item.getName()));
        SimpleDraweeView logo = helper.getView(R.id.manu_item_logo);
        if (!StringUtils.isEmpty(item.getLogo())) {
            logo.setImageURI(Uri.parse(item.getLogo()));
        } else {
            // An empty logo clears the image, so a reused row does not keep another mill's logo.
            logo.setImageURI((Uri) null);
        }
    }
}
