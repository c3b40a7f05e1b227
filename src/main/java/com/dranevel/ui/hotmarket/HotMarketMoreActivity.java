/*
 * Screen with a back button and a custom action bar, titled with the market named in the query
 * arguments passed to it.
 */
package com.dranevel.ui.hotmarket;

import com.dranevel.R;
import com.dranevel.commons.SimpleBackActivity;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hot_market_more_ui)
public class HotMarketMoreActivity extends SimpleBackActivity {

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_market ;
    }

    @AfterViews
    void initTitle() {
        // Either the args Bundle or the AQuerySalesNote inside it may be missing; in both cases
        // the title is left unchanged.
        if (this.args != null) {
            AQuerySalesNote args = (AQuerySalesNote) this.args.getSerializable("BUNDLE_KEY_ARGS"); //获取参数..
            if(args != null){ //设置标题栏的内容
                this.setToolbarTitle(StringUtils.valueOf((Object) args.getMarket()));
            }
        }
    }
}
