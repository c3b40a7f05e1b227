/*
 * Shows a paged list of markets that can be narrowed by four drop-down filters: area, market,
 * business mode and distance. The fragment keeps one AQuerySalesNote as the shared query, and
 * requestData sends it with the current page to MarketDetailDataService. Filter choices come from
 * the navigation data that initData requests and that onEvent later turns into FilterAdapters. One
 * PopupWindow is built in onCreate and shared by all four tabs; showFilter swaps the adapter it
 * shows. Each filter pick writes into the query and calls reloadWithFilter, which restarts paging
 * at page 1.
 */
package com.dranevel.ui.marketdetail;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.app.prefs.GuidePrefs;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.MarketSelectData;
import com.dranevel.entity.eventbus.EventMarketSelect;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.entity.spot.NavInfo;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.marketdetail.adapter.MarketDetailsAdapter;
import com.dranevel.ui.marketdetail.service.MarketDetailDataService;
import com.dranevel.ui.spot.adapter.FilterAdapter;
import com.dranevel.ui.spot.adapter.SubFilterAdapter;
import com.dranevel.utils.AddressDefaults;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * 市场列表加载
 * <p>
 * 刷新/加载更多 查询市场
 */
@EFragment(R.layout.market_detail_fragment_ui)
public class MarketDetaiFragment extends BaseListFragment<MarketSelectList> {
    @Bean
    MarketDetailsAdapter marketDetailsAdapter;
    @Bean
    MarketDetailDataService detailDataService;

    @SystemService
    LayoutInflater inflater;

    /**
     * Anchor view; the filter popup drops down just below it.
     */
    @ViewById(R.id.borderline)
    View borderLine;
    /**
     * First-run hint overlay, shown until it is tapped once.
     */
    @ViewById(R.id.rl_guide)
    RelativeLayout guideLayout;

    @ViewById(R.id.select_tbarea)
    ToggleButton areaToggle;
    /**
     * Stays null until onEvent receives a non-empty area list.
     */
    protected FilterAdapter areaAdapter;
    /**
     * Right-hand list for the sub-areas of the selected area; created the first time an area with
     * children is picked, then reused.
     */
    private SubFilterAdapter subAreaAdapter;
    /**
     * Area tab clicks are ignored until this is true, because areaAdapter is still null before
     * then.
     */
    boolean hasAreaData;//是否有区域数据

    @ViewById(R.id.select_tbmarket)
    ToggleButton marketToggle;
    protected FilterAdapter marketAdapter;

    @ViewById(R.id.select_tbcate)
    ToggleButton businessToggle;
    protected FilterAdapter businessAdapter;

    @ViewById(R.id.select_tdis)
    ToggleButton distanceToggle;
    protected FilterAdapter distanceAdapter;

    /**
     * Tab whose popup is open now, or null; showFilter compares against it to tell a second tap on
     * the same tab from a switch to another tab.
     */
    private ToggleButton selectedToggle;

    protected PopupWindow popupWindow;
    protected ListView leftListView;
    protected ListView listRight;
    private View rootView;

    /**
     * Shared query state that every filter listener changes; a caller-supplied value under
     * BUNDLE_KEY_ARGS replaces this default.
     */
    @FragmentArg("BUNDLE_KEY_ARGS")
    AQuerySalesNote salesNote = new AQuerySalesNote();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views exist, so the popup and the navigation request do not depend on
        // the layout; detailDataService must already be injected here.
        initPopupWindow();
        initData();
    }

    @AfterViews
    void initViews() {
        // The "Guide" flag is only set when the overlay is tapped, so the hint keeps coming back
        // until the user dismisses it.
        if (!GuidePrefs.isShown("Guide")) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuidePrefs.markShown("Guide");
                    guideLayout.setVisibility(View.GONE);
                }
            });
        } else {
            guideLayout.setVisibility(View.GONE);
        }

        //赋值给下拉列表控件
        if (!StringUtils.isEmpty(salesNote.getProvince()) || !StringUtils.isEmpty(salesNote.getCity()))
            areaToggle.setText(StringUtils.valueOrDefault(salesNote.getCity(), salesNote.getProvince()));
        if (!StringUtils.isEmpty(salesNote.getMarket()))
            marketToggle.setText(salesNote.getMarket());
        if (!StringUtils.isEmpty(salesNote.getBusinessMode()))
            businessToggle.setText(salesNote.getBusinessMode());
        if (!StringUtils.isEmpty(salesNote.getDistance())) {
            distanceToggle.setText(salesNote.getDistance());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout once and reuses it whenever the view is recreated. Before it is
        // returned it is detached from any former parent, because a view that still has a parent
        // cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.market_detail_fragment_ui,
                    null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected BaseListAdapter<MarketSelectList> createAdapter() {
        // Creates a new adapter and stores it in the field, so the list and the field use the same
        // instance.
        marketDetailsAdapter = new MarketDetailsAdapter(getActivity());
        return marketDetailsAdapter;
    }

    @Override
    protected void requestData() {
        // Copies the base class page counter into the query before every request, so refresh and
        // load-more ask for the correct page.
        salesNote.setPage(pageNumber);
        detailDataService.loadCorpList(salesNote, this.dataService, false);
    }

    @Override
    protected void loadData(boolean isFirst) {
        if (isFirst) {
            // On a first load, state type 2 is set before the base class starts the request.
            stateLayout.setStateType(2);
            Logger.e(stateLayout.getVisibility() + "===requestData=====" + stateLayout.getStateType());
        }
        super.loadData(isFirst);
    }

    @Override
    protected boolean shouldLoadOnStart() {
        return true;
    }

    public void refresh() {
        // Clears the title, then lets the base class refresh handling reload the list.
        setTitle("");
        super.onRefresh();
    }


    @Override
    protected List<MarketSelectList> parseResponse(ResponseMsg responseMsg) {
        // The response's return value is read as a JSON array and mapped to one MarketSelectList
        // per element.
        return JSON.parseArray(responseMsg.getReturnValue().toString(), MarketSelectList.class);
    }

    @ItemClick(R.id.list_view)
    void onListItemClick(MarketSelectList item) {
        if (item != null) {
            Navigator.openCorpDetail(getActivity(), item.getId());
        }
    }

    @Click({R.id.select_flarea, R.id.select_flmarket, R.id.select_flcate, R.id.select_fldis})
    void onFilterTabClick(View view) {
        // Each tab is a container whose first child is its ToggleButton; the cast depends on that
        // layout.
        ToggleButton toggleButton = (ToggleButton) ((ViewGroup) view).getChildAt(0);
        if (view.getId() == R.id.select_flarea) {
            if (hasAreaData)
                showFilter(toggleButton, 0);
        } else if (view.getId() == R.id.select_flmarket) {
            showFilter(toggleButton, 1);
        } else if (view.getId() == R.id.select_flcate) {
            showFilter(toggleButton, 2);
        } else if (view.getId() == R.id.select_fldis) {
            showFilter(toggleButton, 3);
        }
    }

    private void initData() {
        hasAreaData = false;
        detailDataService.loadNavigation(false);
    }

    protected void initPopupWindow() {
        View menuView = View.inflate(getActivity(),
                R.layout.spot_spinner_popw_layout, null);
        // The last argument makes the popup focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        leftListView = (ListView) menuView.findViewById(R.id.lv_left);
        listRight = (ListView) menuView.findViewById(R.id.lv_right);
    }

    public void showFilter(final ToggleButton toggleButton, int tabIndex) {
        // Toggling first keeps the button's check state in step with the tap; the branches below
        // then either undo it by closing or keep it for the new tab.
        toggleButton.toggle();

        // A second tap on the open tab only closes the popup; the dismiss listener then clears the
        // check state and selectedToggle.
        if (selectedToggle == toggleButton) {
            dismissPopup();
            return;
        }

        // When switching tabs, the previous tab's button is unchecked by hand before this tab
        // takes its place.
        if (selectedToggle != null) {
            selectedToggle.setChecked(false);
        }

        selectedToggle = toggleButton;


        // Only the area tab uses the right-hand list for sub-areas. The other tabs hide it and
        // show a single list.
        if (tabIndex == 0) {
            listRight.setVisibility(View.VISIBLE);
            leftListView.setAdapter(areaAdapter);
        } else if (tabIndex == 1) {
            listRight.setVisibility(View.GONE);
            leftListView.setAdapter(marketAdapter);
        } else if (tabIndex == 2) {
            listRight.setVisibility(View.GONE);
            leftListView.setAdapter(businessAdapter);
        } else if (tabIndex == 3) {
            listRight.setVisibility(View.GONE);
            leftListView.setAdapter(distanceAdapter);
        }


        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAsDropDown(borderLine);

        // A tap on the popup's content view outside the lists closes it.
        popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // Set again on each open so that it captures the button of the tab being shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                toggleButton.setChecked(false);
                selectedToggle = null;
            }
        });

        if (tabIndex == 0) {
            areaAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
                @Override
                public void onFilterSelect(View view, final int which) {
                    NavInfo selectedArea = areaAdapter.getSelectedItem();
                    // Area without children: the area name becomes the province, any city is
                    // cleared, and the stale sub-list is emptied.
                    if (selectedArea.getChilds() == null || selectedArea.getChilds().isEmpty()) {
                        toggleButton.setText(areaAdapter.getSelectedItem().getName());
                        salesNote.setProvince(areaAdapter.getSelectedItem().getName());
                        salesNote.setCity(null);
                        reloadWithFilter();

                        ListAdapter adapter = listRight.getAdapter();
                        if (adapter != null) ((SubFilterAdapter) adapter).clear();
                    } else {
                        List<NavInfo> subData = new ArrayList<>();
                        subData.addAll(selectedArea.getChilds());

                        if (subAreaAdapter == null) {
                            subAreaAdapter = new SubFilterAdapter(getActivity(),
                                    R.drawable.spot_filter_item_selected_selector,
                                    R.drawable.spot_filter_item_selector2);
                        }
                        subAreaAdapter.setData(subData);
                        listRight.setAdapter(subAreaAdapter);
                        subAreaAdapter.setOnSubFilterSelectListener(new SubFilterAdapter.OnSubFilterSelectListener() {
                            @Override
                            public void onSubFilterSelect(View view, int i) {
                                // Sub-item 0 stands for the whole area: the tab shows the area
                                // name and the city is cleared. Any other index sets that sub-area
                                // as the city under the selected province.
                                toggleButton.setText(i == 0 ? areaAdapter.getSelectedItem().getName() : subAreaAdapter.getSelectedItem().getName());
                                salesNote.setProvince(areaAdapter.getSelectedItem().getName());
                                salesNote.setCity(i == 0 ? null : subAreaAdapter.getSelectedItem().getName());
                                reloadWithFilter();
                            }
                        });
                    }
                }
            });

            // If the remembered area has children, it is selected again after the listener above
            // is set, so the sub-list for that area can show again. Otherwise any leftover
            // sub-list is cleared.
            NavInfo navInfo = areaAdapter.getSelectedItem();
            if (navInfo != null) {
                if (navInfo.getChilds() == null || navInfo.getChilds().isEmpty()) {
                    ListAdapter adapter = listRight.getAdapter();
                    if (adapter != null) ((SubFilterAdapter) adapter).clear();
                } else {
                    areaAdapter.selectItem(null, areaAdapter.getSelectedPosition());
                }
            }
        } else if (tabIndex == 1) {
            if (marketAdapter != null) marketAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
                @Override
                public void onFilterSelect(View view, int which) {
                    marketToggle.setText(marketAdapter.getSelectedItem().getName());
                    salesNote.setMarket(marketAdapter.getSelectedItem().getName());
                    // The list index also sets classify: index 0 clears it, and index 3, for
                    // example, sends "3".
                    salesNote.setClassify(which == 0 ? null : String.valueOf(which));
                    reloadWithFilter();
                }
            });
        } else if (tabIndex == 2) {
            if (businessAdapter != null) businessAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
                @Override
                public void onFilterSelect(View view, int which) {
                    businessToggle.setText(businessAdapter.getSelectedItem().getName());
                    salesNote.setBusinessMode(businessAdapter.getSelectedItem().getName());
                    salesNote.setClassify(which == 0 ? null : String.valueOf(which));
                    reloadWithFilter();
                }
            });
        } else if (tabIndex == 3) {
            // Asks for a location fix, then reads the static coordinates already stored. A value
            // of 0 counts as unknown, so the coordinate is set only when both are non-zero, for
            // example longitude 120.1 and latitude 30.2 give "120.1,30.2".
            AddressDefaults.getInstance(getActivity()).startLocation();
            if (AddressDefaults.longitude != 0 && AddressDefaults.latitude != 0) {
                salesNote.setCoordinate(AddressDefaults.longitude + "," + AddressDefaults.latitude);
            }
            if (distanceAdapter != null) distanceAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
                @Override
                public void onFilterSelect(View view, int which) {
                    distanceToggle.setText(distanceAdapter.getSelectedItem().getName());
                    salesNote.setDistance(distanceAdapter.getSelectedItem().getName());
                    salesNote.setClassify(which == 0 ? null : String.valueOf(which));
                    reloadWithFilter();
                }
            });
        }
    }

    /**
     * Closes the filter popup and reloads the list from the first page.
     */
    public void reloadWithFilter() {
        // The popup is closed first. Paging is reset to page 1 in first-load mode and the list is
        // scrolled to the top, so old pages are not merged with the new filter's results.
        dismissPopup();

        pageNumber = 1;
        loadState = MODE_FIRST;
        listView.setSelection(0);

        loadData(true);
    }

    public void dismissPopup() {
        // Checks isShowing first, so it is harmless to call while the popup is already closed.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Receives the navigation data that initData requested and builds the filter options from it.
     */
    public void onEvent(EventMarketSelect event) {
        MarketSelectData data = event.selectData;
        // A failed request of this service comes as an event without data.
        if (data == null) {
            return;
        }

        List<NavInfo> areaInfos = new ArrayList<>();
        List<NavInfo> marketInfos = new ArrayList<>();
        List<NavInfo> businessInfos = new ArrayList<>();
        List<NavInfo> distanceInfos = new ArrayList<>();

        // The area list is used as it is, because its items already carry child areas. Market,
        // business-mode and distance names arrive as plain strings and are wrapped in NavInfo
        // items with only a name.
        if (data.getArea() != null) areaInfos = data.getArea();
        if (data.getMarket() != null) {
            for (int i = 0; i < data.getMarket().size(); i++) {
                NavInfo info = new NavInfo();
                info.setName(data.getMarket().get(i));
                marketInfos.add(info);
            }
        }
        if (data.getBusinessMode() != null) {
            for (int i = 0; i < data.getBusinessMode().size(); i++) {
                NavInfo info = new NavInfo();
                info.setName(data.getBusinessMode().get(i));
                businessInfos.add(info);
            }
        }
        if (data.getDistance() != null) {
            for (int i = 0; i < data.getDistance().size(); i++) {
                NavInfo info = new NavInfo();
                info.setName(data.getDistance().get(i));
                distanceInfos.add(info);
            }
        }
        // An adapter is replaced only when its new list is non-empty, so an empty or missing
        // section keeps whatever adapter that tab had before, or null.
        if (areaInfos != null && !areaInfos.isEmpty()) {
            areaAdapter = new FilterAdapter(getActivity(), areaInfos,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
            hasAreaData = true;
        }
        if (marketInfos != null && !marketInfos.isEmpty()) {
            marketAdapter = new FilterAdapter(getActivity(), marketInfos,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
        }
        if (businessInfos != null && !businessInfos.isEmpty()) {
            businessAdapter = new FilterAdapter(getActivity(), businessInfos,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
        }
        if (distanceInfos != null && !distanceInfos.isEmpty()) {
            distanceAdapter = new FilterAdapter(getActivity(), distanceInfos,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
        }
    }

    @Override
    protected int getPageSize() {
        // Page size of 10 items for each request.
        return 10;
    }
}
