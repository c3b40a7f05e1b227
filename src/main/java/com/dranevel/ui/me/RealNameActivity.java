/*
 * Activity showing fragment_my_real_name; it implements View.OnClickListener with an empty
 * onClick, so any clicks routed to it do nothing.
 */
package com.dranevel.ui.me;

import android.view.View;

import com.dranevel.R;
import com.dranevel.base.BaseActivity;

import org.androidannotations.annotations.EActivity;

/**
 * 实名认证
 */
@EActivity(R.layout.fragment_my_real_name)
public class RealNameActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
