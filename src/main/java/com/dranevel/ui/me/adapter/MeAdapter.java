package com.dranevel.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;

import org.androidannotations.annotations.EBean;

/**
 * List of business modes (plain strings) picked from on the business mode page. One row shows one
 * mode.
 */
@EBean
public class MeAdapter extends BaseListAdapter<String> {

    protected Context context;

    public MeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        TextView modeView;
        // A recycled row is recognised by its tag; the footer row of the base class has none.
        if (convertView != null && convertView.getTag() instanceof TextView) {
            modeView = (TextView) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.busniess_mode_item_layout, parent, false);
            modeView = (TextView) convertView.findViewById(R.id.tv_business_mode);
            convertView.setTag(modeView);
        }
        modeView.setText(getItem(position));
        return convertView;
    }
}
