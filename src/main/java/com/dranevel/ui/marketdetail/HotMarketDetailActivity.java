/*
 * Back-enabled activity that hosts a market detail fragment. Its toolbar title shows the current
 * search text, and tapping the title opens search to change it. initTitle sets the title from the
 * AQuerySalesNote in args and attaches the click handler. onActivityResult takes the note returned
 * by search, updates the title and, for REQUEST_SEARCH, passes the new content to the hosted
 * fragment and reloads it.
 */
package com.dranevel.ui.marketdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranevel.R;
import com.dranevel.commons.SimpleBackActivity;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.spot.TypeAndKey;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hot_market_detail_fragment)
public class HotMarketDetailActivity extends SimpleBackActivity{
    private static final int REQUEST_DEFAULT=0;
    private static final int REQUEST_SEARCH=2;
    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_spot;
    }

    @AfterViews
    void initTitle() {
        // args is a nested Bundle, so the note is read from BUNDLE_KEY_ARGS inside it. If args or
        // the note is missing, no title is set.
        if (args != null) {
            AQuerySalesNote salesNote = (AQuerySalesNote) args.getSerializable("BUNDLE_KEY_ARGS");
            if (salesNote != null) {
                setToolbarTitle(StringUtils.valueOf((Object) salesNote.getContent()));
            }
        }

        // The click opens search only while the fragment reference is alive, and the current title
        // text becomes the search keyword.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentRef != null && fragmentRef.get() != null) {
                    TypeAndKey typeAndKey = new TypeAndKey();
                    typeAndKey.setKeyword(titleTextView.getText().toString());
                    Navigator.startSearchForResult(HotMarketDetailActivity.this, typeAndKey, REQUEST_SEARCH);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every RESULT_OK updates the title, whatever the request code. data must carry an
        // AQuerySalesNote under BUNDLE_KEY_ARGS.
        if (Activity.RESULT_OK==resultCode){
            AQuerySalesNote salesNote = (AQuerySalesNote) data.getSerializableExtra("BUNDLE_KEY_ARGS");
            setToolbarTitle(StringUtils.valueOf((Object) salesNote.getContent()));
            if (fragmentRef != null && fragmentRef.get() != null) {
                switch (requestCode){
                    case REQUEST_SEARCH:            //重新搜索
                        // The cast requires the hosted fragment to be a MarketDetaiFragment. Its
                        // salesNote is changed in place before reloadWithFilter, so the reload
                        // uses the new content.
                        MarketDetaiFragment marketDetailFragment= (MarketDetaiFragment) fragmentRef.get();
                        marketDetailFragment.salesNote.setContent(salesNote.getContent());
                        marketDetailFragment.reloadWithFilter();
                        break;
                }
            }
        }
    }
}
