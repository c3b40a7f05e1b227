/*
 * Builds the app's home tab: a swipe-to-refresh page of auto-scrolling ad and company banners, a
 * navigation grid, a horizontal live list, a promoted "spread box" grid, a hot-market list, a
 * hot-news marquee and a four-tab list of sell and buy notes. onCreate asks HomeDataService for
 * the home data and starts a one-shot location request, and initViews wires each list and pager to
 * its adapter. The onEvent(EventHome) handler then fills every adapter from the returned HomeData
 * and ends the refresh spinner. Other onEvent handlers show update dialogs and the unread-message
 * badge. Click handlers turn the stored link names and query parameters into Inbox records and
 * pass them to HistoryRecorder.open or Navigator.
 */
package com.dranevel.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.base.BaseTabFragment;
import com.dranevel.commons.view.CirclePageIndicator;
import com.dranevel.commons.view.UPMarqueeView;
import com.dranevel.commons.view.VpSwipeRefreshLayout;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ACheckUpdate;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.HomeData;
import com.dranevel.entity.api.returned.HotNewsItems;
import com.dranevel.entity.api.returned.IndexSalesNoteSpreadBoxBean;
import com.dranevel.entity.api.returned.IndexShopCorpBoxBean;
import com.dranevel.entity.api.returned.RCheckUpdate;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.db.NavigationNew;
import com.dranevel.entity.eventbus.EventHome;
import com.dranevel.entity.eventbus.EventHomeCheckUpdate;
import com.dranevel.entity.eventbus.EventIsHasMessage;
import com.dranevel.entity.spot.TypeAndKey;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.ui.home.adapter.BannerAdapter;
import com.dranevel.ui.home.adapter.HotMarketAdapter;
import com.dranevel.ui.home.adapter.NavigationAdapter;
import com.dranevel.ui.home.adapter.SalesNoteAdapter;
import com.dranevel.ui.home.adapter.SalesNoteLiveAdapter;
import com.dranevel.ui.home.adapter.ShopCorpAdapter;
import com.dranevel.ui.home.adapter.SpreadBoxNoteAdapter;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.home.service.HomeDataService;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.me.update.AppUpdateManager;
import com.dranevel.utils.AddressDefaults;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.BitmapUtils;
import com.dranevel.utils.HistoryRecorder;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.PopupHelper;
import com.dranevel.utils.PreferenceUtils;
import com.dranevel.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.home_layout)
public class HomeFragment extends BaseTabFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @ViewById(R.id.swipe_refresh_layout)
    VpSwipeRefreshLayout swipeRefresh;
    @ViewById(R.id.view_pager)
    AutoScrollViewPager topPager;
    @ViewById(R.id.view_pager2)
    AutoScrollViewPager centerPager;
    @ViewById(R.id.include_hotmarket_iv)
    ImageView hotMarketImage;
    @ViewById(R.id.include_hotmarket_recycleview)
    RecyclerView hotMarketList;
    @ViewById(R.id.asvp_business)
    AutoScrollViewPager businessPager;
    @ViewById(R.id.ci_business_indicator)
    CirclePageIndicator businessIndicator;
    @ViewById(R.id.asvp_ad_bottom)
    AutoScrollViewPager adBottomPager;
    /**
     * Created in initNavList with one column; onEvent(EventHome) later changes its span count, so
     * initViews must run before the first EventHome is handled.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Built again on every showGuide call; it only lives while the first-visit guide is on screen.
     */
    private Dialog guideDialog;

    @Bean
    BannerAdapter topAdAdapter;
    @Bean
    BannerAdapter centerAdAdapter;
    @Bean
    ShopCorpAdapter shopCorpAdapter;
    @Bean
    BannerAdapter bottomAdAdapter;
    @ViewById(R.id.indicator)
    CirclePageIndicator topIndicator;

    @Bean
    HomeDataService dataService;

    @SystemService
    LayoutInflater layoutInflater;

    @Bean
    AppUpdateManager appUpdateManager;

    @Bean
    SalesNoteLiveAdapter liveAdapter;

    @Bean
    SpreadBoxNoteAdapter spreadBoxAdapter;

    @Bean
    SalesNoteAdapter salesNoteAdapter;

    @Bean
    HotMarketAdapter hotMarketAdapter;

    @Bean
    NavigationAdapter navAdapter;

    /**
     * Not injected: onCreateOptionsMenu looks both views up in the custom toolbar layout, so they
     * stay null until the menu has been created. onEvent(EventIsHasMessage) checks for this.
     */
    ImageView messageButton;
    ImageView messageIcon;

    @ViewById(R.id.home_nav_recyclerview)
    RecyclerView navRecycler;

    @ViewById(R.id.recyclerview)
    RecyclerView liveRecycler;

    @ViewById(R.id.rv_spread_box_list)
    RecyclerView spreadBoxRecycler;

    @ViewById(R.id.recyclerview_rec)
    RecyclerView salesRecycler;

    @ViewById(R.id.ll_spread_box)
    RelativeLayout spreadBoxLayout;

    @ViewById(R.id.view_spread_box_divider)
    View spreadBoxDivider;

    @ViewById(R.id.ll_read_more)
    LinearLayout readMoreLayout;

    @ViewById(R.id.view_spread_box_click)
    View spreadBoxClick;

    @ViewById(R.id.view_center_click)
    View centerClick;

    @ViewById(R.id.iv_hot)
    ImageView hotIcon;

    @ViewById(R.id.upmv_hot)
    UPMarqueeView marqueeView;

    @ViewById(R.id.iv_shop_pic)
    SimpleDraweeView shopPic;

    @ViewById(R.id.tl_sales_note)
    TabLayout salesNoteTabs;

    /**
     * Starting span count for the navigation grid. onEvent(EventHome) replaces it once the number
     * of navigation items is known.
     */
    private int columnCount = 1;

    /**
     * Owned by this fragment: created in initLocation and stopped, destroyed and set back to null
     * in onDestroy.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Query parameters and display names for the hot-market image, the spread-box area and the
     * center link. They start as empty objects and empty strings, so a click before any data
     * arrives serializes an empty query. onEvent(EventHome) overwrites them.
     */
    private AQuerySalesNote hotMarketParams = new AQuerySalesNote();
    private AQuerySalesNote spreadBoxParams = new AQuerySalesNote();
    private AQuerySalesNote centerParams = new AQuerySalesNote();
    private String spreadBoxName = "";
    private String centerName = "";
    private String hotMarketName = "";

    /**
     * Backing lists for the four sales-note tabs. Tab 0 shows newSellNotes, tab 1
     * recommendSellNotes, tab 2 newBuyNotes and tab 3 recommendBuyNotes. Each list is replaced by
     * reference when new home data arrives.
     */
    private List<SalesNote> newSellNotes = new ArrayList<>();
    private List<SalesNote> recommendBuyNotes = new ArrayList<>();
    private List<SalesNote> recommendSellNotes = new ArrayList<>();
    private List<SalesNote> newBuyNotes = new ArrayList<>();
    /**
     * Index of the tab whose list the sales-note adapter shows, or -1 before any tab or data has
     * been applied. The item click switch and the read-more branch both depend on this value.
     */
    int selectedTab = -1;

    /**
     * Each inner list feeds one marquee row; showHotNews reads the first two entries of every
     * group.
     */
    private List<List<HotNewsItems>> hotNews = new ArrayList<>();
    private List<View> hotNewsViews = new ArrayList<>();
    private List<IndexShopCorpBoxBean> shopCorpBoxes = new ArrayList<>();

    /**
     * Starts empty and is handed to the bottom banner adapter so the pager has an adapter before
     * server ads arrive.
     */
    private List<Inbox> inboxes = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The fragment adds a custom view to the toolbar in onCreateOptionsMenu, and Android only
        // calls that method when options-menu support is turned on here.
        setHasOptionsMenu(true);
        // The data is handled in onEvent(EventHome). Pull-to-refresh calls the same method with
        // false instead of true.
        dataService.loadHome(true);

        initLocation();
    }

    /**
     * Starts a single high-accuracy location request that also resolves the address.
     */
    private void initLocation() {
        // locationListener is a field initializer, so it already exists when the fragment is
        // constructed and is never null here.
        locationClient = new AMapLocationClient(getContext());
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @AfterViews
    void initViews() {

        // The null-adapter checks keep a second initViews call from resetting intervals or
        // rebinding adapters and indicators on pagers that are already set up.
        if (topPager.getAdapter() == null) {
            // Interval in milliseconds: each ad banner advances every 8 seconds, cycles back to
            // the first page and pauses while the user touches it.
            topPager.setInterval(8000);
            topPager.setCycle(true);
            topPager.setStopScrollWhenTouch(true);
            topPager.setAdapter(topAdAdapter);
            // The indicator is bound after the adapter is set so it can read the adapter's page
            // count.
            topIndicator.setViewPager(topPager);

            initTopBanner();
        }

        if (centerPager.getAdapter() == null) {
            centerPager.setInterval(8000);
            centerPager.setCycle(true);
            centerPager.setStopScrollWhenTouch(true);
            centerAdAdapter.setItemLayout(R.layout.home_ad_center_item);
            centerPager.setAdapter(centerAdAdapter);

            initCenterBanner();
        }

        if (adBottomPager.getAdapter() == null) {
            adBottomPager.setInterval(8000);
            adBottomPager.setCycle(true);
            adBottomPager.setStopScrollWhenTouch(true);
            bottomAdAdapter.setItemLayout(R.layout.home_ad_center_item);
            adBottomPager.setAdapter(bottomAdAdapter);

            // The bottom pager shows the empty inbox list until onEvent(EventHome) supplies bottom
            // ads.
            bottomAdAdapter.setInboxes(inboxes);
        }

        // initNavList has to run before any EventHome is handled because it creates layoutManager.
        // The sales-note tabs are added in initSalesNotes, which onEvent also needs when it
        // selects tab 0.
        initShopCorp();
        initRefresh();
        initLiveList();
        initNavList();
        initSpreadBox();
        initSalesNotes();
        initHotMarket();
        checkUpdate();

        // show the guide dialog only on the first visit
        if (!GuidePrefs.isShown("HomeGuide")) {
            // The flag is written before the dialog opens, so the guide is not shown again even if
            // this visit is cut short.
            GuidePrefs.markShown("HomeGuide");
            showGuide();
        }

    }

    void initRefresh() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    /**
     * Shows a single bundled resource image until server ads arrive. With one entry the size check
     * gives View.GONE, so the indicator stays hidden; onEvent repeats the same check for the real
     * list.
     */
    void initTopBanner() {
        List<Inbox> inboxes = new ArrayList<>();
        inboxes.add(new Inbox("res:///2130903096"));
        topAdAdapter.setInboxes(inboxes);
        topIndicator.setVisibility(inboxes.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The center banner also starts with one bundled image. It has no indicator to toggle.
     */
    void initCenterBanner() {
        List<Inbox> inboxes = new ArrayList<>();
        inboxes.add(new Inbox("res:///2130903094"));
        centerAdAdapter.setInboxes(inboxes);
    }

    private void initNavList() {

        // Disables vertical scrolling so the grid does not scroll by itself and takes its full
        // height inside the page's outer scroll.
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        navRecycler.setLayoutManager(layoutManager);
        navRecycler.setAdapter(navAdapter);

        // A tap converts the navigation item's parameter object to a fastjson string and passes it
        // with the item name in a new Inbox to HistoryRecorder.open. Taps on positions with no
        // item do nothing.
        navRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), navRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                NavigationNew navigation = navAdapter.getItem(position);
                if (navigation != null) {
                    Inbox history = new Inbox();
                    String params = JSONObject.toJSONString(navigation.getParameters());
                    history.name = navigation.getName();
                    history.parameters = params;

                    HistoryRecorder.open(getActivity(), history);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    void initLiveList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        liveRecycler.setLayoutManager(manager);
        liveRecycler.setAdapter(liveAdapter);
        // The adapter's last position is the placeholder that onEvent(EventHome) appends, with id
        // -1. For example, three live items plus the placeholder give a count of 4, so position 3
        // opens the live list and positions 0 to 2 open LiveDetailActivity_.
        liveRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), liveRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // the last item is the "more" entry and opens the full list
                if (position == liveAdapter.getItemCount() - 1) {
                    Navigator.showLiveList(getActivity());
                } else {
                    SalesNoteLive salesNoteLive = liveAdapter.getItem(position);
                    if (salesNoteLive != null) {
                        Intent intent = new Intent(getActivity(), LiveDetailActivity_.class);
                        intent.putExtra("BUNDLE_KEY_SALESNOTELIVE", salesNoteLive);
                        // The live item is passed in the intent's extras under
                        // BUNDLE_KEY_SALESNOTELIVE. FLAG_ACTIVITY_NEW_TASK is added to the start
                        // request.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    void initSpreadBox() {

        // A three-column grid with scrolling turned off in both directions; it takes its full
        // height inside the page's outer scroll.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        spreadBoxRecycler.setLayoutManager(gridLayoutManager);
        spreadBoxRecycler.setAdapter(spreadBoxAdapter);
        spreadBoxRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), spreadBoxRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                IndexSalesNoteSpreadBoxBean.NotesBean bean = spreadBoxAdapter.getItem(position);
                if (bean != null) {
                    // Spread-box items always open as the type 0 detail, the same value the sell
                    // tabs pass.
                    Navigator.openSalesNote(getActivity(), bean.getId(), new TypeAndShow(0, true));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    void initSalesNotes() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        salesRecycler.setLayoutManager(manager);

        // A divider with the configured line height and color, inset on both sides by
        // divider_inset. It is drawn over the items (overlay) instead of taking its own space.
        InsetDivider divider = new InsetDivider.Builder(getContext())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                        getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        salesRecycler.addItemDecoration(divider);

        salesRecycler.setAdapter(salesNoteAdapter);
        salesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), salesRecycler, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                SalesNote salesNote = salesNoteAdapter.getItem(position);

                // Tabs 0 and 1 both pass type 0 and tabs 2 and 3 both pass type 1. When
                // selectedTab is still -1 no case matches and the tap does nothing.
                if (salesNote != null) {
                    // tabs 0 and 1 list sell notes, tabs 2 and 3 buy notes
                    switch (selectedTab) {
                        case 0:
                            Navigator.openSalesNote(getActivity(), salesNote.getId(), new TypeAndShow(0, true));
                            break;
                        case 1:
                            Navigator.openSalesNote(getActivity(), salesNote.getId(), new TypeAndShow(0, true));
                            break;
                        case 2:
                            Navigator.openSalesNote(getActivity(), salesNote.getId(), new TypeAndShow(1, true));
                            break;
                        case 3:
                            Navigator.openSalesNote(getActivity(), salesNote.getId(), new TypeAndShow(1, true));
                            break;
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // The first tab is added already selected. Adding it does not start any data loading: the
        // list stays empty until onEvent(EventHome) supplies notes.
        salesNoteTabs.addTab(salesNoteTabs.newTab().setText("\u6700\u65b0\u73b0\u8d27"), true);
        salesNoteTabs.addTab(salesNoteTabs.newTab().setText("\u63a8\u8350\u73b0\u8d27"), false);
        salesNoteTabs.addTab(salesNoteTabs.newTab().setText("\u6700\u65b0\u91c7\u8d2d"), false);
        salesNoteTabs.addTab(salesNoteTabs.newTab().setText("\u63a8\u8350\u91c7\u8d2d"), false);
        // Selecting a tab swaps the adapter's data for that tab's list and records the index. The
        // other tab callbacks are empty, so tapping the current tab again changes nothing.
        salesNoteTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        salesNoteAdapter.setData(newSellNotes);
                        selectedTab = 0;
                        break;
                    case 1:
                        salesNoteAdapter.setData(recommendSellNotes);
                        selectedTab = 1;
                        break;
                    case 2:
                        salesNoteAdapter.setData(newBuyNotes);
                        selectedTab = 2;
                        break;
                    case 3:
                        salesNoteAdapter.setData(recommendBuyNotes);
                        selectedTab = 3;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initHotMarket() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        hotMarketList.setLayoutManager(manager);

        InsetDivider divider = new InsetDivider.Builder(getContext())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                        getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        hotMarketList.addItemDecoration(divider);
        hotMarketList.setAdapter(hotMarketAdapter);

        // Each click reads hotMarketName and hotMarketParams at that moment, so it uses the link
        // from the most recent home data.
        hotMarketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Inbox history = new Inbox();
                String params = JSONObject.toJSONString(hotMarketParams);
                history.name = hotMarketName;
                history.parameters = params;
                HistoryRecorder.open(getActivity(), history);
            }
        });

    }

    /**
     * Company banners advance every 3 seconds, faster than the 8-second ad banners. The adapter is
     * only attached to the pager in onEvent(EventHome) once at least one company box arrives.
     */
    private void initShopCorp() {
        businessPager.setInterval(3000);
        businessPager.setCycle(true);
        businessPager.setStopScrollWhenTouch(true);
        shopCorpAdapter.setShopCorps(shopCorpBoxes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks cover lifecycle calls that happen before or without view injection.
        // Scrolling restarts on every resume and is stopped again in onStop.
        if (topPager != null) {
            topPager.startAutoScroll();
        }
        if (centerPager != null) {
            centerPager.startAutoScroll();
        }
        if (businessPager != null) {
            businessPager.startAutoScroll();
        }

        if (adBottomPager != null) {
            adBottomPager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        if (topPager != null) {
            topPager.stopAutoScroll();
        }
        if (centerPager != null) {
            centerPager.stopAutoScroll();
        }
        if (businessPager != null) {
            businessPager.stopAutoScroll();
        }

        if (adBottomPager != null) {
            adBottomPager.stopAutoScroll();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the one-shot location request if it is still running, frees the client and clears
        // the field, so later calls find null.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Loads the home data without the flag used by the first load in onCreate. The spinner is
        // cleared when onEvent(EventHome) calls stopRefresh.
        dataService.loadHome(false);
    }

    private void stopRefresh() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu itself stays empty. Instead the toolbar's views are all removed and replaced
        // with a freshly inflated custom bar every time this method runs, and the message views
        // are looked up again.
        menu.clear();

        View actionbar = layoutInflater.inflate(R.layout.actionbar_custom_maintab, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);

        Toolbar actionBar = getBaseActivity().getToolbar();
        actionBar.removeAllViews();
        actionBar.addView(actionbar, params);
        actionBar.setVisibility(View.VISIBLE);
        messageButton = (ImageView) actionbar.findViewById(R.id.btn_message);
        messageIcon = (ImageView) actionbar.findViewById(R.id.iv_message);
        actionbar.findViewById(R.id.tv_actionbar_title).setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // The badge is restored from the stored is_has_message flag, which
        // onEvent(EventIsHasMessage) writes. The toolbar is rebuilt, so the flag keeps the badge
        // correct after a rebuild.
        if (PreferenceUtils.getBoolean(getActivity(), "is_has_message", false)) {
            messageIcon.setVisibility(View.VISIBLE);
        } else {
            messageIcon.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Each non-null section of the home data replaces the matching adapter contents; a section
     * that is null keeps its earlier content, apart from the spread box, which is hidden instead.
     * The refresh spinner is stopped even when no data came back.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventHome event) {
        HomeData data = event.homeData;
        if (data != null) {
            if (data.getIndexNavigation() != null && data.getIndexNavigation().size() > 0) {
                navAdapter.setData(data.getIndexNavigation());
                int size = data.getIndexNavigation().size();
                // Every count gives 4 columns except exactly 6, which gives 3. For example, 6
                // items fill two rows of 3, while 5 items use 4 columns and take two rows.
                if (size > 0 && size <= 4) {
                    columnCount = 4;
                } else if (size == 6) {
                    columnCount = 3;
                } else if (size == 8) {
                    columnCount = 4;
                } else {
                    columnCount = 4;
                }
                layoutManager.setSpanCount(columnCount);
            }

            if (data.getIndexTopAD() != null) {
                topAdAdapter.setInboxes(data.getIndexTopAD());
                if (topIndicator != null) {
                    topIndicator.setVisibility(data.getIndexTopAD().size() > 1 ? View.VISIBLE : View.GONE);
                }
            }

            if (data.getIndexCenterAD() != null)
                centerAdAdapter.setInboxes(data.getIndexCenterAD());

            if (data.getIndexBottomAD() != null) {
                bottomAdAdapter.setInboxes(data.getIndexBottomAD());
            }

            if (data.getIndexSalesNoteLive() != null) {
                // The placeholder is appended to the list held by the returned HomeData. The live
                // list click handler treats it as the "more" entry.
                List<SalesNoteLive> list = data.getIndexSalesNoteLive();
                // placeholder entry shown as the trailing "more" item
                SalesNoteLive live = new SalesNoteLive();
                live.setId(-1);
                list.add(live);
                liveAdapter.setItems(true, list);
            }

            if (data.getIndexSalesNoteSpreadBox() != null) {
                spreadBoxLayout.setVisibility(View.VISIBLE);
                spreadBoxDivider.setVisibility(View.VISIBLE);

                // The image is decoded as a bitmap and cached on disk in its source form, not in
                // the memory cache; the fixed signature "01" keys the cache entry. When it loads
                // it is scaled to the layout's size at that moment and set as the background.
                PopupHelper.prepare(spreadBoxLayout);
                Glide
                        .with(this)
                        .load(data.getIndexSalesNoteSpreadBox().getImage())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .skipMemoryCache(true)
                        .signature(new StringSignature("01"))
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap bitmap = BitmapUtils.scale(loadedImage, spreadBoxLayout.getWidth(), spreadBoxLayout.getHeight());
                                spreadBoxLayout.setBackground(new BitmapDrawable(bitmap));
                            }
                        });

                spreadBoxName = data.getIndexSalesNoteSpreadBox().getLink().getName();
                spreadBoxParams = data.getIndexSalesNoteSpreadBox().getLink().getParameters();

                // centerName is only set when a top link exists. The view_center_click handler
                // uses the empty default to skip the click.
                if (data.getIndexSalesNoteSpreadBox().getTopLink() != null) {
                    centerName = data.getIndexSalesNoteSpreadBox().getTopLink().getName();
                    centerParams = data.getIndexSalesNoteSpreadBox().getTopLink().getParameters();
                }

                spreadBoxAdapter.setData(data.getIndexSalesNoteSpreadBox().getNotes());
            } else {
                spreadBoxLayout.setVisibility(View.GONE);
                spreadBoxDivider.setVisibility(View.GONE);
            }

            if (data.getIndexHotMarket() != null && data.getIndexHotMarket().size() > 0) {
                // Only the first hot-market group is used, for both the list and the header image
                // with its link.
                hotMarketAdapter.setHotMarkets(getActivity(), data.getIndexHotMarket().get(0).getList());
                hotMarketImage.setImageURI(Uri.parse(StringUtils.valueOf(data.getIndexHotMarket().get(0).getLink().getImage())));
                hotMarketName = data.getIndexHotMarket().get(0).getLink().getName();
                hotMarketParams = data.getIndexHotMarket().get(0).getLink().getParameters();
            }

            if (data.getIndexShopCorpBox() != null && data.getIndexShopCorpBox().size() > 0) {
                shopCorpBoxes = data.getIndexShopCorpBox();
                // The company pager and its indicator are set up once, the first time company data
                // arrives. Later refreshes only give the adapter the new list.
                if (businessPager.getAdapter() == null) {
                    businessPager.setAdapter(shopCorpAdapter);
                    businessIndicator.setViewPager(businessPager);
                }
                shopCorpAdapter.setShopCorps(shopCorpBoxes);

                if (businessIndicator != null) {
                    businessIndicator.setVisibility(shopCorpBoxes.size() > 1 ? View.VISIBLE : View.GONE);
                }
            }

            if (data.getIndexHotNews() != null) {
                hotNews = data.getIndexHotNews();
                showHotNews();
            }

            if (!StringUtils.isEmpty(data.getIndexContactTel())) {
                // The contact number is stored in the shared UserSession, but only when it is not
                // empty.
                UserSession.getInstance().setServicePhone(data.getIndexContactTel());
            }

            if (data.getIndexSalesNoteNewBuy() != null) {
                newBuyNotes = data.getIndexSalesNoteNewBuy();
            }

            // The new-sell list is shown directly instead of through the tab listener. Tab 0 is
            // usually already selected, and selecting it again only triggers onTabReselected,
            // which does nothing.
            if (data.getIndexSalesNoteNewSell() != null) {
                newSellNotes = data.getIndexSalesNoteNewSell();
                salesNoteAdapter.setData(newSellNotes);
                selectedTab = 0;
            }

            if (data.getIndexSalesNoteRecommendBuy() != null) {
                recommendBuyNotes = data.getIndexSalesNoteRecommendBuy();
            }

            if (data.getIndexSalesNoteRecommendSell() != null) {
                recommendSellNotes = data.getIndexSalesNoteRecommendSell();
            }

            // Moves the visible tab back to 0 to match the data just shown. If another tab was
            // selected, this also fires onTabSelected for tab 0.
            salesNoteTabs.getTabAt(0).select();
        }

        stopRefresh();
    }

    public void showHotNews() {
        // Rebuilds all marquee rows from hotNews. Each group needs at least two items, since the
        // first two titles fill a row's two text views.
        hotNewsViews.clear();
        for (int i = 0; i < hotNews.size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_index_hot_view, null);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            tv1.setText(hotNews.get(i).get(0).getTitle());
            tv2.setText(hotNews.get(i).get(1).getTitle());
            hotNewsViews.add(view);
        }

        marqueeView.setViews(hotNewsViews);
        // Every row opens the same hot-news screen; the position and the view are not used.
        marqueeView.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                startActivity(new Intent(getActivity(), HotNewsActivity_.class));
            }
        });
    }

    @Click({R.id.deal_record_rl, R.id.recommend_rl, R.id.net_see_goods_rl, R.id.hotmarket_rl, R.id.ll_read_more,
            R.id.view_spread_box_click, R.id.view_center_click})
    public void onSalesClick(View view) {
        // Only the read-more and recommend branches use this query. Both clear the classify field
        // before opening the sales-note list.
        AQuerySalesNote param = new AQuerySalesNote();
        switch (view.getId()) {
            case R.id.view_spread_box_click:
                Inbox spreadBoxInbox = new Inbox();
                String spreadBoxJson = JSONObject.toJSONString(spreadBoxParams);
                spreadBoxInbox.name = spreadBoxName;
                spreadBoxInbox.parameters = spreadBoxJson;
                HistoryRecorder.open(getActivity(), spreadBoxInbox);
                break;
            case R.id.view_center_click:
                // An empty centerName means no top link has arrived, so the click is ignored.
                if (!centerName.equals("")) {
                    Inbox centerInbox = new Inbox();
                    String centerJson = JSONObject.toJSONString(centerParams);
                    centerInbox.name = centerName;
                    centerInbox.parameters = centerJson;
                    HistoryRecorder.open(getActivity(), centerInbox);
                }
                break;

            case R.id.net_see_goods_rl:
                Navigator.showLiveList(getActivity());
                break;
            case R.id.hotmarket_rl:
                Navigator.showHotMarket(getActivity());
                break;
            case R.id.ll_read_more:
                param.setClassify(null);
                // Tabs 0 and 1 list sell notes. Any other value, including -1 before data arrives,
                // opens the buy list.
                if (selectedTab == 0 || selectedTab == 1) {
                    param.setType("sell");
                } else {
                    param.setType("buy");
                }
                Navigator.openSalesNotes(getActivity(), param);
                break;

            case R.id.recommend_rl:
                param.setClassify(null);
                Navigator.openSalesNotes(getActivity(), param);
                break;
            case R.id.deal_record_rl:
                startActivity(new Intent(getActivity(), HotNewsActivity_.class));
                break;

        }
    }

    /**
     * Asks the data service to load the hot dynamic data.
     */
    private void refreshData() {
        dataService.loadHotDynamic();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true enables event-bus delivery to the onEvent handlers in this fragment.
        return true;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.tv_actionbar_title:
                Navigator.showSearch(getActivity(), new TypeAndKey());
                break;
            case R.id.btn_message:
                UserSession session = UserSession.getInstance();
                // A stored company mobile number decides whether the user goes to the messages
                // screen or to login. The login call is given a null bundle.
                if (session.getCorpMobile() != null) {
                    Navigator.showMessages(getActivity());
                } else {
                    Navigator.toLogin(getActivity(), bundle);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The same layout named in the @EFragment annotation.
        return R.layout.home_layout;
    }


    /**
     * Checks for a new version at most once per day.
     */
    private void checkUpdate() {
        int localAppVersionCode = AppUtils.getVersionCode();
        String localAppVersionCodeStr = localAppVersionCode + "";

        // The key is today's date as yyyyMMdd. It is only marked after an optional update dialog
        // has been shown, so a day with no update, or with only a forced update, checks again on
        // every initViews.
        if (!GuidePrefs.isShown(todayKey())) {
            ACheckUpdate aCheckUpdate = new ACheckUpdate();
            aCheckUpdate.clientType = "android";
            aCheckUpdate.versionCode = AppUtils.getVersionCode();
            dataService.checkUpdate(aCheckUpdate, false);
        }
    }

    /**
     * Uses the device's current time and default time zone, so the key changes at local midnight.
     */
    private String todayKey() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * The response is stored in AppUpdateManager.latestUpdate whether or not it is newer. The
     * server version string is turned into an int and compared with the local version code. For
     * example, "12" against local 11 shows a dialog, while "11" shows nothing.
     */
    public void onEvent(EventHomeCheckUpdate event) {
        RCheckUpdate rCheckUpdate;
        if (event != null) {
            rCheckUpdate = event.rCheckUpdate;
            if (rCheckUpdate != null) {
                AppUpdateManager.latestUpdate = rCheckUpdate;
                if (StringUtils.toInt(rCheckUpdate.getVersion()) > AppUtils.getVersionCode()) {
                    // A forced update does not mark the day, so it is offered again on the next
                    // check. An optional update is offered at most once a day.
                    if (AppUpdateManager.latestUpdate.isForceUpdate()) {
                        appUpdateManager.showForceUpdate(getActivity());
                    } else {
                        appUpdateManager.showUpdateDialog(getActivity());
                        GuidePrefs.markShown(todayKey());
                    }
                }
            }
        }
    }

    /**
     * Stores whether there are unread messages and updates the badge.
     */
    public void onEvent(EventIsHasMessage event) {
        // The flag is saved to preferences so onCreateOptionsMenu can restore the badge. The icon
        // only changes if the toolbar has already been built.
        if (event.hasMessage) {
            PreferenceUtils.putBoolean(getActivity(), "is_has_message", true);
            if (messageIcon != null) {
                messageIcon.setVisibility(View.VISIBLE);
            }
        } else {
            PreferenceUtils.putBoolean(getActivity(), "is_has_message", false);
            if (messageIcon != null) {
                messageIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showGuide() {
        // A full-screen dialog pinned to the top of the window. A tap anywhere on its root layout
        // closes it.
        guideDialog = new Dialog(getActivity(), R.style.ShareDialog);
        guideDialog.setContentView(R.layout.home_guide_dialog);
        Window window = guideDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.TOP);
        window.setAttributes(wl);
        bindGuideDismiss(guideDialog);
        guideDialog.show();
    }

    private void bindGuideDismiss(final Dialog dialog) {
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.rl_home_guide);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stores the resolved position and address for later use.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 means success. On success the position and the province, city and
            // district are written to the static AddressDefaults fields; any other code is only
            // logged, and earlier values stay.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {

                    AddressDefaults.latitude = aMapLocation.getLatitude();

                    AddressDefaults.longitude = aMapLocation.getLongitude();
                    AddressDefaults.province = aMapLocation.getProvince();
                    AddressDefaults.city = aMapLocation.getCity();
                    AddressDefaults.district = aMapLocation.getDistrict();

                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

}
