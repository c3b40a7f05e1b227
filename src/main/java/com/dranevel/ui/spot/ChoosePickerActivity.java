/*
 * Lets the user pick a second-level feed type from two-level data passed in the launch intent.
 * setupLists fills a left list of first-level types and a pinned-header list of their children,
 * and keeps the two lists in step. A tap on the left jumps the right list to that section, and
 * scrolling the right list moves the left selection. Tapping the search box opens a full-screen
 * popup whose text box filters every child by name or pinyin through filterTypes. Picking a result
 * returns its id, combined name and unit with RESULT_OK and finishes the activity.
 */
package com.dranevel.ui.spot;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.view.CommonPopupWindow;
import com.dranevel.commons.view.PinnedHeaderListView;
import com.dranevel.entity.spot.FeedType;
import com.dranevel.ui.manufacturer.suspension.ClearEditText;
import com.dranevel.ui.manufacturer.suspension.PinyinConverter;
import com.dranevel.ui.spot.adapter.LeftListAdapter;
import com.dranevel.ui.spot.adapter.PinnedHeaderAdapter;
import com.dranevel.ui.spot.adapter.RightListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 类名 ChoosePickerActivity <br>
 * 说明 选择类别 <br>
 */
@EActivity(R.layout.choose_picker_activity)
public class ChoosePickerActivity extends BaseActivity implements CommonPopupWindow.ItemClickListener {
    /**
     * A left-list tap clears this so that the onScroll caused by the jump does not move the left
     * selection again. onScroll skips that one call and sets the flag back to true.
     */
    private boolean scrollSyncEnabled = true;

    @ViewById(R.id.pinnedListView)
    PinnedHeaderListView pinnedListView;
    @ViewById(R.id.left_listview)
    ListView leftListView;
    @ViewById(R.id.tv_filter_edit)
    TextView filterInput;
    @ViewById(R.id.borderline)
    View borderline;

    private LeftListAdapter leftAdapter;
    /**
     * Replaced by the intent extra in setupLists. filterTypes walks each entry's getChilds list,
     * so every entry needs a non-null name and child list.
     */
    private ArrayList<FeedType> primaryTypes = new ArrayList<>();
    /**
     * Children grouped per first-level type. They are handed to the pinned adapter, and their size
     * bounds the section scan in onScroll.
     */
    private ArrayList<ArrayList<FeedType>> secondaryTypes = new ArrayList<>();
    private CommonPopupWindow popupWindow;

    /**
     * Search results shown by rightAdapter. filterTypes clears and refills this same list and then
     * only calls notifyDataSetChanged, so the adapter must keep showing this instance.
     */
    List<FeedType> filteredTypes = new ArrayList<>();
    /**
     * This field and the ones down to currentUnit are scratch state for filterTypes. Every pass of
     * its loops overwrites them.
     */
    List<FeedType> childTypes = new ArrayList<>();
    FeedType filteredType;
    private PinyinConverter pinyinHelper;
    String currentPrimaryName;
    String currentChildName;
    String currentUnit;

    /**
     * Set in onPopupBuilt. filterTypes uses it and resultList, so filterTypes must not run before
     * a popup has been built.
     */
    private RightListAdapter rightAdapter;
    private RecyclerView resultList;
    private ClearEditText popupFilterEdit;

    @AfterViews
    void initViews() {
        setTitleRes(R.string.choose_picker);
        // This box only shows the prompt and opens the popup; the typing happens in the popup's
        // own ClearEditText.
        filterInput.setText("请输入类别名称搜索");

        pinyinHelper = PinyinConverter.getInstance();

        setupLists();
        setupFilterInput();
    }

    private void setupFilterInput() {
        filterInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });
    }

    /**
     * Works as a toggle: a tap while the popup is showing dismisses it. Each opening builds a new
     * popup, so onPopupBuilt sets up its views and listeners again.
     */
    private void showFilterPopup(){

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        } else {
            popupWindow = new CommonPopupWindow.Builder(ChoosePickerActivity.this)
                    .setViewResId(R.layout.popupwindow)//设置布局文件
                    .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                            .MATCH_PARENT)//填充屏幕宽度和高度
                    .setSoftInputEnabled(true)
                    .setListener(this)
                    .setAnimationStyle(R.style.PopupAnimation)
                    .build();

            popupWindow.showAsDropDown(borderline);//显示在那个控件的下方
        }
    }

    @Override
    public void onPopupBuilt(View view, int layoutResId) {
        // Only R.layout.popupwindow is handled; any other layout id passes through the switch with
        // nothing wired.
        switch (layoutResId) {
            case R.layout.popupwindow:
                resultList = (RecyclerView) view.findViewById(R.id.lsvMore);
                popupFilterEdit = (ClearEditText) view.findViewById(R.id.filter_edit);
                //设置搜索框上的hint字串
                ((ClearEditText) view.findViewById(R.id.filter_edit)).setHint("请输入类别名称搜索");
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                resultList.setLayoutManager(layoutManager);
                // Each new popup starts with no results, and its new adapter is given the cleared
                // shared list, so results from an earlier opening do not reappear.
                filteredTypes.clear();
                rightAdapter = new RightListAdapter(R.layout.right_list_item);
                resultList.setAdapter(rightAdapter);
                rightAdapter.setNewData(filteredTypes);
                // A tap on the popup's root view that no child view consumes closes the popup.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            return;
                        }
                    }
                });

                rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Items are the entries built by filterTypes. So the returned name is the
                        // combined first-second text, the id is the child's, and the unit is the
                        // first-level type's.
                        FeedType type = (FeedType) rightAdapter.getItem(position);
                        if(type != null){
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("chooseName", type.getName());
                            resultIntent.putExtra("chooseId", type.getId());
                            resultIntent.putExtra("chooseUnit", type.getUnit());
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                return;
                            }
                        }
                    }
                });

                popupFilterEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Runs on every keystroke against the full data, so deleting characters
                        // widens the results again without any cached state.
                        filterTypes(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
        }
    }

    /**
     * Rebuilds filteredTypes for word, and an empty word gives no results rather than everything.
     * Otherwise a child is added, at most once per pass, when word is a substring of either name
     * or a prefix of either name's pinyin; the test is case-sensitive. For example, word 玉 with a
     * first-level type 玉米 that has children 饲用 and 食用 adds 玉米-饲用 and 玉米-食用, because the parent
     * name matches. A first-level type with no children adds nothing even when its own name
     * matches.
     */
    private void filterTypes(String word) {
        if(TextUtils.isEmpty(word)){
            filteredTypes.clear();
        } else {
            filteredTypes.clear();
            for (int i = 0; i < primaryTypes.size(); i++) {
                currentPrimaryName = primaryTypes.get(i).getName();
                childTypes = primaryTypes.get(i).getChilds();
                // The unit is taken from the first-level type, not from the child.
                currentUnit = primaryTypes.get(i).getUnit();

                for(int j = 0; j < childTypes.size(); j++) {
                     currentChildName = childTypes.get(j).getName();
                     if(currentPrimaryName.indexOf(word.toString()) != -1 ||
                             pinyinHelper.toPinyin(currentPrimaryName).startsWith(word.toString())
                             || currentChildName.indexOf(word.toString()) != -1 ||
                             pinyinHelper.toPinyin(currentChildName).startsWith(word.toString())) {
                         filteredType = new FeedType();
                         filteredType.setId(childTypes.get(j).getId());
                         // Only the id belongs to the child; the name joins both levels with a
                         // hyphen.
                         filteredType.setName(currentPrimaryName + "-" +  currentChildName);
                         filteredType.setUnit(currentUnit);
                         filteredTypes.add(filteredType);
                     }
                 }
            }
        }
        //当有数据改变时调用
        rightAdapter.notifyDataSetChanged();
        //无结果时高度自适应，有结果时填满
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) resultList.getLayoutParams();
        // The cast above needs resultList's parent to be a LinearLayout.
        if (filteredTypes.size() == 0) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        //重新设置仅容器显示结果的尺寸
        resultList.setLayoutParams(layoutParams);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected int getCustomLayoutId() {
        return R.layout.actionbar_custom_market;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    /**
     * Both extras are required: a missing one comes back null and the Log calls below throw.
     * Section i of the right list is matched to row i of the left list in both directions, so the
     * two lists must line up by index.
     */
    private void setupLists() {
        @SuppressWarnings("unchecked")
        //初始化从外部传入的options1Items（一级类别）和options2Items（二级类别）数据
                ArrayList<FeedType> typeOptions1Items = (ArrayList<FeedType>)getIntent().getSerializableExtra("typeOptions1Items");
        primaryTypes = typeOptions1Items;

        @SuppressWarnings("unchecked")
        ArrayList<ArrayList<FeedType>> typeOptions2Items = (ArrayList<ArrayList<FeedType>>)getIntent().getSerializableExtra("typeOptions2Items");
        secondaryTypes = typeOptions2Items;

        Log.i("typeOptions1Items", "initView: " + primaryTypes.toString());
        Log.i("typeOptions2Items", "initView: " + secondaryTypes.toString());

        PinnedHeaderAdapter pinnedAdapter = new PinnedHeaderAdapter(this, primaryTypes, secondaryTypes);
        pinnedListView.setAdapter(pinnedAdapter);
        leftAdapter = new LeftListAdapter(this, primaryTypes);
        leftListView.setAdapter(leftAdapter);
        // Row 0 starts out selected, to match the right list, which opens at its first section.
        leftAdapter.setSelectedPosition(0);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Stops the next onScroll from overriding this choice while the right list jumps.
                scrollSyncEnabled = false;
                leftAdapter.setSelectedPosition(position);
                // Finds the row index of the tapped section's header. Each earlier section adds
                // its item count plus one header row. With sections of 3 and 2 items, tapping row
                // 2 gives (3+1)+(2+1) = 7.
                int pos4current = 0;
                for(int i = 0;i < position;i++){
                    pos4current += pinnedAdapter.getCountForSection(i) + 1;
                }
                pinnedListView.setSelection(pos4current);
            }
        });

        final PinnedHeaderAdapter pinnedAdapterRef = pinnedAdapter;
        pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // lastGroup and currentGroup hold the section of the right list's first visible row
            // from the latest onScroll. Nothing changes groupOffset, so it stays 0.
            int lastGroup = 0;
            int currentGroup = 0;
            int groupOffset = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops, the left list selects the section of the right list's
                    // first visible row and scrolls to it. It is pinned to its top again when the
                    // right list is back at row 0.
                    case SCROLL_STATE_IDLE:
                        //自动跳转leftListView的位置
                        leftAdapter.setSelectedPosition(pinnedAdapterRef.getSectionForPosition(pinnedListView.getFirstVisiblePosition()));
                        leftListView.smoothScrollToPosition(pinnedAdapterRef.getSectionForPosition(pinnedListView.getFirstVisiblePosition()));

                        if(pinnedListView.getLastVisiblePosition() == pinnedListView.getCount() - 1) {
                            leftListView.setSelection(130);
                        }
                        if(pinnedListView.getFirstVisiblePosition() == 0) {
                            leftListView.setSelection(0);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int count, int total) {
                if (scrollSyncEnabled) {
                    // Keeps the section whose index equals the first visible row's section. If
                    // that section index is not below secondaryTypes.size(), currentGroup keeps
                    // its old value.
                    for (int i = 0; i < secondaryTypes.size(); i++) {
                        if (i == pinnedAdapterRef.getSectionForPosition(pinnedListView.getFirstVisiblePosition())) {
                            currentGroup = i;
                        }
                    }
                    // Only a change of section does any work, so scrolling inside one section
                    // leaves the left list alone. Because groupOffset is 0, the two setSelection
                    // calls below move the left list back to its first row whenever the new
                    // section is its first or last visible row.
                    if (currentGroup != lastGroup) {
                        leftAdapter.notifyDataSetChanged();
                        lastGroup = currentGroup;
                        if(lastGroup==leftListView.getLastVisiblePosition()){
                            leftListView.setSelection(groupOffset);
                        }
                        if(currentGroup==leftListView.getFirstVisiblePosition()){
                            leftListView.setSelection(groupOffset);
                        }
                        //当滚动到最后一条，需要leftListView一次性滚到最底部
                        if(first + count == total) {
                            leftListView.setSelection(130);
                        }
                    }
                } else {
                    // Skips exactly one onScroll after a left tap, then turns syncing back on.
                    scrollSyncEnabled = true;
                }
            }
        });
    }
}
