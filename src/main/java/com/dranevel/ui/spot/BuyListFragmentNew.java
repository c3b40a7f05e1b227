/*
 * Shows a paged list of buy-type sales notes with four filters. Area, variety and category open a
 * two-pane dropdown popup, and the bail control toggles directly. Each filter choice writes into
 * the shared query object, then applyFilter closes the popup, resets paging and asks for data
 * again, which requestList sends through SpotDataService with type "buy". Area and product choices
 * arrive later through onEvent(EventArea) after onCreate requests navigation, and filterReady
 * gates those two filters until then. The category list is built locally, and syncFilterLabels
 * copies any preset query values onto the toggle labels once the views are bound.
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
import com.debug.logging.Logger;
import com.dranevel.R;
import com.dranevel.base.BaseListFragment;
import com.dranevel.base.ListDataSource;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.eventbus.EventArea;
import com.dranevel.entity.spot.NavInfo;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.spot.adapter.SalesNoteDataSource;
import com.dranevel.ui.spot.adapter.ChildNavAdapter;
import com.dranevel.ui.spot.adapter.NavAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.Navigator;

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

@EFragment(R.layout.spot_layout)
public class BuyListFragmentNew extends BaseListFragment<SalesNote> {
    /**
     * Cached so that repeated onCreateView calls return the same view hierarchy and keep the list
     * and filter state.
     */
    private View rootView;
    @ViewById(R.id.tb_cate_select)
    ToggleButton categoryToggle;
    @ViewById(R.id.tb_var_select)
    ToggleButton varietyToggle;
    @ViewById(R.id.tb_bail_select)
    ToggleButton bailToggle;
    /**
     * Left pane shows the top-level entries of the active filter and the right pane shows the
     * children of the chosen entry; both live inside filterPopup, which initPopupWindow creates
     * once.
     */
    protected ListView leftListView;
    protected ListView rightListView;
    protected PopupWindow filterPopup;
    protected NavAdapter categoryAdapter;
    private NavAdapter areaAdapter;
    private ChildNavAdapter areaChildAdapter;
    private NavAdapter productAdapter;
    private ChildNavAdapter productChildAdapter;
    /**
     * Toggle whose popup is currently open. Clicking it again closes the popup, and the dismiss
     * listener sets it back to null.
     */
    private ToggleButton selectedToggle;
    @Bean
    SalesNoteDataSource dataSource;
    @Bean
    SpotDataService spotDataService;
    @SystemService
    LayoutInflater layoutInflater;
    @ViewById(R.id.borderline)
    View borderlineView;
    @ViewById(R.id.tb_area_select)
    ToggleButton areaToggle;
    /**
     * Single query object that every filter mutates, so earlier choices persist across requests.
     * It stays an empty query when no argument is supplied.
     */
    @FragmentArg("BUNDLE_KEY_ARGS")
    AQuerySalesNote query = new AQuerySalesNote();
    /**
     * Becomes true once onEvent receives at least one non-empty area or product list; area and
     * variety clicks are ignored until then.
     */
    boolean filterReady;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The popup and categoryAdapter must exist before syncFilterLabels runs after view
        // binding, because that method indexes into categoryAdapter.
        initPopupWindow();
        initSpotData();
    }

    @AfterViews
    void syncFilterLabels() {
        // Sync filter toggle labels from query args
        if (!StringUtils.isEmpty(query.getProvince()) || !StringUtils.isEmpty(query.getCity())) {
            // City is passed with province as the fallback, so a query carrying only a province
            // still labels the area toggle.
            areaToggle.setText(StringUtils.valueOrDefault((Object) query.getCity(), query.getProvince()));
        }
        if (!StringUtils.isEmpty(query.getProductName())) {
            varietyToggle.setText(query.getProductName());
        }
        // Classify is an index into the category list, where 0 is the "采购类型" header. For example,
        // classify 2 labels the toggle "用废企业" and preselects that row.
        if (StringUtils.toInt(query.getClassify()) != 0) {
            int catIndex = query.getClassify();
            categoryToggle.setText(categoryAdapter.getItem(catIndex).getName());
            categoryAdapter.setSelectedPosition(catIndex);
        }
        // The isBail value is turned into a string and parsed back to a boolean to set the bail
        // toggle.
        bailToggle.setChecked(StringUtils.toBoolean("" + query.getIsBail()));
    }

    @Override
    public void onResume() {
        // 恢复Fragment使fragment显示化
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // 如果 rootView 为空，
        if (rootView == null) {
            // 载入xml根视图
            rootView = inflater.inflate(R.layout.spot_layout, null);
        }
        // 获得rootView的parent view
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // 将rootView从parent view中移除
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected ListDataSource<SalesNote> getDataSource() {
        return dataSource;
    }

    @Override
    protected void requestList() {
        // Page number comes from the base class counter, which applyFilter resets to 1. The type
        // is forced to "buy" on every request.
        query.setPage(currentPage);
        query.setType("buy");
        spotDataService.loadSalesNotes(query, requestListener, false);
    }

    @Override
    protected void requestData(boolean refresh) {
        if (refresh) {
            // 从头加载时设置底部状态
            loadingFooter.setStateType(2);
            Logger.e(loadingFooter.getVisibility()+"===requestData====="+loadingFooter.getStateType());

        }
        super.requestData(refresh);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void refresh() {
        // Clears the text search (key and query content) but leaves the area, product, category
        // and bail filters in place.
        setSearchKey("");
        query.setContent(null);
        super.refresh();
    }

    @Override
    protected List<SalesNote> parseResponse(ResponseMsg json) {
        // Expects the return value to serialize as a JSON array of SalesNote objects.
        return JSON.parseArray(json.getReturnValue().toString(), SalesNote.class);
    }

    // @Click is triggered by a click event
    @Click({R.id.bail_select_fl, R.id.var_select_fl, R.id.cate_select_fl, R.id.area_select_fl})
    void onFilterClick(View v) {
        // Each filter frame holds its ToggleButton as its first child.
        ToggleButton toggle = (ToggleButton) ((ViewGroup) v).getChildAt(0);
        if (v.getId() == R.id.area_select_fl) {
            // Area and variety need both filterReady and their own adapter, because onEvent may
            // have filled only one of the two lists. Category is always available because its
            // adapter is built in onCreate.
            if (filterReady && areaAdapter != null)
                showFilterPopup(toggle, 0);
        } else if (v.getId() == R.id.var_select_fl) {
            if (filterReady && productAdapter != null)
                showFilterPopup(toggle, 1);
        } else if (v.getId() == R.id.cate_select_fl) {
            showFilterPopup(toggle, 2);
        } else {
            // Bail has no popup, so the toggle flips here and the filter applies at once.
            toggle.toggle();
            boolean checked = toggle.isChecked();
            switch (v.getId()) {

                case R.id.bail_select_fl:
                    query.setIsBail(checked);
                    break;
            }
            applyFilter();
        }
    }

    // @ItemClick is triggered by an item click event
    @ItemClick(R.id.list_view)
    void openNoteDetail(SalesNote note) {
        if (note != null) {
            // Only non-null notes open the detail screen; the note id is passed along.
            Navigator.openDetail(getActivity(), note.getId(), new TypeAndShow(1, true));
        }
    }

    private void initSpotData() {
        // Stays false until the navigation data comes back through onEvent.
        filterReady = false;
        // filter data arrives through onEvent(EventArea)
        spotDataService.loadNavigation(false);
    }

    protected void initPopupWindow() {
        View popupView = View.inflate(getActivity(), R.layout.spot_spinner_popw_layout, null);
        // The popup fills the screen (-1 is MATCH_PARENT in both dimensions) and is not focusable;
        // the dimmed area around the lists belongs to its content view.
        filterPopup = new PopupWindow(popupView, -1, -1, false);
        leftListView = (ListView) popupView.findViewById(R.id.lv_left);
        rightListView = (ListView) popupView.findViewById(R.id.lv_right);
        int leftRes = R.drawable.spot_filter_item_selected_selector;
        int rightRes = R.drawable.spot_filter_item_selector;
        List<NavInfo> datas = new ArrayList();
        // Row 0 is a header meaning "any category"; rows 1 to 3 are the actual purchase types.
        datas.add(new NavInfo("采购类型"));
        datas.add(new NavInfo("普通采购"));
        datas.add(new NavInfo("用废企业"));
        datas.add(new NavInfo("大户采购"));
        categoryAdapter = new NavAdapter(getActivity(), datas, leftRes, rightRes);
        categoryAdapter.setNavItemClickListener(new NavAdapter.NavItemClickListener() {
            @Override
            public void onNavItemClick(View view, int position) {
                categoryToggle.setText(categoryAdapter.getSelectedItem().getName());
                // Position 0 clears the classify filter (null), and any other position is sent as
                // is. For example, tapping row 3 sends classify 3.
                query.setClassify(position == 0 ? null : position);
                applyFilter();
            }
        });
    }

    public void showFilterPopup(final ToggleButton button, int dataFlag) {
        // The toggle flips immediately; the dismiss listener unchecks it again when the popup
        // closes.
        button.toggle();
        if (selectedToggle == button) {
            dismissPopup();
        } else {
            // Opening a different filter unchecks the previously active toggle before switching
            // the popup content.
            if (selectedToggle != null)
                selectedToggle.setChecked(false);
            selectedToggle = button;
            // dataFlag 0 is area, 1 is product and 2 is category. Category is single-level, so its
            // right pane is hidden.
            rightListView.setVisibility(dataFlag == 2 ? View.GONE : View.VISIBLE);
            leftListView.setAdapter(dataFlag == 0 ? areaAdapter :
                    dataFlag == 1 ? productAdapter : categoryAdapter);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setTouchable(true);
            filterPopup.setBackgroundDrawable(new ColorDrawable(0x60000000));
            filterPopup.setAnimationStyle(R.style.PopupAnimation);
            filterPopup.showAsDropDown(borderlineView);
            // Tapping anywhere on the popup content outside the list rows closes it.
            filterPopup.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            // Set on every open so that it unchecks the toggle that opened this popup and allows
            // the next click to reopen it.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    button.setChecked(false);
                    selectedToggle = null;
                }
            });
            // Category's item listener was attached once in initPopupWindow, so nothing more is
            // needed here.
            if (dataFlag == 2) return;
            if (dataFlag == 0) {
                // Re-attached on each open because it captures the current button for label
                // updates.
                areaAdapter.setNavItemClickListener(new NavAdapter.NavItemClickListener() {
                    @Override
                    public void onNavItemClick(View view, int position) {
                        NavInfo navInfo = areaAdapter.getSelectedItem();
                        List<NavInfo> children = navInfo.getChilds();
                        // 不存在二级Item
                        if (children == null || children.isEmpty()) {
                            button.setText(areaAdapter.getSelectedItem().getName());
                            query.setProvince(areaAdapter.getSelectedItem().getName());
                            query.setCity(null);
                            applyFilter();
                            ListAdapter rightLvAdapter = rightListView.getAdapter();
                            if (rightLvAdapter != null)
                                ((ChildNavAdapter) rightLvAdapter).clear();
                            return;
                        }
                        // 存在二级Item
                        List<NavInfo> childList = new ArrayList<NavInfo>();
                        childList.addAll(children);
                        if (areaChildAdapter == null) {
                            areaChildAdapter = new ChildNavAdapter(getActivity(),
                                    R.drawable.spot_filter_item_selected_selector,
                                    R.drawable.spot_filter_item_selector2);
                        }
                        areaChildAdapter.setData(childList);
                        rightListView.setAdapter(areaChildAdapter);
                        areaChildAdapter.setOnChildItemSelectedListener(new ChildNavAdapter.OnChildItemSelectedListener() {
                            @Override
                            public void onChildItemSelected(View view, int position2) {
                                // Child row 0 stands for the whole province. Picking it labels the
                                // toggle with the province and sends a null city; picking row 3
                                // sends that child's name as the city under the same province.
                                button.setText(position2 == 0 ? areaAdapter.getSelectedItem().getName() :
                                        areaChildAdapter.getSelectedItem().getName());
                                query.setProvince(areaAdapter.getSelectedItem().getName());
                                query.setCity(position2 == 0 ? null : areaChildAdapter.getSelectedItem().getName());
                                applyFilter();
                            }
                        });
                    }
                });
                // The right pane is reset. If the area chosen earlier has cities, its click is
                // replayed so that the right pane shows its children again.
                rightListView.setAdapter(null);
                NavInfo selectedNav = areaAdapter.getSelectedItem();
                if (selectedNav != null) {
                    List<NavInfo> children = selectedNav.getChilds();
                    if (children == null || children.isEmpty()) {
                        ListAdapter rightLvAdapter = rightListView.getAdapter();
                        if (rightLvAdapter != null)
                            ((ChildNavAdapter) rightLvAdapter).clear();
                    } else {
                        areaAdapter.performItemClick(null, areaAdapter.getSelectedPosition());
                    }
                }
            } else if (dataFlag == 1) {
                // Same two-level flow as area, but the selection is sent as a product id instead
                // of a name.
                productAdapter.setNavItemClickListener(new NavAdapter.NavItemClickListener() {
                    @Override
                    public void onNavItemClick(View view, int position) {
                        final NavInfo selectedBranch = productAdapter.getSelectedItem();
                        List<NavInfo> children = selectedBranch.getChilds();
                        // 不存在分支项 (第二层)
                        if (children == null || children.isEmpty()) {
                            button.setText(productAdapter.getSelectedItem().getName());
                            query.setProductID(productAdapter.getSelectedItem().getId());
                            applyFilter();
                            ListAdapter rightLvAdapter = rightListView.getAdapter();
                            if (rightLvAdapter != null)
                                ((ChildNavAdapter) rightLvAdapter).clear();
                            return;
                        }
                        // 存在分支项 (第二层)
                        List<NavInfo> childList = new ArrayList<NavInfo>();
                        childList.addAll(children);
                        if (productChildAdapter == null) {
                            productChildAdapter = new ChildNavAdapter(getActivity(),
                                    R.drawable.spot_filter_item_selected_selector,
                                    R.drawable.spot_filter_item_selector2);
                        }
                        productChildAdapter.setData(childList);
                        rightListView.setAdapter(productChildAdapter);
                        productChildAdapter.setOnChildItemSelectedListener(new ChildNavAdapter.OnChildItemSelectedListener() {
                            @Override
                            public void onChildItemSelected(View view, int position2) {
                                button.setText(position2 == 0 ? productAdapter.getSelectedItem().getName() :
                                        productChildAdapter.getSelectedItem().getName());
                                // Every child row, including row 0, sends the id of the child
                                // adapter's selected item.
                                query.setProductID(productChildAdapter.getSelectedItem().getId());
                                applyFilter();
                            }
                        });
                    }
                });
                // As with area, a previously chosen product with children is re-clicked to refill
                // the right pane.
                rightListView.setAdapter(null);
                NavInfo selectedNav = productAdapter.getSelectedItem();
                if (selectedNav != null) {
                    List<NavInfo> children = selectedNav.getChilds();
                    if (children == null || children.isEmpty()) {
                        ListAdapter rightLvAdapter = rightListView.getAdapter();
                        if (rightLvAdapter != null)
                            ((ChildNavAdapter) rightLvAdapter).clear();
                    } else {
                        productAdapter.performItemClick(null, productAdapter.getSelectedPosition());
                    }
                }
            }
        }
    }

    /**
     * The popup closes first, which also resets the toggle. Both page counters go back to 1 and
     * the list scrolls to the top, so the new results replace the old ones from the first page.
     */
    public void applyFilter() {
        dismissPopup();
        currentPage = 1;
        pageIndex = 1;
        listView.setSelection(0);
        requestData(true); // fire request
    }

    public void dismissPopup() {
        // Hide the filter popup
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
    }

    public void onEvent(EventArea eventArea) {
        // Each event replaces the area and product adapters with new ones, which drops any earlier
        // selection. An empty or null list leaves the previous adapter and filterReady unchanged.
        List<NavInfo> areas = eventArea.rNavigation.getArea();
        List<NavInfo> products = eventArea.rNavigation.getProduct();
        if (areas != null && !areas.isEmpty()) {
            areaAdapter = new NavAdapter(getActivity(), areas,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
            filterReady = true;
        }
        if (products != null && !products.isEmpty()) {
            productAdapter = new NavAdapter(getActivity(), products,
                    R.drawable.spot_filter_item_selected_selector,
                    R.drawable.spot_filter_item_selector);
            filterReady = true;
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }
}
