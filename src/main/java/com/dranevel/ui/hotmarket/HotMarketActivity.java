/*
 * Shows the hot market page: a banner, a navigation grid, area markets, hot items, recommended
 * corps and nearby corps, each backed by its own adapter. onCreate registers on EventBus and asks
 * the data service for the shop index at the default coordinates. The result arrives through
 * onEvent, which fills each section whose list came back non-empty and stops the refresh spinner.
 * initViews runs once views are bound and sets up layout managers, adapters, click handling and a
 * default banner. Item and header clicks each build an Inbox from a name and the JSON of its query
 * parameters and pass it to HistoryRecorder.open.
 */
package com.dranevel.ui.hotmarket;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ScrollView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.view.CirclePageIndicator;
import com.dranevel.commons.view.VpSwipeRefreshLayout;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.ShopHomeData;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.db.TopAD;
import com.dranevel.entity.eventbus.EventShopHome;
import com.dranevel.entity.spot.TypeAndKey;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.hotmarket.adapter.AreaMarketAdapter;
import com.dranevel.ui.hotmarket.adapter.BannerAdapter;
import com.dranevel.ui.hotmarket.adapter.HotItemAdapter;
import com.dranevel.ui.hotmarket.adapter.NavAdapter;
import com.dranevel.ui.hotmarket.adapter.NearCorpAdapter;
import com.dranevel.ui.hotmarket.adapter.RecommendAdapter;
import com.dranevel.ui.hotmarket.service.HotMarketDataService;
import com.dranevel.utils.AddressDefaults;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hot_market_ui)
public class HotMarketActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final int defaultColumnCount = 2;

    @ViewById(R.id.market_home_viewpager)
    AutoScrollViewPager bannerPager;

    @ViewById(R.id.market_home_indicator)
    CirclePageIndicator bannerIndicator;

    @ViewById(R.id.hotmarket_home_nav_rv)
    RecyclerView navRecycler;

    @ViewById(R.id.hotmarket_home_area_rv)
    RecyclerView areaRecycler;

    @ViewById(R.id.hotmarket_home_hot_rv)
    RecyclerView hotRecycler;

    @ViewById(R.id.market_home_recom_rv)
    RecyclerView recommendRecycler;

    @ViewById(R.id.market_home_near_rv)
    RecyclerView nearRecycler;

    @ViewById(R.id.market_home_sv)
    ScrollView scrollView;

    @Bean
    AreaMarketAdapter areaAdapter;
    @Bean
    NavAdapter navAdapter;
    @Bean
    HotItemAdapter hotAdapter;
    @Bean
    NearCorpAdapter nearAdapter;
    @Bean
    RecommendAdapter recommendAdapter;
    @Bean
    BannerAdapter bannerAdapter;

    @Bean
    HotMarketDataService dataService;


    @ViewById(R.id.market_home_vsrl)
    VpSwipeRefreshLayout refreshLayout;


    /**
     * Query for the first load, given the default latitude and longitude in onCreate;
     * pull-to-refresh does not send it.
     */
    AQuerySalesNote querySalesNote =new AQuerySalesNote();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first request is sent and unregistered in onDestroy, so onEvent
        // can receive answers for the whole life of the activity.
        de.greenrobot.event.EventBus.getDefault().register(this);
        querySalesNote.setLatitude(AddressDefaults.latitude);
        querySalesNote.setLongitude(AddressDefaults.longitude);
        // HotMarketActivity_ calls this onCreate before setting the content view, so a result
        // arriving this early finds the view fields still null; hideRefresh and the indicator
        // update check for that.
        this.dataService.loadShopIndexWithNote(querySalesNote, true);
    }


    @AfterViews
    void initViews() {
        // A tap on the title text opens a search in onClick.
        titleTextView.setOnClickListener(this);
        initRefresh();
        initBanner();
        initNavList();
        initAreaList();
        initHotList();
        initRecommendList();
        initNearList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs from onResume until onStop, where it is stopped again.
        if (bannerPager != null) {
            bannerPager.startAutoScroll();
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1,
                R.color.swiperefresh_color2,
                R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    private void initBanner() {
        // Set up only while no adapter is attached, because HotMarketActivity_ reruns initViews on
        // each setContentView; repeating the setup would reset the banner to the default image.
        if (bannerPager.getAdapter() == null) {
            // The banner advances every 8000 ms, wraps from the last page to the first and pauses
            // while touched.
            bannerPager.setInterval(8000);
            bannerPager.setCycle(true);
            bannerPager.setStopScrollWhenTouch(true);
            bannerPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(bannerPager);
            showDefaultBanner();
        }
    }

    /**
     * Placeholder banner holding one local image; with a single item the indicator is hidden, and
     * the placeholder stays until onEvent gets a non-empty ad list.
     */
    void showDefaultBanner() {
        List<TopAD> banner = new ArrayList<>();
        TopAD topAD = new TopAD();
        topAD.setImage("res:///2130903096");
        banner.add(topAD);
        bannerAdapter.setData(banner);
        bannerIndicator.setVisibility(banner.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private void initNearList() {
        // Vertical scrolling is switched off so this list does not scroll on its own inside the
        // page; the recommend, area and navigation lists do the same.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        nearRecycler.setLayoutManager(manager);
        // Divider lines between rows, inset by divider_inset on both sides and drawn over the
        // items.
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                        getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true).build();
        nearRecycler.addItemDecoration(divider);
        nearRecycler.setAdapter(nearAdapter);
    }

    private void initRecommendList() {
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendRecycler.setLayoutManager(manager);
        InsetDivider divider = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                        getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true).build();
        recommendRecycler.addItemDecoration(divider);
        recommendRecycler.setAdapter(recommendAdapter);
    }

    private void initHotList() {
        // The hot list is the only horizontal one and keeps its own scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecycler.setLayoutManager(manager);
        hotRecycler.setAdapter(hotAdapter);
        hotRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,
                hotRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped hot item under its name, with its parameters serialised to
                // JSON.
                Inbox inbox = new Inbox();
                String parameters = JSONObject.toJSONString(hotAdapter.getItem(position).getParameters());
                inbox.name = hotAdapter.getItem(position).getName();
                inbox.parameters = parameters;
                HistoryRecorder.open(layoutInflater.getContext(), inbox);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    private void initAreaList() {
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        areaRecycler.setLayoutManager(manager);
        areaRecycler.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new AreaMarketAdapter.AreaItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Area items carry their target as a TopAD link, and it is the link's name and
                // parameters that are opened.
                TopAD topAD = areaAdapter.getItem(position).getLink();
                Inbox inbox = new Inbox();
                String parameters = JSONObject.toJSONString(topAD.getParameters());
                inbox.name = topAD.getName();
                inbox.parameters = parameters;
                HistoryRecorder.open(layoutInflater.getContext(), inbox);
            }
        });
    }

    private void initNavList() {
        // Four columns, so eight navigation items lay out as two rows of four.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        navRecycler.setLayoutManager(manager);
        navRecycler.setAdapter(navAdapter);
        navRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this,
                navRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                TopAD topAD = navAdapter.getItem(position);
                // An item with no parameters gets an empty query object before serialising, and
                // that object stays on the item in the adapter afterwards.
                if (topAD.getParameters() == null) {
                    topAD.setParameters(new AQuerySalesNote());
                }
                Inbox inbox = new Inbox();
                String parameters = JSONObject.toJSONString(topAD.getParameters());
                inbox.name = topAD.getName();
                inbox.parameters = parameters;
                HistoryRecorder.open(layoutInflater.getContext(), inbox);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    // 接收通知
    public void onEvent(EventShopHome event) {
        ShopHomeData shopHomeData = event.shopHomeData;
        // A failed request of any kind comes as an event without data.
        if (shopHomeData == null) {
            hideRefresh();
            return;
        }
        // Each section is replaced only when its list is non-null and non-empty; an empty list
        // keeps what is already shown, such as the default banner.
        if (shopHomeData.getShopIndexDistanceCorp() != null && shopHomeData.getShopIndexDistanceCorp().size() > 0) {
            nearAdapter.setData(this,shopHomeData.getShopIndexDistanceCorp());
        }
        if (shopHomeData.getShopIndexTopAD() != null && shopHomeData.getShopIndexTopAD().size() > 0) {
            bannerAdapter.setData(shopHomeData.getShopIndexTopAD());
            if(bannerIndicator!=null){
                // The indicator shows only for two or more ads; a single ad hides it.
                bannerIndicator.setVisibility(shopHomeData.getShopIndexTopAD().size() > 1 ? View.VISIBLE : View.GONE);
            }
        }

        if (shopHomeData.getShopIndexHotMarketNew() != null && shopHomeData.getShopIndexHotMarketNew().size() > 0) {
            hotAdapter.setData(shopHomeData.getShopIndexHotMarketNew());
        }
        if (shopHomeData.getShopIndexAreaMarket() != null && shopHomeData.getShopIndexAreaMarket().size() > 0) {
            areaAdapter.setData(this,shopHomeData.getShopIndexAreaMarket());
        }
        if (shopHomeData.getShopIndexRecommendCorp() != null && shopHomeData.getShopIndexRecommendCorp().size() > 0) {
            recommendAdapter.setData(this,shopHomeData.getShopIndexRecommendCorp());
        }
        if (shopHomeData.getShopIndexNavigation() != null && shopHomeData.getShopIndexNavigation().size() > 0) {
            navAdapter.setData(shopHomeData.getShopIndexNavigation());
        }
        // The spinner stops on a filled event here, and on an empty event in the early return
        // above.
        hideRefresh();
    }

    /**
     * The null check covers an event that arrives before the views are bound.
     */
    private void hideRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_spot;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }


    /**
     * Section headers open list screens: the hot header a market_list filtered by the hot market
     * string, the near header a shop_list limited to 3公里, and the recommend header a shop_list
     * with an empty query.
     */
    @Click({R.id.market_home_hot_rl, R.id.market_home_near_rl, R.id.market_home_recommend_rl})
    public void btnClick(View view) {
        TopAD topAD=new TopAD();
        switch (view.getId()) {
            case R.id.market_home_hot_rl:
                if (hotAdapter != null) {
                    topAD.setName("market_list");
                    AQuerySalesNote param=new AQuerySalesNote();
                    param.setMarket(getResources().getString(R.string.hotmarket));
                    topAD.setParameters(param);
                }
                break;
            case R.id.market_home_near_rl:
                topAD = new TopAD();
                topAD.setName("shop_list");
                if (topAD.getParameters() == null) {
                    AQuerySalesNote param=new AQuerySalesNote();
                    param.setDistance("3公里");
                    topAD.setParameters(param);
                }
                break;
            case R.id.market_home_recommend_rl:
                topAD = new TopAD();
                topAD.setName("shop_list");
                if (topAD.getParameters() == null) {
                    topAD.setParameters(new AQuerySalesNote());
                }
                break;
        }

        Inbox inbox = new Inbox();
        String parameters = JSONObject.toJSONString(topAD.getParameters());
        inbox.name = topAD.getName();
        inbox.parameters = parameters;
        HistoryRecorder.open(layoutInflater.getContext(), inbox);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_actionbar_title:
                TypeAndKey typeAndKey = new TypeAndKey();
                typeAndKey.setKeyword(titleTextView.getText().toString());
                // Searches with the current title text as the keyword.
                Navigator.showSearch(this, typeAndKey);
                break;
        }
    }

    @Override
    public void onStop() {
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Refresh asks for the shop index without the query built in onCreate; the answer comes
        // back through onEvent, which hides the spinner.
        this.dataService.loadShopIndex(false);
    }
}
