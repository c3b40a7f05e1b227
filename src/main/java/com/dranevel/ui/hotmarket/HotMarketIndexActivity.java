/*
 * Shows one market's page: a collapsing header with the market's name and photo above a three-tab
 * pager of intro, goods in stock and merchants. onCreate registers on the EventBus and asks
 * HotMarketDataService to load the market index. The matching EventHotMarketIndex then reaches
 * onEvent, which fills the header. Once views are bound, initToolbar and initViewPager set up the
 * toolbar and the tabs. selectTab, from TabSelectListener, moves the pager to a tab, and onDestroy
 * leaves the EventBus.
 */
package com.dranevel.ui.hotmarket;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.HotMarketIndexData;
import com.dranevel.entity.db.Market;
import com.dranevel.entity.eventbus.EventHotMarketIndex;
import com.dranevel.ui.hotmarket.helper.LiveHelper;
import com.dranevel.ui.hotmarket.helper.TabSelectListener;
import com.dranevel.ui.hotmarket.fragment.HotMarketGoodsFragment_;
import com.dranevel.ui.hotmarket.fragment.HotMarketIntroFragment_;
import com.dranevel.ui.hotmarket.fragment.HotMarketShopFragment_;
import com.dranevel.ui.hotmarket.service.HotMarketDataService;
import com.dranevel.ui.marketdetail.BaseViewPagerActivity;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hot_market_index_ui)
public class HotMarketIndexActivity extends BaseViewPagerActivity implements TabSelectListener {

    /**
     * Filled from the "BUNDLE_KEY_ID" extra before the body of onCreate runs; it stays null if
     * that extra is absent.
     */
    @Extra("BUNDLE_KEY_ID")
    Integer marketId;
    @ViewById(R.id.toolbar_hotmarket)
    Toolbar hotMarketToolbar;
    @ViewById(R.id.btn_back)
    ImageButton hotMarketBackButton;
    @ViewById(R.id.login_layout)
    SimpleDraweeView headerImage ; //头部背景图
    @ViewById(R.id.scroll_collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbar ;
    @Bean
    HotMarketDataService dataService;

    private Market market;//市场的属性
    private LiveHelper presenter;
    /**
     * Query object passed to the data service; the only field set here is the id, copied from
     * marketId.
     */
    private ASalesNoteCorpLink queryArgs = new ASalesNoteCorpLink() ;//查询条件

    /**
     * ID_KEY matches the key of the marketId extra; STATUS_KEY is the Bundle key under which each
     * tab fragment receives its value.
     */
    public static final String ID_KEY = "BUNDLE_KEY_ID";
    public static final String STATUS_KEY= "BUNDLE_KEY_STATUS";
    public static final String ARGS_KEY = "BUNDLE_KEY_ARGS";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the load request lets the resulting EventHotMarketIndex reach
        // onEvent.
        EventBus.getDefault().register(this) ;
        // marketId must already have been read from the intent extras by the time this runs.
        queryArgs.setId(marketId) ;//设置市场的id
        dataService.loadMarketIndex(queryArgs, false) ;
        // The helper is a shared instance, and this activity registers with it as a
        // TabSelectListener.
        presenter = LiveHelper.getInstance() ;
        presenter.register(this);
    }

    @AfterViews
    void initViewPager() {
        // Runs once views are bound. The tab list comes from createTabs().
        BaseViewPagerActivity.TabPagerAdapter adapter = new BaseViewPagerActivity.TabPagerAdapter(getSupportFragmentManager(), createTabs());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, true);
    }

    @Override
    protected BaseViewPagerActivity.TabInfo[] createTabs() {

        // The order here fixes the positions used by selectTab: 0 is the intro, 1 the goods in
        // stock, 2 the merchants. Each tab gets its own Bundle, so no two fragments share one
        // argument object.
        return new BaseViewPagerActivity.TabInfo[]{
                new BaseViewPagerActivity.TabInfo("市场简介", HotMarketIntroFragment_.class, createArgs(this.marketId)),
                new BaseViewPagerActivity.TabInfo("市场现货", HotMarketGoodsFragment_.class, createArgs(this.marketId)),
                new BaseViewPagerActivity.TabInfo("市场商户", HotMarketShopFragment_.class, createArgs(this.marketId))
        };
    }

    /**
     * Every caller here passes marketId, so for market 42 each tab gets a Bundle holding
     * STATUS_KEY = 42.
     */
    private Bundle createArgs(int status) {
        Bundle args = new Bundle() ;
        args.putInt(STATUS_KEY, status);
        return  args ;
    }

    @Override
    protected boolean showBackButton() {
        return false ;
    }

    @Override
    protected void initToolbar() {

        // The action bar has to be set before getSupportActionBar can return it. Its default title
        // is hidden so that only the collapsing title shows.
        setSupportActionBar(hotMarketToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //隐藏原来的标题

        hotMarketToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // btn_back in the layout is how this screen goes back, since showBackButton returns false.
        hotMarketBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //设置折叠标题栏的样式
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.scroll_collapsingToolbarLayout);
        // A single space keeps the header blank until onEvent sets the market name. The text is
        // white in both states and centred when expanded.
        collapsingToolbar.setTitle(" ");
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.TextSizeToolbarTheme);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.TextSizeBehindToolbarTheme);
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
    }

    /**
     * Acts only when the event carries a market: the collapsing title becomes its name and the
     * header image loads from its photo value. Otherwise the header stays as initToolbar left it.
     */
    public void onEvent(EventHotMarketIndex event) { //事件数据的初始化..
        HotMarketIndexData data = event.data ;
        if (data.getMarket() != null) {
            Market market = data.getMarket();
            /** 数据初始化 **/
            this.collapsingToolbar.setTitle(market.getName());
            this.headerImage.setImageURI(Uri.parse(StringUtils.valueOf((Object) data.getMarket().getPhoto()))); //头图..
        }
    }

    /**
     * Position follows the tab order from createTabs(). Switching animates.
     */
    @Override
    public void selectTab(int position) {
       this.viewPager.setCurrentItem(position, true);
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
