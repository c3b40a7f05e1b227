/*
 * Shows a paged, pull-to-refresh list of sales notes. The list is filtered by area, product,
 * supply category and a bail flag, all held in the single query object queryArgs. The filter
 * toggles open one shared drop-down popup: its left list takes the area, product or fixed category
 * adapter, and its right list shows the children of the chosen area or product. Each choice writes
 * into queryArgs, then reloadWithFilter closes the popup, resets paging to page 1 and refreshes.
 * resetFilterData clears hasFilterData and asks dataService for navigation data; onEvent builds
 * the area and product adapters from an EventArea and sets the flag, and until then those two
 * panels stay closed.
 */
package com.dranevel.ui.spot;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.b.a.c;
import com.dranevel.R;
import com.dranevel.base.BaseListFragment;
import com.dranevel.base.ListDataSource;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.eventbus.EventArea;
import com.dranevel.entity.spot.NavInfo;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.spot.adapter.ChildNavAdapter;
import com.dranevel.ui.spot.adapter.NavAdapter;
import com.dranevel.ui.spot.adapter.SalesNoteProvider;
import com.dranevel.ui.spot.service.SpotDataService;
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
 * Extends the generic list fragment with SalesNote items. Rows come from salesNoteProvider, and
 * all filter state lives in queryArgs, which fetchPage stamps with the page and a fixed type
 * before each request.
 */
@EFragment(R.layout.spot_layout)
public class SpotFragmentNew extends BaseListFragment<SalesNote> {
    /** 区域选择按钮 */
    @ViewById(R.id.tb_area_select)
    ToggleButton areaSelectButton;

    /** 品种选择按钮 */
    @ViewById(R.id.tb_var_select)
    ToggleButton varSelectButton;

    /** 供应类型选择按钮 */
    @ViewById(R.id.tb_cate_select)
    ToggleButton cateSelectButton;

    /** 是否诚信保证金 */
    @ViewById(R.id.tb_bail_select)
    ToggleButton bailSelectButton;

    /**
     * Built once in initPopupWindow and reused by every filter panel; leftListView and
     * rightListView are its two columns, and showFilterPanel swaps their adapters.
     */
    protected PopupWindow filterPopup;
    protected ListView leftListView;
    protected ListView rightListView;

    /** 供应类型适配器 */
    protected NavAdapter categoryAdapter;

    /**
     * Returned as the list's data source by getDataSource.
     */
    @Bean
    SalesNoteProvider salesNoteProvider;

    @SystemService
    LayoutInflater layoutInflater;

    /**
     * Serves both the sales-note queries in fetchPage and the navigation request in
     * resetFilterData.
     */
    @Bean
    SpotDataService dataService;

    /**
     * Replaced by the query passed in the fragment arguments when one is present; otherwise this
     * default empty query is used. Every filter choice mutates this same object.
     */
    @FragmentArg("BUNDLE_KEY_ARGS")
    AQuerySalesNote queryArgs = new AQuerySalesNote();
    /**
     * Set by onEvent when either navigation list is non-empty and cleared by resetFilterData; the
     * area and product panels open only while it is true.
     */
    boolean hasFilterData;

    /** 当前选择的过滤器选择按钮 */
    private ToggleButton selectedToggle;

    @ViewById(R.id.borderline)
    View borderlineView;

    /**
     * Null until onEvent builds it from navigation data, which onFilterClick checks before opening
     * the panel. The child adapters are created lazily the first time a parent with children is
     * chosen, and are refilled after that.
     */
    private NavAdapter areaAdapter;
    private ChildNavAdapter subAreaAdapter;

    private NavAdapter productAdapter;
    private ChildNavAdapter subProductAdapter;

    /**
     * Builds the popup, including categoryAdapter, and then requests navigation data;
     * restoreFilterState reads categoryAdapter, so the popup must be built before the views are
     * restored.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        initPopupWindow();
        resetFilterData();
    }


    /**
     * Copies filter values already in queryArgs, such as a query passed as an argument, onto the
     * toggle labels and checked state, so the buttons match the query the list will load.
     */
    @AfterViews
    void restoreFilterState() {
        if(!StringUtils.isEmpty(queryArgs.getProvince()) || !StringUtils.isEmpty(queryArgs.getCity()))
            areaSelectButton.setText(StringUtils.toStringOrDefault(queryArgs.getCity(), queryArgs.getProvince()));

        if(!StringUtils.isEmpty(queryArgs.getProductName()))
            varSelectButton.setText(queryArgs.getProductName());

        // A classify that converts to 0 is the placeholder entry and leaves the label alone. Any
        // other value is used directly as a category index, matching initPopupWindow, where
        // positions 1 to 3 are stored as classify and position 0 as null.
        if(StringUtils.toInt(queryArgs.getClassify()) != 0) {
            cateSelectButton.setText(categoryAdapter.getItem(queryArgs.getClassify()).getName());
            categoryAdapter.setSelectedPosition(queryArgs.getClassify());
        }

        // Appending an empty string turns the bail value into text for toBoolean, so a null value
        // becomes the text "null".
        bailSelectButton.setChecked(StringUtils.toBoolean(queryArgs.getIsBail()+""));
    }

    @Override
    public void K() {
        super.K();
    }

    private View rootView;

    /**
     * Inflates the layout only on the first call and returns the same rootView afterwards.
     * Detaching it from any previous parent first is needed because adding a view that already has
     * a parent to a new container throws.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.spot_layout, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    protected ListDataSource<SalesNote> getDataSource() {
        return salesNoteProvider;
    }

    /**
     * The page must be copied from currentPage on every fetch, because reloadWithFilter resets
     * that counter to 1 while queryArgs keeps the old value. The type is always "sell", and the
     * results go to the shared listener.
     */
    @Override
    protected void fetchPage() {
        queryArgs.setPage(currentPage);
        queryArgs.setType("sell");
        dataService.querySalesNotes(queryArgs,listener,false);

    }

    /**
     * On a full reload, sets the state view's type to 2 before delegating to the base refresh; a
     * reload without that flag skips this step.
     */
    @Override
    protected void refreshData(boolean reload) {
        if(reload) {
            stateView.setStateType(2);
            c.e(stateView.getVisibility() + "===requestData=====" +stateView.getStateType());
        }
        super.refreshData(reload);
    }

    @Override
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

    /**
     * Clears the keyword and the content field of queryArgs before the base reset. The area,
     * product, category and bail filters stay as they were.
     */
    @Override
    public void resetQuery() {
        setSearchKeyword("");
        queryArgs.setContent(null);
        super.resetQuery();
    }

    /**
     * Converts the return value back to text and parses it as a JSON array of SalesNote, so it
     * must serialize to a JSON array.
     */
    @Override
    protected List<SalesNote> parseSalesNotes(ResponseMsg responseMsg) {
        return JSON.parseArray(responseMsg.getReturnValue().toString(), SalesNote.class);
    }

    /**
     * Each filter frame's first child is its ToggleButton. Area and product open only once
     * navigation data has built their adapter, and the category panel always opens because its
     * adapter is built locally. The bail frame has no popup: it flips its toggle and reloads at
     * once.
     */
    @Click({R.id.area_select_fl, R.id.var_select_fl, R.id.cate_select_fl, R.id.bail_select_fl})
    void onFilterClick(View filterFl) {
        ToggleButton toggle = (ToggleButton) ((ViewGroup)filterFl).getChildAt(0);

        if (filterFl.getId() == R.id.area_select_fl) {
            if(hasFilterData && areaAdapter != null)
                showFilterPanel(toggle, 0);
        } else if (filterFl.getId() == R.id.var_select_fl) {
            if(hasFilterData && productAdapter != null)
                showFilterPanel(toggle, 1);
        } else if (filterFl.getId() == R.id.cate_select_fl) {
            showFilterPanel(toggle, 2);
        } else { // bail select
            toggle.toggle();
            // The toggle's new checked state becomes the isBail filter, so each tap alternates
            // between filtering by bail and not.
            boolean checked = toggle.isChecked();

            switch (filterFl.getId()) {
                case R.id.bail_select_fl:
                    queryArgs.setIsBail(checked);
                    break;
            }

            reloadWithFilter();
        }
    }

    @ItemClick(R.id.list_view)
    void onSalesNoteClick(SalesNote salesNote) {
        // Opens the detail screen for the tapped note's id; a null item is ignored.
        if(salesNote != null)
            Navigator.showDetail(r(), salesNote.getId(), new TypeAndShow(0, true));
    }

    private void resetFilterData() {
        // Clearing the flag first keeps the area and product panels closed until onEvent sets it
        // again.
        hasFilterData = false;
        dataService.requestNavigation(false);

    }

    /**
     * 构造供应类型弹出面板
     */
    protected void initPopupWindow() {
        // The popup fills the screen and is not focusable. Only the category adapter is made here,
        // with position 0 as a placeholder entry meaning no category.
        View contentView = View.inflate(r(), R.layout.spot_spinner_popw_layout, null);

        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        leftListView = (ListView) contentView.findViewById(R.id.lv_left);
        rightListView = (ListView) contentView.findViewById(R.id.lv_right);

        List<NavInfo> categoryList = new ArrayList<>();
        categoryList.add(new NavInfo("供应类型"));
        categoryList.add(new NavInfo("普通货源"));
        categoryList.add(new NavInfo("产废企业"));
        categoryList.add(new NavInfo("紧急货源"));
        categoryAdapter = new NavAdapter(r(), categoryList,
                R.drawable.spot_filter_item_selected_selector,
                R.drawable.spot_filter_item_selector);
        categoryAdapter.setNavItemClickListener(new NavAdapter.NavItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                cateSelectButton.setText(categoryAdapter.getSelectedItem().getName());

                // Position p is stored as classify, and the placeholder at 0 becomes null; for
                // example, the third entry, at position 2, sends classify 2. The label is read
                // from getSelectedItem, not from position.
                queryArgs.setClassify(position == 0 ? null : position);
                reloadWithFilter();
            }
        });
    }

    /**
     * type picks the panel as onFilterClick passes it: 0 for area, 1 for product, 2 for category.
     * Tapping the toggle that is already selected closes the popup. Tapping another one unchecks
     * the previous toggle, points the left list at the matching adapter, hides the right list for
     * category, and shows the popup below borderlineView.
     */
    public void showFilterPanel(final ToggleButton toggleButton, final int type) {
        toggleButton.toggle();

        if (selectedToggle == toggleButton) {
            dismissFilterPopup();
        } else {
            if (selectedToggle != null)
                selectedToggle.setChecked(false);

            selectedToggle = toggleButton;

            rightListView.setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            leftListView.setAdapter(type == 0 ? areaAdapter : (type == 1 ? productAdapter : categoryAdapter));

            filterPopup.setOutsideTouchable(false);
            filterPopup.setTouchable(true);
            // 半透明遮罩背景
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x60000000));
            filterPopup.setAnimationStyle(R.style.PopupAnimation);
            filterPopup.showAsDropDown(borderlineView);

            // A tap on the popup's content view itself closes the popup.
            filterPopup.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissFilterPopup();
                }
            });

            // However the popup closes, this listener unchecks the toggle and clears
            // selectedToggle, so the next tap on any filter opens a fresh panel rather than being
            // read as a close.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    toggleButton.setChecked(false);
                    selectedToggle = null;
                }
            });

            // The category panel needs no second column; its listener from initPopupWindow handles
            // selection.
            if (type == 2)
                return;

            if (type == 0) {
                // Registered again on every opening because it captures this call's toggleButton.
                // A province with no children becomes the filter on its own: city is cleared and
                // the right list is emptied. A province with children fills the right list with a
                // copy of them.
                areaAdapter.setNavItemClickListener(new NavAdapter.NavItemClickListener() {
                                   @Override
                                   public void onItemClick(View view, int position) {
                                       NavInfo parent = areaAdapter.getSelectedItem();

                                       if (parent.getChilds() == null || parent.getChilds().isEmpty()) {
                                           toggleButton.setText(areaAdapter.getSelectedItem().getName());

                                           queryArgs.setProvince(areaAdapter.getSelectedItem().getName());
                                           queryArgs.setCity(null);
                                           reloadWithFilter();

                                           ListAdapter adapter = rightListView.getAdapter();
                                           if(adapter != null)
                                               ((ChildNavAdapter)adapter).clear();
                                       } else {
                                           List<NavInfo> childList = new ArrayList<>();
                                           childList.addAll(parent.getChilds());

                                           if(subAreaAdapter == null)
                                           subAreaAdapter = new ChildNavAdapter(r(),
                                                   R.drawable.spot_filter_item_selected_selector,
                                                   R.drawable.spot_filter_item_selector2);

                                           subAreaAdapter.setData(childList);
                                           rightListView.setAdapter(subAreaAdapter);
                                           subAreaAdapter.setOnChildItemSelectedListener(new ChildNavAdapter.OnChildItemSelectedListener() {
                                               @Override
                                               public void onChildItemSelected(View view, int position) {
                                                   // Child position 0 stands for the whole province:
                                                   // the label shows the province name and city is set
                                                   // to null. Any other position sets city to that
                                                   // child's name.
                                                   toggleButton.setText(position == 0 ? areaAdapter.getSelectedItem().getName() : subAreaAdapter.getSelectedItem().getName());

                                                   queryArgs.setProvince(areaAdapter.getSelectedItem().getName());
                                                   queryArgs.setCity(position == 0 ? null : subAreaAdapter.getSelectedItem().getName());
                                                   reloadWithFilter();
                                               }
                                           });
                                       }
                                   }
                               }
                );

                // Restores the second column for the province chosen earlier. With no selection
                // the right list loses its adapter, and with a childless province its list is
                // cleared. Otherwise performItemClick replays the selected position, after the
                // listener above has been set.
                NavInfo parent =  areaAdapter.getSelectedItem();
                if(parent == null)
                    rightListView.setAdapter(null);
                if(parent != null) {
                    if (parent.getChilds() == null || parent.getChilds().isEmpty()) {
                        ListAdapter adapter = rightListView.getAdapter();
                        if(adapter != null)
                            ((ChildNavAdapter)adapter).clear();
                    } else
                        areaAdapter.performItemClick(null, areaAdapter.getSelectedPosition());
                }
            } else if(type == 1) {
                // Same flow as the area panel, but the filter is a product id rather than names,
                // and a childless product replaces the product id only.
                productAdapter.setNavItemClickListener(new NavAdapter.NavItemClickListener() {
                                   @Override
                                   public void onItemClick(View view, int position) {
                                       NavInfo parent = productAdapter.getSelectedItem();

                                       if (parent.getChilds() == null || parent.getChilds().isEmpty()) {
                                           toggleButton.setText(productAdapter.getSelectedItem().getName());

                                           queryArgs.setProductID(productAdapter.getSelectedItem().getId());
                                           reloadWithFilter();

                                           ListAdapter adapter = rightListView.getAdapter();
                                           if(adapter != null)
                                               ((ChildNavAdapter)adapter).clear();
                                       } else {
                                           List<NavInfo> childList = new ArrayList<>();
                                           childList.addAll(parent.getChilds());

                                           if(subProductAdapter == null)
                                               subProductAdapter = new ChildNavAdapter(r(),
                                                       R.drawable.spot_filter_item_selected_selector,
                                                       R.drawable.spot_filter_item_selector2);

                                           subProductAdapter.setData(childList);
                                           rightListView.setAdapter(subProductAdapter);
                                           subProductAdapter.setOnChildItemSelectedListener(new ChildNavAdapter.OnChildItemSelectedListener() {
                                               @Override
                                               public void onChildItemSelected(View view, int position) {
                                                   // The label shows the parent's name at position 0,
                                                   // while the product id is always taken from the
                                                   // selected child.
                                                   toggleButton.setText(position == 0 ? productAdapter.getSelectedItem().getName() : subProductAdapter.getSelectedItem().getName());

                   queryArgs.setProductID(subProductAdapter.getSelectedItem().getId());
                                                   reloadWithFilter();
                                               }
                                           });
                                       }
                                   }
                               }
                );

                // Restores the second column for the product chosen earlier, the same way as for
                // areas.
                NavInfo parent = productAdapter.getSelectedItem();
                if(parent == null)
                    rightListView.setAdapter(null);
                if(parent != null) {
                    if (parent.getChilds() == null || parent.getChilds().isEmpty()) {
                        ListAdapter adapter = rightListView.getAdapter();
                        if(adapter != null)
                            ((ChildNavAdapter)adapter).clear();
                    } else {
                        productAdapter.performItemClick(null, productAdapter.getSelectedPosition());
                    }
                }
            }
        }
    }

    /**
     * Every filter change ends here. The popup closes, both page counters return to 1, and the
     * list scrolls to the top before a full reload, so paging restarts on the new results.
     */
    public void reloadWithFilter() {
        dismissFilterPopup();
        currentPage = 1;
        startPage = 1;
        listView.setSelection(0);
        refreshData(true);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    public void dismissFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing())
            filterPopup.dismiss();
    }

    /**
     * Builds fresh area and product adapters from the event's navigation lists. A null or empty
     * list leaves that adapter as it was, possibly still null.
     */
    public void onEvent(EventArea eventArea) {
        List<NavInfo> areaList = eventArea.rNavigation.getArea();
        List<NavInfo> productList = eventArea.rNavigation.getProduct();

        if(areaList != null && !areaList.isEmpty()) {
            areaAdapter = new NavAdapter(r(), areaList,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);

            // One non-empty list sets hasFilterData; each panel also needs its own adapter.
            hasFilterData = true;
        }

        if(productList != null && !productList.isEmpty()) {
            productAdapter = new NavAdapter(r(), productList,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);

            hasFilterData = true;
        }
    }
}
