/*
 * Shows a paged list of sales notes with an auto-scrolling ad banner above it and three filter
 * tabs: two-column drop-down popups for area and product category, and a tag popup for other
 * criteria. Navigation data arrives in onEvent, which builds the area and category adapters, fills
 * the tag option lists and marks the tabs usable. Each filter choice is kept in a value field and
 * a display-name field. applyFilters closes the popups, has updateFilterTags copy those fields
 * into the shared querySalesNote and rebuild the row of selected-filter chips, then reloads from
 * page 1. Tapping a chip or the reset text clears that criterion and reloads the same way.
 */
package com.dranevel.ui.spot;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.db.Fliter;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.db.SeniorSelect;
import com.dranevel.entity.eventbus.EventArea;
import com.dranevel.entity.spot.NavInfo;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.home.adapter.BannerAdapter;
import com.dranevel.ui.spot.adapter.FilterAdapter;
import com.dranevel.ui.spot.adapter.SubFilterAdapter;
import com.dranevel.ui.spot.adapter.SalesNoteAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.Navigator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.spot_new_layout)
public class SpotListFragmentNew extends BaseListFragment<SalesNote> implements View.OnClickListener {

    /**
     * Both popups are shown with showAsDropDown on this view, so they open directly below it.
     */
    @ViewById(R.id.spot_borderline)
    View borderlineView;

    //筛选导航模块
    @ViewById(R.id.tb_area_select)
    ToggleButton areaToggle;
    @ViewById(R.id.tb_cate_select)
    ToggleButton cateToggle;
    @ViewById(R.id.tb_other_select)
    ToggleButton otherToggle;

    // 已选中的筛选条件
    @ViewById(R.id.spot_flowlayout)
    TagFlowLayout selectedFlowLayout;
    // 重置筛选TextView
    @ViewById(R.id.spot_tv_reset)
    TextView resetTextView;

    // 广告图片
    @ViewById(R.id.asvp_list_ad)
    AutoScrollViewPager adPager;
    // 供应库存ListView
    @ViewById(R.id.list_view)
    ListView salesListView;

    //地区、类别筛选器的popwindow
    protected PopupWindow spinnerPopupWindow;
    /**
     * The left column shows top-level groups, using the area or category adapter depending on
     * which tab opened the popup. The right column shows the children of the selected group and is
     * shared by both tabs, so its adapter is swapped or cleared on each open.
     */
    protected ListView leftListView;
    protected ListView rightListView;

    //其它筛选器的popwindow
    protected PopupWindow otherPopupWindow;
    private RelativeLayout otherPopupRoot;
    private TagFlowLayout checkboxFlowLayout;
    /**
     * Single-choice rows: the first row's select listener only reacts to options whose filter is
     * classify, the second row's only to day.
     */
    private TagFlowLayout radioFlowLayout1;
    private TagFlowLayout radioFlowLayout2;
    private TextView checkboxTitleView;
    private TextView radioTitleView1;
    private TextView radioTitleView2;
    /**
     * Choices made in the tag popup are only stored in fields; they reach the query when this
     * button's click, or any later applyFilters call, runs updateFilterTags.
     */
    private TextView commitButton;

    //地区、类别筛选器适配器
    private FilterAdapter areaNavAdapter;
    /**
     * Child adapters are created lazily the first time a group with children is picked and then
     * reused; setData replaces their rows on each later pick.
     */
    private SubFilterAdapter areaChildAdapter;
    private FilterAdapter productNavAdapter;
    private SubFilterAdapter productChildAdapter;

    //其它筛选器多列适配器
    private String checkboxTitle;
    /**
     * Row titles and option lists are filled by onEvent and read each time showOtherPopup opens.
     */
    private String radioTitle1;
    private String radioTitle2;
    /**
     * Options from every checkbox row of the navigation data are merged into this one list; each
     * option's getFilter() name decides which pending field a selection writes.
     */
    private List<SeniorSelect> checkboxFilters = new ArrayList<>();
    private List<SeniorSelect> radioFilters1 = new ArrayList<>();
    private List<SeniorSelect> radioFilters2 = new ArrayList<>();

    // 供应租库存适配器
    @Bean
    SalesNoteAdapter listAdapter;
    @Bean
    SpotDataService spotDataService;
    @SystemService
    LayoutInflater layoutInflater;

    /**
     * 查询参数
     */
    @FragmentArg("BUNDLE_KEY_ARGS")
    AQuerySalesNote querySalesNote = new AQuerySalesNote();
    /**
     * Pending filter values, kept apart from querySalesNote until updateFilterTags copies them
     * into it. A null value means that criterion is off.
     */
    private String province = null;
    private String city = null;
    private String productId = null;
    /**
     * Product id from the fragment arguments. Clearing the category filter puts this id back on
     * the query, so the list returns to the caller's base product rather than to no product.
     */
    private String defaultProductId = null;
    private String productName = null;

    /**
     * Each filter keeps a value that is sent with the query and a matching Name that labels its
     * chip.
     */
    private String verifyType = null;
    private String verifyTypeName = null;
    private String isBail = null;
    private String isBailName = null;
    private String classify = null;
    private String classifyName = null;
    private String day = null;
    private String dayName = null;
    private String businessMode = null;
    private String businessModeName = null;
    /**
     * Search keyword. It is only ever read from querySalesNote and is removed by tapping its chip
     * or the reset text.
     */
    private String key = null;

    /**
     * 筛选条件是否已加载
     */
    boolean navDataReady;
    /**
     * Toggle whose popup is currently open, or null. The dismiss listeners reset it to null, and
     * showSpinnerPopup compares against it to tell a second tap on the same tab from a switch to
     * another tab.
     */
    private ToggleButton selectedToggle;

    /**
     * Kept across onCreateView calls so the same view tree is reused instead of inflated again.
     */
    private View rootView;

    /**
     * filterTags已选中的筛选条件（支持多选）
     * [
     * {key:'filter name', value:'value'}
     * ......
     * ]
     */
    private List<Map<String, String>> filterTags = new ArrayList<>();

    /**
     * 广告数据
     */
    @Bean
    BannerAdapter adPagerAdapter;
    /**
     * Banner entries from the latest navigation event; replaced in onEvent.
     */
    private List<Inbox> adList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Popups are built here, before any views exist, so they are ready when a tab is first
        // clicked. initDataLoad then starts the navigation request whose data is applied in
        // onEvent.
        initPopupWindows();
        initDataLoad();
        // Preset filters from the arguments are copied into the pending fields; updateFilterTags
        // in initViews then turns them into chips.
        initArgs();
    }

    /**
     * Only the keyword, deposit flag and city are taken over. isBail receives the fixed chip label
     * 保证金, since only its value comes from the query. Province is not copied, so a preset city is
     * sent with a null province and shows as its own chip.
     */
    private void initArgs() {
        if (querySalesNote.getKey() != null) {
            key = querySalesNote.getKey();
        }
        if (querySalesNote.getIsBail() != null) {
            isBail = querySalesNote.getIsBail();
            isBailName = "保证金";
        }
        if (querySalesNote.getCity() != null) {
            city = querySalesNote.getCity();
        }
    }

    /**
     * Runs after the views are injected. Rebuilding the chips here also pushes the preset pending
     * fields into querySalesNote, so the query and the chips agree.
     */
    @AfterViews
    void initViews() {
        updateFilterTags();
        resetTextView.setOnClickListener(this);
        // The adapter check makes the banner setup run once even if this method runs again on the
        // reused rootView.
        if (adPager.getAdapter() == null) {
            //广告图片
            adPager.setInterval(3000);
            adPager.setCycle(true);
            adPager.setStopScrollWhenTouch(true);
            adPagerAdapter.setItemLayout(R.layout.home_ad_center_item);
            adPager.setAdapter(adPagerAdapter);
        }
    }

    /**
     * The banner is shown only while the list's first row is the first visible item and is hidden
     * otherwise. The null check guards scroll calls while the view is not injected.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (adPager != null) {
            if (firstVisibleItem == 0) {
                adPager.setVisibility(View.VISIBLE);
            } else if (firstVisibleItem > 0) {
                adPager.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adPager != null) {
            // Auto-scroll runs only between onResume and onStop, so the banner does not keep
            // paging while the fragment is off screen.
            adPager.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        if (adPager != null) {
            // Stopped before calling super so the pager no longer schedules page changes once the
            // fragment stops.
            adPager.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent only on the first call. Later calls reuse rootView but
        // detach it from its old parent first, because a view can have only one parent and the
        // fragment container adds it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.spot_new_layout, null);
        }
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Both popups are created once and reused: full width, content height, and focusable because
     * of the last constructor argument. The tag popup's title views and flow layouts are looked up
     * here so showOtherPopup can refill them on every open.
     */
    protected void initPopupWindows() {
        //地区、类别筛选器的popwindow
        View spinnerPopupView = View.inflate(getActivity(), R.layout.spot_spinner_popw_layout, null);
        spinnerPopupWindow = new PopupWindow(spinnerPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        leftListView = (ListView) spinnerPopupView.findViewById(R.id.lv_left);
        rightListView = (ListView) spinnerPopupView.findViewById(R.id.lv_right);
        //其它筛选器的popwindow
        View otherPopupView = View.inflate(getActivity(), R.layout.spot_spinner_other_popw_layout, null);
        otherPopupWindow = new PopupWindow(otherPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        otherPopupRoot = (RelativeLayout) otherPopupView.findViewById(R.id.popu_rl);
        // Padding values are pixels, not dp.
        otherPopupRoot.setPadding(10, 10, 10, 10);
        checkboxFlowLayout = (TagFlowLayout) otherPopupView.findViewById(R.id.popu_flowlayout1);
        radioFlowLayout1 = (TagFlowLayout) otherPopupView.findViewById(R.id.popu_flowlayout2);
        radioFlowLayout2 = (TagFlowLayout) otherPopupView.findViewById(R.id.popu_flowlayout3);
        checkboxTitleView = (TextView) otherPopupView.findViewById(R.id.popu_tv1);
        radioTitleView1 = (TextView) otherPopupView.findViewById(R.id.popu_tv2);
        radioTitleView2 = (TextView) otherPopupView.findViewById(R.id.popu_tv3);
        commitButton = (TextView) otherPopupView.findViewById(R.id.popu_tv_commit);

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilters();
            }
        });
    }

    /**
     * Builds a fresh popup from the same layout as the tag popup, shows it under the given view
     * and returns it. The views inside it receive no adapters or listeners here.
     */
    public PopupWindow showOtherPopupBelow(View view) {
        View viewPopup = View.inflate(getActivity(), R.layout.spot_spinner_other_popw_layout, null);
        PopupWindow popWind = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWind.showAsDropDown(view);
        return popWind;
    }

    @Override
    protected BaseListAdapter<SalesNote> createAdapter() {
        return listAdapter;
    }

    @Override
    protected void requestData() {
        querySalesNote.setPage(pageNumber);
        spotDataService.querySalesNote(querySalesNote, dataService, false);
    }

    @Override
    protected void loadData(boolean freshRequest) {
        if (freshRequest) {
            stateLayout.setStateType(2);
        }
        super.loadData(freshRequest);

    }

    @Override
    protected boolean shouldLoadOnStart() {
        return true;
    }

    @Override
    public void onRefresh() {
        setTitle("");
        super.onRefresh();
    }

    @Override
    protected List<SalesNote> parseResponse(ResponseMsg res) {
        return JSON.parseArray(res.getReturnValue().toString(), SalesNote.class);
    }

    @Click({R.id.area_select_fl, R.id.cate_select_fl, R.id.other_select_fl})
    void onFilterTabClick(View v) {
        ToggleButton btn = (ToggleButton) ((ViewGroup) v).getChildAt(0);
        if (v.getId() == R.id.area_select_fl) {
            if (navDataReady && areaNavAdapter != null) {
                dismissOtherPopup();
                showSpinnerPopup(btn, 0);
            }
        } else if (v.getId() == R.id.cate_select_fl) {
            if (navDataReady && productNavAdapter != null) {
                dismissOtherPopup();
                showSpinnerPopup(btn, 1);
            }
        } else if (v.getId() == R.id.other_select_fl) {
            if (navDataReady) {
                loadMore();
                showOtherPopup(btn, 2);
            }
        }
    }

    @ItemClick(R.id.list_view)
    void onNoteItemClick(SalesNote item) {
        if (item != null) {
            int type;
            if (item.getType().equals("buy")) {
                type = 1;
            } else {
                type = 0;
            }
            Navigator.openSalesNote(getActivity(), item.getId(), new TypeAndShow(type, true));
        }
    }

    /**
     * The argument's product id is saved as the default before any filter can change
     * querySalesNote. Navigation is then marked not ready and requested from the service; its data
     * for the tabs is applied in onEvent.
     */
    private void initDataLoad() {
        defaultProductId = querySalesNote.getProductID();
        navDataReady = false;
        spotDataService.queryNavigation(querySalesNote, false);
    }

    /**
     * The button is flipped first. A second tap on the tab whose popup is open only dismisses the
     * popup, and the dismiss listener then unchecks the button. Otherwise any other checked tab is
     * unchecked, the left column gets the area or category adapter, the popup is shown, and the
     * listeners are reinstalled so they capture this toggle and this type.
     */
    public void showSpinnerPopup(final ToggleButton toggle, int type) {
        toggle.toggle();
        if (selectedToggle == toggle) {
            loadMore();
        } else {
            /*******列表选择PopupWindow-----start********/
            //另一个toggle button是否已选中
            if (selectedToggle != null) {
                selectedToggle.setChecked(false);
            }
            selectedToggle = toggle;

            //地区、类别筛选器设置adapter
            if (type == 0) {
                leftListView.setAdapter(areaNavAdapter);
            } else if (type == 1) {
                leftListView.setAdapter(productNavAdapter);
            }

            spinnerPopupWindow.setOutsideTouchable(false);
            spinnerPopupWindow.setTouchable(true);
            // A background drawable is set so PopupWindow can handle dismissal by touch and back
            // key; 0x60000000 is black with alpha 0x60, about 38% opacity.
            spinnerPopupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
            spinnerPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            spinnerPopupWindow.showAsDropDown(borderlineView);

            //点击PopupWindow外部区域自动dismiss
            spinnerPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });

            //PopupWindow dismiss时重置toggle btn的状态
            spinnerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // With selectedToggle cleared, the next tap on any tab opens its popup afresh
                    // instead of being treated as a second tap.
                    toggle.setChecked(false);
                    selectedToggle = null;
                }
            });

            if (type == 0) {
                // Picking an area group that has children fills the right column with a copy of
                // them and waits for a child pick. A group with no children sets province to the
                // group, clears city, applies at once and empties whatever adapter the right
                // column holds.
                areaNavAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelect(View view, int group_position) {
                        final NavInfo group = areaNavAdapter.getSelectedItem();
                        if (group.getChilds() != null && !group.getChilds().isEmpty()) {
                            List<NavInfo> childList = new ArrayList<>();
                            childList.addAll(group.getChilds());
                            if (areaChildAdapter == null) {
                                areaChildAdapter = new SubFilterAdapter(getActivity(),
                                        R.drawable.spot_filter_item_selected_selector,
                                        R.drawable.spot_filter_item_selector2);
                            }
                            areaChildAdapter.setData(childList);
                            rightListView.setAdapter(areaChildAdapter);
                            areaChildAdapter.setOnSubFilterSelectListener(new SubFilterAdapter.OnSubFilterSelectListener() {
                                @Override
                                public void onSubFilterSelect(View view, int child_position) {
                                    String selectedName;
                                    // Child position 0 stands for the whole group: city stays
                                    // null, so updateFilterTags sends the province alone and
                                    // labels the chip with it. Any other position sets city to
                                    // that child's name and the chip shows the city.
                                    if (child_position == 0) {
                                        selectedName = areaNavAdapter.getSelectedItem().getName();
                                    } else {
                                        selectedName = areaChildAdapter.getSelectedItem().getName();
                                    }
                                    province = areaNavAdapter.getSelectedItem().getName();
                                    city = child_position == 0 ? null : areaChildAdapter.getSelectedItem().getName();
                                    applyFilters();
                                }
                            });
                        } else {
                            // Setting city to null here drops a city picked earlier under another
                            // group, so the query never pairs a new province with an old city.
                            province = areaNavAdapter.getSelectedItem().getName();
                            city = null;
                            applyFilters();
                            ListAdapter rightAdapter = rightListView.getAdapter();
                            if (rightAdapter != null) {
                                ((SubFilterAdapter) rightAdapter).clear();
                            }
                        }
                    }
                });

                // When the popup reopens, this re-selects the current group. The right list is
                // shared with the other tab, so with no group chosen yet it is left empty.
                NavInfo group = areaNavAdapter.getSelectedItem();
                if (group != null) {
                    if (group.getChilds() != null && !group.getChilds().isEmpty()) {
                        areaNavAdapter.selectItem(null, areaNavAdapter.getSelectedPosition());
                    } else {
                        ListAdapter rightAdapter = rightListView.getAdapter();
                        if (rightAdapter != null) {
                            ((SubFilterAdapter) rightAdapter).clear();
                        }
                    }
                } else {
                    rightListView.setAdapter(null);
                }
            } else if (type == 1) {
                // Category works like area but sets productId and productName. For a child pick
                // the id always comes from the child adapter's selected item, while the chip label
                // is the group's name at position 0 and the child's name otherwise.
                productNavAdapter.setOnFilterSelectListener(new FilterAdapter.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelect(View view, int group_position) {
                        NavInfo group = productNavAdapter.getSelectedItem();
                        if (group.getChilds() != null && !group.getChilds().isEmpty()) {
                            List<NavInfo> childList = new ArrayList<>();
                            childList.addAll(group.getChilds());
                            if (productChildAdapter == null) {
                                productChildAdapter = new SubFilterAdapter(getActivity(),
                                        R.drawable.spot_filter_item_selected_selector,
                                        R.drawable.spot_filter_item_selector2);
                            }
                            productChildAdapter.setData(childList);
                            rightListView.setAdapter(productChildAdapter);
                            productChildAdapter.setOnSubFilterSelectListener(new SubFilterAdapter.OnSubFilterSelectListener() {
                                @Override
                                public void onSubFilterSelect(View view, int child_position) {
                                    String selectedName;
                                    if (child_position == 0) {
                                        selectedName = productNavAdapter.getSelectedItem().getName();
                                    } else {
                                        selectedName = productChildAdapter.getSelectedItem().getName();
                                    }
                                    // String.valueOf turns the numeric id into the text the
                                    // query's product id takes.
                                    productId = String.valueOf(productChildAdapter.getSelectedItem().getId());
                                    productName = selectedName;
                                    applyFilters();
                                }
                            });
                        } else {
                            // A group with no children filters by its own id and name and applies
                            // at once.
                            String selectedName = productNavAdapter.getSelectedItem().getName();
                            productId = String.valueOf(productNavAdapter.getSelectedItem().getId());
                            productName = selectedName;
                            applyFilters();
                            ListAdapter rightAdapter = rightListView.getAdapter();
                            if (rightAdapter != null) {
                                ((SubFilterAdapter) rightAdapter).clear();
                            }
                        }
                    }
                });

                // Same re-selection as the area tab, using the category adapter's stored
                // selection.
                NavInfo group = productNavAdapter.getSelectedItem();
                if (group != null) {
                    if (group.getChilds() != null && !group.getChilds().isEmpty()) {
                        productNavAdapter.selectItem(null, productNavAdapter.getSelectedPosition());
                    } else {
                        ListAdapter rightAdapter = rightListView.getAdapter();
                        if (rightAdapter != null) {
                            ((SubFilterAdapter) rightAdapter).clear();
                        }
                    }
                } else {
                    rightListView.setAdapter(null);
                }
            }
            /********-----end********/
        }
    }

    /**
     * Shares the toggle handling of showSpinnerPopup, then refills all three tag rows from the
     * lists built in onEvent each time the popup opens, so newer navigation data shows on the next
     * open.
     */
    private void showOtherPopup(final ToggleButton btn, int type) {
        btn.toggle();
        if (selectedToggle == btn) {
            loadMore();
        } else {
            /*******多列多选PopupWindow-----start********/
            //另一个toggle button是否已选中
            if (selectedToggle != null) {
                selectedToggle.setChecked(false);
            }
            selectedToggle = btn;
            otherPopupWindow.setOutsideTouchable(false);
            otherPopupWindow.setTouchable(true);
            otherPopupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
            otherPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            otherPopupWindow.showAsDropDown(borderlineView);

            // Setting a listener, even an empty one, makes the content view clickable, so taps on
            // blank space in the popup are consumed there.
            otherPopupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //PopupWindow dismiss时重置toggle btn的状态
            otherPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn.setChecked(false);
                    selectedToggle = null;
                }
            });

            checkboxTitleView.setText(checkboxTitle);
            // A new TagAdapter is created on every open over the current checkbox option list.
            checkboxFlowLayout.setAdapter(new TagAdapter<SeniorSelect>(checkboxFilters) {
                @Override
                public View getView(FlowLayout parent, int position, SeniorSelect item) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.spot_popu_tv,
                            checkboxFlowLayout, false);
                    tv.setText(item.getName());
                    return tv;
                }
            });
            checkboxFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
            // Each change reports the full set of chosen positions. Every chosen option writes its
            // value and name into the field named by its filter; if two chosen options share a
            // filter name, the one visited last wins. Nothing reaches the query until applyFilters
            // runs.
            checkboxFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // The set is copied to an array so positions can be read by index; each
                    // element is an Integer position into checkboxFilters.
                    List<Object> list = Arrays.asList(selectPosSet.toArray());
                    for (int i = 0; i < list.size(); i++) {
                        int position = (Integer) list.get(i);
                        if (checkboxFilters.get(position).getFilter().equals("verifyType")) {
                            verifyType = checkboxFilters.get(position).getValue();
                            verifyTypeName = checkboxFilters.get(position).getName();
                        } else if (checkboxFilters.get(position).getFilter().equals("isBail")) {
                            isBail = checkboxFilters.get(position).getValue();
                            isBailName = checkboxFilters.get(position).getName();
                        } else if (checkboxFilters.get(position).getFilter().equals("classify")) {
                            classify = checkboxFilters.get(position).getValue();
                            classifyName = checkboxFilters.get(position).getName();
                        } else if (checkboxFilters.get(position).getFilter().equals("day")) {
                            day = checkboxFilters.get(position).getValue();
                            dayName = checkboxFilters.get(position).getName();
                        } else if (checkboxFilters.get(position).getFilter().equals("businessMode")) {
                            businessMode = checkboxFilters.get(position).getValue();
                            businessModeName = checkboxFilters.get(position).getName();
                        }
                    }
                }
            });

            radioTitleView1.setText(radioTitle1);
            radioFlowLayout1.setAdapter(new TagAdapter<SeniorSelect>(radioFilters1) {
                @Override
                public View getView(FlowLayout parent, int position, SeniorSelect item) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.spot_popu_tv,
                            radioFlowLayout1, false);
                    tv.setText(item.getName());
                    tv.setPadding(10, 10, 10, 10);
                    return tv;
                }
            });
            radioFlowLayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
            // Only options whose filter is classify are applied; a classify pick here and one in
            // the checkbox row write the same fields, so the later selection wins.
            radioFlowLayout1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    List<Object> list = Arrays.asList(selectPosSet.toArray());
                    for (int i = 0; i < list.size(); i++) {
                        int position = (Integer) list.get(i);
                        if (radioFilters1.get(position).getFilter().equals("classify")) {
                            classify = radioFilters1.get(position).getValue();
                            classifyName = radioFilters1.get(position).getName();
                        }
                    }
                }
            });

            radioTitleView2.setText(radioTitle2);
            radioFlowLayout2.setAdapter(new TagAdapter<SeniorSelect>(radioFilters2) {
                @Override
                public View getView(FlowLayout parent, int position, SeniorSelect item) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.spot_popu_tv,
                            radioFlowLayout1, false);
                    tv.setText(item.getName());
                    tv.setPadding(10, 10, 10, 10);
                    return tv;
                }
            });
            radioFlowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
            // Only options whose filter is day are applied, writing the same fields as a day
            // option in the checkbox row.
            radioFlowLayout2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    List<Object> list = Arrays.asList(selectPosSet.toArray());
                    for (int i = 0; i < list.size(); i++) {
                        int position = (Integer) list.get(i);
                        if (radioFilters2.get(position).getFilter().equals("day")) {
                            day = radioFilters2.get(position).getValue();
                            dayName = radioFilters2.get(position).getName();
                        }
                    }
                }
            });
            /********-----end********/

        }
    }

    /**
     * Closes the tag popup if it is showing; its dismiss listener then unchecks the tab.
     */
    private void dismissOtherPopup() {
        if (otherPopupWindow != null && otherPopupWindow.isShowing()) {
            otherPopupWindow.dismiss();
        }
    }

    /**
     * Closes the area/category popup if it is showing, which through its dismiss listener also
     * unchecks the tab; it loads nothing.
     */
    public void loadMore() {
        if (spinnerPopupWindow != null && spinnerPopupWindow.isShowing()) {
            spinnerPopupWindow.dismiss();
        }
    }

    /**
     * Order matters: both popups close, then updateFilterTags copies the pending fields into
     * querySalesNote, and only then paging resets to page 1 in first-load mode and loadData(true)
     * requests with the updated query. Scrolling to row 0 first keeps the new results from opening
     * partway down the list.
     */
    public void applyFilters() {
        loadMore();
        dismissOtherPopup();
        updateFilterTags();
        pageNumber = 1;
        loadState = MODE_FIRST;
        listView.setSelection(0);
        loadData(true);
    }

    /**
     * 清除筛选条件
     */
    private void clearFilter(String name) {
        if (name.equals("city")) {
            province = null;
            city = null;
            querySalesNote.setProvince(null);
            querySalesNote.setCity(null);
        } else if (name.equals("productName")) {
            productName = null;
            productId = null;
            querySalesNote.setProductID(defaultProductId);
            querySalesNote.setProductName(null);
        } else if (name.equals("verifyType")) {
            verifyType = null;
            verifyTypeName = null;
            querySalesNote.setVerifyType(null);
        } else if (name.equals("isBail")) {
            isBail = null;
            isBailName = null;
            querySalesNote.setIsBail(null);
        } else if (name.equals("classify")) {
            classify = null;
            classifyName = null;
            querySalesNote.setClassify(null);
        } else if (name.equals("key")) {
            // Content is cleared together with the keyword on the query.
            key = null;
            querySalesNote.setKey(null);
            querySalesNote.setContent(null);
        } else if (name.equals("day")) {
            day = null;
            dayName = null;
            querySalesNote.setDay(null);
        } else if (name.equals("businessMode")) {
            businessMode = null;
            businessModeName = null;
            querySalesNote.setBusinessMode(null);
        } else if (name.equals("all")) {
            province = null;
            city = null;
            querySalesNote.setProvince(null);
            querySalesNote.setCity(null);
            productName = null;
            productId = null;
            querySalesNote.setProductID(defaultProductId);
            querySalesNote.setProductName(null);
            verifyType = null;
            verifyTypeName = null;
            querySalesNote.setVerifyType(null);
            isBail = null;
            isBailName = null;
            querySalesNote.setIsBail(null);
            classify = null;
            classifyName = null;
            querySalesNote.setClassify(null);
            key = null;
            querySalesNote.setKey(null);
            querySalesNote.setContent(null);
            day = null;
            dayName = null;
            querySalesNote.setDay(null);
            businessMode = null;
            businessModeName = null;
            querySalesNote.setBusinessMode(null);
        }
        applyFilters();
    }

    /**
     * Rebuilds the chips from scratch and syncs the pending fields into querySalesNote. Chip order
     * is keyword, place, category, verifyType, isBail, classify, day, businessMode; each chip is a
     * one-entry map from filter name to label.
     */
    private void updateFilterTags() {
        filterTags.clear();
        //key
        if (querySalesNote.getKey() != null) {
            key = querySalesNote.getKey();
        }
        if (key != null) {
            Map<String, String> tag = new HashMap<>();
            tag.put("key", querySalesNote.getKey());
            filterTags.add(tag);
        }
        //地理位置province 区域area
        if (province != null && city != null) {
            querySalesNote.setProvince(province);
            querySalesNote.setCity(city);

            Map<String, String> tag = new HashMap<>();
            tag.put("city", city);
            filterTags.add(tag);
        } else if (province != null && city == null) {
            querySalesNote.setProvince(province);
            querySalesNote.setCity(city);

            Map<String, String> tag = new HashMap<>();
            tag.put("city", province);
            filterTags.add(tag);
        } else if (province == null && city != null) {
            querySalesNote.setProvince(province);
            querySalesNote.setCity(city);

            Map<String, String> tag = new HashMap<>();
            tag.put("city", city);
            filterTags.add(tag);
        } else {
            querySalesNote.setProvince(null);
            querySalesNote.setCity(null);
        }
        //类别productId
        if (productId != null) {
            querySalesNote.setProductID(productId);

            Map<String, String> tag = new HashMap<>();
            tag.put("productName", productName);
            filterTags.add(tag);
        } else {
            querySalesNote.setProductID(defaultProductId);
        }
        //verifyType
        if (verifyType != null) {
            querySalesNote.setVerifyType(verifyType);

            Map<String, String> tag = new HashMap<>();
            tag.put("verifyType", verifyTypeName);
            filterTags.add(tag);
        } else {
            querySalesNote.setVerifyType(null);
        }
        //isBail
        if (isBail != null) {
            querySalesNote.setIsBail(isBail);

            Map<String, String> tag = new HashMap<>();
            tag.put("isBail", isBailName);
            filterTags.add(tag);
        } else {
            querySalesNote.setIsBail(null);
        }
        //classify
        if (classify != null) {
            querySalesNote.setClassify(classify);

            Map<String, String> tag = new HashMap<>();
            tag.put("classify", classifyName);
            filterTags.add(tag);
        } else {
            querySalesNote.setClassify(null);
        }
        //day
        if (day != null) {
            querySalesNote.setDay(day);

            Map<String, String> tag = new HashMap<>();
            tag.put("day", dayName);
            filterTags.add(tag);
        }
        //businessMode
        if (businessMode != null) {
            querySalesNote.setBusinessMode(businessMode);

            Map<String, String> tag = new HashMap<>();
            tag.put("businessMode", businessModeName);
            filterTags.add(tag);
        }
        setupFilterTagAdapter();
        // The reset text is visible only while at least one chip exists.
        if (filterTags != null && filterTags.size() > 0) {
            resetTextView.setVisibility(View.VISIBLE);
        } else {
            resetTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is set on every rebuild. Each chip shows the label of the first non-null key
     * checked in a fixed order; a chip whose label is null ends up with empty text.
     */
    private void setupFilterTagAdapter() {
        selectedFlowLayout.setAdapter(new TagAdapter<Map<String, String>>(filterTags) {
            @Override
            public View getView(FlowLayout parent, int position, Map<String, String> item) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.tv,
                        selectedFlowLayout, false);
                String value = "";
                if (item.get("city") != null) {
                    value = item.get("city");
                } else if (item.get("productName") != null) {
                    value = item.get("productName");
                } else if (item.get("verifyType") != null) {
                    value = item.get("verifyType");
                } else if (item.get("isBail") != null) {
                    value = item.get("isBail");
                } else if (item.get("classify") != null) {
                    value = item.get("classify");
                } else if (item.get("key") != null) {
                    value = item.get("key");
                } else if (item.get("day") != null) {
                    value = item.get("day");
                } else if (item.get("businessMode") != null) {
                    value = item.get("businessMode");
                }
                tv.setText(value);
                return tv;
            }
        });
        selectedFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        // Selecting a chip clears its filter: the chip map's single key is the name clearFilter
        // expects. For example, a chip {city: label} calls clearFilter("city"), which resets
        // province and city and reloads.
        selectedFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<Object> list = Arrays.asList(selectPosSet.toArray());
                for (int i = 0; i < list.size(); i++) {
                    int position = (Integer) list.get(i);
                    // Each chip map holds exactly one entry, so its first key is the filter name.
                    List<Object> mapKey = Arrays.asList(filterTags.get(position).keySet().toArray());
                    String key = (String) mapKey.get(0);
                    clearFilter(key);
                }
            }
        });
    }

    /**
     * Handles an EventArea carrying navigation data. Area and category adapters are rebuilt only
     * when their lists are non-empty, and either one marks the tabs ready. Ads go to the banner
     * adapter when present. All checkbox rows are merged into one option list titled by the last
     * row; the first two radio rows fill the two single-choice rows and any further rows are
     * ignored.
     */
    public void onEvent(EventArea event) {
        List<NavInfo> areaNavInfos = event.rNavigation.getArea();
        List<NavInfo> categoryNavInfos = event.rNavigation.getProduct();
        List<Fliter.Select> multiRows = event.rNavigation.getFilter().getCheckbox();
        List<Fliter.Select> singleRows = event.rNavigation.getFilter().getRadio();
        adList = event.rNavigation.getAd();
        if (areaNavInfos != null && !areaNavInfos.isEmpty()) {
            areaNavAdapter = new FilterAdapter(getActivity(), areaNavInfos,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
            navDataReady = true;
        }

        if (adList != null && !adList.isEmpty()) {
            adPagerAdapter.setInboxes(adList);
        }

        if (categoryNavInfos != null && !categoryNavInfos.isEmpty()) {
            productNavAdapter = new FilterAdapter(getActivity(), categoryNavInfos,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
            navDataReady = true;
        }
        if (multiRows != null && !multiRows.isEmpty()) {
            // Cleared before adding so a repeated event does not duplicate options; the title is
            // overwritten by each row in turn.
            checkboxFilters.clear();
            for (Fliter.Select it : multiRows) {
                checkboxTitle = it.getTitle();
                checkboxFilters.addAll(it.getValues());
            }
        }
        if (singleRows != null && !singleRows.isEmpty()) {
            radioFilters1.clear();
            radioFilters2.clear();
            // Example: with three radio rows, rows 0 and 1 fill the two single-choice rows and row
            // 2 is dropped; with one row, only the first row is filled and the second keeps its
            // list emptied above.
            if (singleRows.size() > 1) {
                radioTitle1 = singleRows.get(0).getTitle();
                radioTitle2 = singleRows.get(1).getTitle();
                radioFilters1.addAll(singleRows.get(0).getValues());
                radioFilters2.addAll(singleRows.get(1).getValues());
            } else if (singleRows.size() == 1) {
                radioTitle1 = singleRows.get(0).getTitle();
                radioFilters1.addAll(singleRows.get(0).getValues());
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.spot_tv_reset:
                clearFilter("all");
                break;


            default:
                break;
        }
    }
}
