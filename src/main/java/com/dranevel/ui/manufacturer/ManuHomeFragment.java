/*
 * Fragment tied to the manu_home_fragment layout that asks to add options-menu items and has an
 * empty hook that runs once its views exist.
 */
package com.dranevel.ui.manufacturer;

import android.os.Bundle;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@Deprecated
@EFragment(R.layout.manu_home_fragment)
public class ManuHomeFragment extends BaseFragment {

    @AfterViews
    void setupViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
