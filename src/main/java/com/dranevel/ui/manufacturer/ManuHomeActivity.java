/*
 * Lists manufacturers with a recommended grid at the top, a sectioned alphabetical list with
 * sticky titles and a side index bar, and a name filter in a dropdown popup. onCreate registers on
 * the default EventBus and asks ManuDataService for the home data, which arrives in onEvent. There
 * the recommended factories go to the grid adapter, and the spell map is ordered by
 * PinyinComparator, flattened into ManuFactory objects and handed to refreshFactories.
 * refreshFactories converts them to ManuFactoryItem, sorts them, and feeds the list adapter, the
 * index bar and the title decoration with one shared sectionItems list of the header followed by
 * the factories. Taps on the grid, the list or the popup each open the detail screen with that
 * factory's corpId and productId.
 */
package com.dranevel.ui.manufacturer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.view.CommonPopupWindow;
import com.dranevel.entity.api.returned.ManuHomeData;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.entity.eventbus.EventManuHome;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.manufacturer.adapter.ManuMainAdapter;
import com.dranevel.ui.manufacturer.adapter.ManuItemListener;
import com.dranevel.ui.manufacturer.adapter.ManuPopupAdapter;
import com.dranevel.ui.manufacturer.adapter.ManuRecommendAdapter;
import com.dranevel.ui.manufacturer.adapter.ManuSectionAdapter;
import com.dranevel.ui.manufacturer.adapter.ManuViewHolder;
import com.dranevel.ui.manufacturer.bean.ManuFactoryItem;
import com.dranevel.ui.manufacturer.bean.ManuHeaderItem;
import com.dranevel.ui.manufacturer.bean.ManuSectionItem;
import com.dranevel.ui.manufacturer.service.ManuDataService;
import com.dranevel.ui.manufacturer.suspension.ClearEditText;
import com.dranevel.ui.manufacturer.suspension.IndexBar;
import com.dranevel.ui.manufacturer.suspension.PinyinConverter;
import com.dranevel.ui.manufacturer.suspension.SuspensionDividerDecoration;
import com.dranevel.ui.manufacturer.suspension.SuspensionHeaderDecoration;
import com.dranevel.ui.manufacturer.suspension.SuspensionItemDecoration;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.PinyinComparator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Acts as the popup builder's listener, and onPopupBuilt is where the popup layout's views get
 * wired.
 */
@EActivity(R.layout.manu_home_fragment)
public class ManuHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommonPopupWindow.ItemClickListener {

    @ViewById(R.id.indexBar)
    IndexBar indexBar;
    @ViewById(R.id.tvSideBarHint)
    TextView sideBarHint;
    /**
     * Tapping it shows the filter popup, or hides it if it is already showing.
     */
    @ViewById(R.id.tv_filter_edit)
    TextView filterTrigger;
    /**
     * The popup drops down below this view.
     */
    @ViewById(R.id.borderline)
    View borderline;
    @Bean
    ManuDataService dataService;

    /**
     * Feeds the grid inside the header row; onEvent sets its data.
     */
    @Bean
    ManuRecommendAdapter recommendAdapter;

    /**
     * Holds the factory rows; sectionAdapter wraps it and adds the header row above them.
     */
    private ManuMainAdapter listAdapter;
    private ManuSectionAdapter sectionAdapter;
    /**
     * Shared with indexBar so the index bar works against this list's layout manager.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Holds the header items first and then the factories, in adapter row order. The title
     * decoration and the index bar both read positions from it.
     */
    private List<ManuSectionItem> sectionItems;
    private List<ManuHeaderItem> headers;
    /**
     * Stays null until the first data arrives; filterFactories treats null as having nothing to
     * match.
     */
    private List<ManuFactoryItem> factories;
    private SuspensionItemDecoration sideBarDecoration;
    private PinyinConverter pinyinConverter;
    private SuspensionHeaderDecoration headerDecoration;

    private CommonPopupWindow filterPopup;    // 筛选下拉框
    /**
     * Both popup views are reassigned each time a new popup is built.
     */
    private RecyclerView popupRecyclerView;
    private ClearEditText popupFilterEdit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The result is handled in onEvent; the registration on the line above puts that handler
        // in place before the request starts.
        dataService.loadManuHome(true);
        // Converts factory names to pinyin so the filter can match on pinyin prefixes.
        pinyinConverter = PinyinConverter.getInstance();
    }

    @AfterViews
    void initViews() {
        setTitleRes(R.string.manufacturer);
        initPlaceholder();
        // Must run before any data arrives, because refreshFactories uses the adapters, indexBar
        // and sideBarDecoration it creates.
        setupRecyclerView();
        setupFilterTrigger();
    }

    private void setupFilterTrigger() {
        filterTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
    }

    /**
     * Each time the popup opens, a new CommonPopupWindow is built, so onPopupBuilt wires fresh
     * views and a fresh popupAdapter on every opening.
     */
    private void showFilterPopup() {
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            filterPopup = new CommonPopupWindow.Builder(this)
                    .setViewResId(R.layout.popupwindow)
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    .setSoftInputEnabled(true)
                    .setListener(this)
                    .setAnimationStyle(R.style.PopupAnimation)
                    .build();
            filterPopup.showAsDropDown(borderline);
        }

    }

    /**
     * Replaced with each new popup; filterFactories notifies whichever adapter is current.
     */
    private ManuPopupAdapter popupAdapter;

    @Override
    public void onPopupBuilt(final View contentView, int layoutResId) {
        // Only the popupwindow layout is wired; other layout ids fall through and nothing happens.
        switch (layoutResId) {
            case R.layout.popupwindow:
                popupRecyclerView = (RecyclerView) contentView.findViewById(R.id.lsvMore);
                popupFilterEdit = (ClearEditText) contentView.findViewById(R.id.filter_edit);
                LinearLayoutManager linearManager = new LinearLayoutManager(this);
                linearManager.setOrientation(LinearLayoutManager.VERTICAL);
                popupRecyclerView.setLayoutManager(linearManager);
                // Empties the shared results, so a reopened popup starts blank until the user
                // types.
                displayedFactories.clear();
                popupAdapter = new ManuPopupAdapter(R.layout.manu_main_item_ui);
                popupRecyclerView.setAdapter(popupAdapter);
                popupAdapter.setNewData(displayedFactories);
                // A tap on the popup's root view, outside the list rows, dismisses it.
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (filterPopup != null) {
                            filterPopup.dismiss();
                        }
                    }
                });

                popupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The null check guards the tapped position; the popup closes only after
                        // the detail screen has been opened.
                        ManuFactoryItem factoryItem = popupAdapter.getItem(position);
                        if (factoryItem != null) {
                            Navigator.openManuDetail(ManuHomeActivity.this, factoryItem.getCorpId(), factoryItem.getProductId());
                            if (filterPopup != null) {
                                filterPopup.dismiss();
                            }
                        }
                    }
                });
                popupFilterEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence text2change, int start, int lengthBefore, int lengthAfter) {
                        // Every text change reruns the filter over the full factories list,
                        // including when the text is cleared to empty.
                        filterFactories(text2change.toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                break;
        }
    }

    /**
     * Builds the header row and the list adapters and attaches the title decoration and index bar.
     * Factory data is supplied later through setData in refreshFactories.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        sectionItems = new ArrayList<>();
        headers = new ArrayList<>();

        List<String> cityNames = new ArrayList<>();
        cityNames.add("定位中");
        List<String> hotCitys = new ArrayList<>();

        // The header item goes into sectionItems before any factories, so sectionItems index 0
        // matches adapter row 0.
        headers.add(new ManuHeaderItem(hotCitys, "热门钢厂", "热"));
        sectionItems.addAll(headers);

        listAdapter = new ManuMainAdapter(this, R.layout.manu_main_item_ui, factories);

        sectionAdapter = new ManuSectionAdapter(listAdapter) {
            @Override
            protected void onBindHeaderHolder(ManuViewHolder holder, int headerResId, int layoutResId, Object data) {
                switch (layoutResId) {
                    case R.layout.manu_item_header:
                        RecyclerView rvCity = (RecyclerView) holder.getView(R.id.rvCity);
                        // The header row holds the recommended factories in a three-column grid; a
                        // tap opens the factory at that grid position.
                        rvCity.setAdapter(recommendAdapter);
                        rvCity.setLayoutManager(new GridLayoutManager(ManuHomeActivity.this, 3));
                        rvCity.addOnItemTouchListener(new RecyclerItemClickListener(ManuHomeActivity.this, rvCity, new RecyclerItemClickListener.ItemClickCallback() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ManuFactory item = recommendAdapter.getItem(position);
                                Navigator.openManuDetail(ManuHomeActivity.this, item.getCorpID(), item.getProductID());
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        }));
                        break;
                }
            }
        };


        // Row 0 uses manu_item_header with the first header item, and onBindHeaderHolder binds it.
        sectionAdapter.setHeaderView(0, R.layout.manu_item_header, headers.get(0));
        recyclerView.setAdapter(sectionAdapter);
        // Sizes are converted from dp and sp with the display metrics, so they scale with density;
        // for example, 35dp at density 2.0 gives a 70px title height.
        recyclerView.addItemDecoration(sideBarDecoration = new SuspensionItemDecoration(this, sectionItems)
                .setTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setTitleBackgroundColor(0xFFEFEFEF)
                .setTitleTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setTitleTextColor(getResources().getColor(R.color.black))
                .setHeaderViewCount(sectionAdapter.getHeaderViewCount() - headers.size()));

        recyclerView.addItemDecoration(new SuspensionDividerDecoration(this, LinearLayoutManager.VERTICAL));

        sideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
        indexBar = (IndexBar) findViewById(R.id.indexBar);

        // Uses the same header offset as the decoration, so a letter chosen on the index bar maps
        // to the same positions.
        indexBar.setHintTextView(sideBarHint).setRealIndexEnabled(true).setLayoutManager(layoutManager).setHeaderViewCount(sectionAdapter.getHeaderViewCount() - headers.size());
        listAdapter.setOnItemClickListener(new ManuItemListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {
                // The list adapter's rows are ManuFactoryItem objects, so the data is cast back to
                // open the detail screen.
                final ManuFactoryItem item = (ManuFactoryItem) data;
                Navigator.openManuDetail(ManuHomeActivity.this, item.getCorpId(), item.getProductId());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }

    /**
     * Holds the popup's current results and is refilled in place by filterFactories.
     */
    List<ManuFactoryItem> displayedFactories = new ArrayList<>();

    /**
     * Empty text or no loaded data gives an empty result. Otherwise a factory matches if its name
     * contains the text or its pinyin starts with it. For example, typing 钢 keeps every name
     * containing that character, while Latin letters can match a Chinese name through its pinyin.
     */
    private void filterFactories(String filterStr) {
        if (TextUtils.isEmpty(filterStr) || factories == null) {
            displayedFactories.clear();
        } else {
            displayedFactories.clear();
            for (ManuFactoryItem factory : factories) {
                String name = factory.getName();
                if (name.indexOf(filterStr.toString()) != -1 || pinyinConverter.toPinyin(name).startsWith(filterStr.toString())) {
                    displayedFactories.add(factory);
                }
            }
        }
        // The adapter is told to refresh only after displayedFactories has been fully rebuilt.
        popupAdapter.notifyDataSetChanged();
        // With no matches the list shrinks to its content; otherwise it fills the popup.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) popupRecyclerView.getLayoutParams();
        if (displayedFactories.size() == 0) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        popupRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * The work is posted on the decor view with a 10 ms delay, so it runs on the UI thread after
     * the current event handling finishes. Each ManuFactory becomes a ManuFactoryItem whose index
     * tag is its spell value.
     */
    private void refreshFactories(final List<ManuFactory> newFactories) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 添加数据
                factories = new ArrayList<>();
                for (int i = 0; i < newFactories.size(); i++) {
                    ManuFactoryItem cityBean = new ManuFactoryItem();
                    cityBean.setName(newFactories.get(i).getName());
                    cityBean.setLogo(newFactories.get(i).getLogo());
                    cityBean.setCorpId(newFactories.get(i).getCorpID());
                    cityBean.setProductId(newFactories.get(i).getProductID());
                    cityBean.setBaseIndexTag(newFactories.get(i).getSpell());
                    factories.add(cityBean);

                }
                // Sorting happens before the list goes to the adapter and into sectionItems, so
                // the rows, the index bar and the titles all see one order.
                indexBar.getDataHelper().sortSourceData(factories);
                listAdapter.setData(factories);
                sectionAdapter.notifyDataSetChanged();
                // Factories are appended after the header item. For example, three factories make
                // sectionItems 1 + 3 = 4 entries long, matching the adapter rows.
                sectionItems.addAll(factories);
                indexBar.setSourceData(sectionItems).invalidate();
                sideBarDecoration.setData(sectionItems);
            }
        }, 10);
    }

    private void initPlaceholder() {
    }

    @ViewById(R.id.rv)
    RecyclerView recyclerView;

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle("钢厂直采");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar's navigation icon acts as the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_market;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * A null payload is ignored. Recommended factories update the grid even when there is no spell
     * data, and the list is refreshed only when spell data is present.
     */
    public void onEvent(EventManuHome event) {
        ManuHomeData manuHomeData = event.data;
        if (manuHomeData != null) {
            List<ManuFactory> recommend = manuHomeData.getRecommend();
            ManuHomeData.Spell spell = manuHomeData.getSpell();
            List<ManuFactory> manufactories = new ArrayList<>();

            if (recommend != null) {
                recommendAdapter.setData(recommend);
            }
            if (spell != null && spell.getSpell() != null) {
                Map<String, List<ManuFactory>> spellMap = sortByInitial(spell.getSpell());
                // sortByInitial returns null for an empty map; an empty TreeMap takes its place,
                // so the loop does nothing and refreshFactories receives an empty list.
                if (spellMap == null) {
                    spellMap = new TreeMap<>();
                }
                for (Map.Entry<String, List<ManuFactory>> spellEntry : spellMap.entrySet()) {
                    // the parsed values actually hold fastjson objects, so the list is used raw
                    List value = spellEntry.getValue();
                    if (value != null && value.size() > 0) {
                        for (int i = 0; i < value.size(); i++) {
                            // The JSON round trip turns each element, whatever its runtime type,
                            // into a ManuFactory, and the map key is stored on it as its group.
                            ManuFactory json = JSONObject.toJavaObject((JSON) JSON.toJSON(value.get(i)), ManuFactory.class);
                            json.setKey(spellEntry.getKey());
                            manufactories.add(json);
                        }
                    }
                }
                refreshFactories(manufactories);
            }
        }
    }

    /**
     * Copies the map into a TreeMap ordered by PinyinComparator, so entries iterate in that order
     * no matter how they were inserted. A null or empty map gives null, and keys the comparator
     * treats as equal end up as one entry.
     */
    public Map<String, List<ManuFactory>> sortByInitial(Map<String, List<ManuFactory>> spell) {
        Map<String, List<ManuFactory>> sortList = null;
        if (spell != null && !spell.isEmpty()) {
            sortList = new TreeMap<>(new PinyinComparator());
            sortList.putAll(spell);
        }
        return sortList;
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
