/*
 * Screen for choosing whether to publish a sell note or a buy note; each of its two panels passes
 * its type to HomeDataService.publishSalesNote.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.ui.home.service.HomeDataService;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;

/**
 * 类名 ChoosePubTypeFragment <br>
 * 说明 选择发布类型（卖/买） <br>
 */
@EFragment(R.layout.choose_pub_type_layout)
public class ChoosePubTypeFragment extends BaseFragment {
    @SystemService
    LayoutInflater layoutInflater;
    @Bean
    HomeDataService homeDataService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, and that method is where the toolbar is
        // hidden.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu and hides the host activity's toolbar while this
        // fragment's menu is created.
        menu.clear();
        getBaseActivity().getToolbar().setVisibility(View.GONE);
    }

    @Click({R.id.type_sell_rl, R.id.type_buy_rl})
    void onTypeClick(View view){
        // Only the two panel ids act; any other view is ignored.
        switch (view.getId()){
            case R.id.type_sell_rl:
                homeDataService.publishSalesNote("sell", true);
                break;
            case R.id.type_buy_rl:
                homeDataService.publishSalesNote("buy", true);
                break;
            default:break;
        }
    }
}
