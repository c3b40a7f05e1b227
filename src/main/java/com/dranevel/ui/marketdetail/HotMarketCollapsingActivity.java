/*
 * Shop detail screen for one corporation, chosen by the corpId extra, with a collapsing header and
 * five fragment tabs. onCreate subscribes to the default EventBus, asks dataService to load shop
 * info for corpId, and registers with the shared MarketDetailDialog as a PageSwitcher, so that
 * object can move the pager through switchPage. When an EventShopDetail arrives, onEvent fills the
 * header with the corporation name, the sale text and a real-name badge. The toolbar and tab setup
 * run after the views are bound.
 */
package com.dranevel.ui.marketdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dranevel.R;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.MarketShopHomeDetailData;
import com.dranevel.entity.db.Market;
import com.dranevel.entity.eventbus.EventShopDetail;
import com.dranevel.ui.marketdetail.dialog.MarketDetailDialog;
import com.dranevel.ui.marketdetail.dialog.PageSwitcher;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailContactFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailEvaluateFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailGoodsFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailLiveFragment_;
import com.dranevel.ui.marketdetail.fragment.MarketSigleDetailPurchaseFragment_;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataService;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hotmarket_collapsing_ui)
public class HotMarketCollapsingActivity extends BaseViewPagerActivity implements PageSwitcher {
    public static final String KEY_ID = "BUNDLE_KEY_ID";
    public static final String KEY_CORPNAME = "BUNDLE_KEY_CORPNAME";
    public static final String KEY_STATUS = "BUNDLE_KEY_STATUS";
    public static final String KEY_PRODUCT = "BUNDLE_KEY_PRODUCT";
    public static final String KEY_ARGS= "BUNDLE_KEY_ARGS";

    @ViewById(R.id.toolbar_note)
    TextView noteView;
    @ViewById(R.id.toolbar_intro)
    TextView introView;
    @ViewById(R.id.hotmarket_tvrealname)
    TextView realNameView;
    @ViewById(R.id.toolbar)
    Toolbar actionBarToolbar;
    @ViewById(R.id.scroll_collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbar;


    @Extra(KEY_ID)
    Integer corpId;

    @Bean
    MarketSigleDetailDataService dataService;

    private Market market;
    private MarketDetailDialog presenter;

    /**
     * Request argument for the shop-info load; the only field set here is the corporation id, in
     * onCreate.
     */
    private ASalesNoteCorpLink corpLink = new ASalesNoteCorpLink();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // corpId must already hold the intent extra at this point; the launching subclass reads
        // extras before it calls this onCreate.
        corpLink.setCorpID(corpId);
        dataService.loadShopInfo(corpLink);
        presenter= MarketDetailDialog.getInstance();
        // Registers this activity, which implements PageSwitcher, with the shared instance.
        presenter.register(this);
    }


    @Override
    @AfterViews
    void initTabs() {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), createTabs());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, true);
        // A limit of 5 pages on each side of the current one covers all four other tabs out of
        // five, so no tab fragment is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected TabInfo[] createTabs() {
        // Each of the five tabs gets its own Bundle built from corpId, so every fragment can read
        // the corporation id under KEY_STATUS.
        return new TabInfo[]{
                new TabInfo("现货", MarketSigleDetailGoodsFragment_.class, createArgs(corpId)),
                new TabInfo("采购", MarketSigleDetailPurchaseFragment_.class, createArgs(corpId)),
                new TabInfo("直播", MarketSigleDetailLiveFragment_.class, createArgs(corpId)),
                new TabInfo("联系方式", MarketSigleDetailContactFragment_.class, createArgs(corpId)),
                new TabInfo("评分", MarketSigleDetailEvaluateFragment_.class, createArgs(corpId))};
    }

    /**
     * Every caller passes the Integer corpId, which is unboxed at the call, so it must not be
     * null. The value goes under KEY_STATUS.
     */
    private Bundle createArgs(int status) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        return args;
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_marketdetail;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * actionBarToolbar becomes the support action bar while toolbar gets the click listener. The
     * subclass assigns both to the same view before calling this.
     */
    @Override
    protected void initToolbar() {
        setSupportActionBar(actionBarToolbar);

        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        // Looks the collapsing layout up again by id and overwrites whatever the field already
        // held.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.scroll_collapsingToolbarLayout);
        collapsingToolbar.setTitle(" ");
        collapsingToolbar
                .setExpandedTitleColor(Color.WHITE);
        //CollapsingToolbarLayout合并后，头部标题
        collapsingToolbar
                .setCollapsedTitleTextColor(Color.WHITE);
    }

    /**
     * EventBus calls this for each posted EventShopDetail while the activity is registered. The
     * header changes only when the payload carries a corp; otherwise it keeps its earlier text.
     */
    public void onEvent(EventShopDetail shopHome) {
        MarketShopHomeDetailData data = shopHome.shopHomeData;
        if (data.getCorp() != null) {
            Market corp = data.getCorp();
            noteView.setText(corp.getCorpName());
            introView.setText(corp.getSale());
            // The badge shows only when verifyType equals "idCard"; null or any other value hides
            // it with GONE, so it takes no space.
            if (corp.getVerifyType() != null && corp.getVerifyType().equals("idCard")) {
                realNameView.setVisibility(View.VISIBLE);
            } else {
                realNameView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void switchPage(int item) {
        // item is a tab index in createTabs order, for example 1 for the second tab. ViewPager
        // clamps out-of-range values to the first or last page, and true animates the scroll.
        viewPager.setCurrentItem(item, true);
    }

    /**
     * Pairs with the register call in onCreate, so a finished screen gets no more events.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
