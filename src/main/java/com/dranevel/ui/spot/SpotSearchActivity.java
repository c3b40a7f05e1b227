/*
 * Search screen that takes a keyword from the toolbar field, a hotword label or a history row, and
 * routes all three through submitSearch. submitSearch saves the key into the stored history and
 * then calls finishWithQuery, which opens a results screen or returns the query to the caller, and
 * then finishes. The search type is an index into typeNames (0, 1 or 2). It comes from the
 * TypeAndKey extra or from the popup list under the toolbar toggle, and is kept in selectedType.
 * initViews sets up the toolbar, hotwords, search action, history list and popup in a fixed order
 * once views are bound.
 */
package com.dranevel.ui.spot;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dranevel.R;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.view.HotwordView;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.spot.TypeAndKey;
import com.dranevel.ui.home.listener.RecyclerItemClickListener;
import com.dranevel.ui.spot.adapter.FilterPopupAdapter;
import com.dranevel.ui.spot.adapter.SearchHistoryAdapter;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Fields marked ViewById, Bean, SystemService and Extra are not set here; SpotSearchActivity_
 * fills them in its onCreate and onViewChanged before initViews runs.
 */
@EActivity(R.layout.spot_search_layout)
public class SpotSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same string as TYPE_AND_KEY_EXTRA in SpotSearchActivity_, so intents from either class are
     * read the same way.
     */
    public static final String EXTRA_TYPE_AND_KEY = "BUNDLE_KEY_TYPEANDKEY";

    @ViewById(R.id.horizontal_search_hot_container)
    LinearLayout hotwordHorizontalContainer;
    @ViewById(R.id.search_hot_container)
    LinearLayout hotwordContainer;

    @ViewById(R.id.horizontal_sv)
    View horizontalScrollView;

    @ViewById(R.id.vertical_sv)
    View verticalScrollView;

    @ViewById(R.id.recyclerview)
    RecyclerView recyclerView;

    @ViewById(R.id.history_ll)
    View historyLayout;

    @Bean
    SearchHistoryAdapter historyAdapter;
    @SystemService
    LayoutInflater inflater;
    @Extra(EXTRA_TYPE_AND_KEY)
    TypeAndKey typeAndKey;
    /**
     * Created in initPopup and reused for every opening; toggleTypePopup needs them non-null.
     */
    protected PopupWindow popupWindow;
    protected ListView popupListView;
    protected FilterPopupAdapter popupAdapter;
    private ToggleButton typeToggle;
    private EditText searchEdit;
    /**
     * The toggle whose popup is open, or null when none is; the popup's dismiss listener clears
     * it.
     */
    private ToggleButton activeToggle;

    private List<String> typeNames = new ArrayList<>();
    /**
     * Stays 0 unless the popup list changes it, so with no extra type and no popup choice
     * finishWithQuery searches with type "sell".
     */
    private int selectedType = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The list must be filled before setContentView triggers the after-views setup, because
        // initSearchBar and initPopup index it.
        typeNames.add("供应");
        typeNames.add("采购");
        typeNames.add("商铺");
    }

    @AfterViews
    void initViews() {
        initSearchBar();
        showHotwordPanel();
        bindSearchAction();
        initHistoryList();
        initPopup();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is toggled only when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @UiThread
    void initSearchBar() {

        // Both views sit in the custom toolbar layout from getCustomLayoutId, so they are looked
        // up through the toolbar rather than the activity.
        typeToggle = (ToggleButton) getToolbar().findViewById(R.id.tb_type);
        searchEdit = (EditText) getToolbar().findViewById(R.id.tv_actionbar_title);

        // Without the extra, the toggle keeps its layout text and gets no click listener, so the
        // type popup cannot be opened.
        if (typeAndKey != null) {
            com.orhanobut.logger.Logger.d(typeAndKey);
            // typeNames is indexed by the integer form of the type, so a type of 1 shows the
            // second name in the list.
            typeToggle.setText(typeNames.get(StringUtils.toInt(typeAndKey.type)));
            // the type can only be switched when the caller did not fix one
            typeToggle.setEnabled(typeAndKey.type == null);
            setToolbarTitle(typeAndKey.keyword);
            // Puts the cursor after the prefilled keyword so typing continues at the end.
            searchEdit.setSelection(searchEdit.getText().length());
            typeToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleTypePopup(view, typeToggle);
                }
            });
        }
    }


    private void reset() {
    }


    protected void initPopup() {
        View view = View.inflate(this, R.layout.spot_search_popw_layout, null);
        // Width matches the parent and height wraps the list; the last argument makes the popup
        // not take focus.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupListView = (ListView) view.findViewById(R.id.lv_left);
        // The adapter lists typeNames and uses the first drawable for the selected row and the
        // second for the others.
        popupAdapter = new FilterPopupAdapter(this, typeNames, R.drawable.spot_filter_item_selected_selector, R.drawable.spot_filter_item_selector);
        popupAdapter.setOnFilterSelectedListener(new FilterPopupAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(View view, int index) {
                // The label and selectedType are updated together, so the toggle shows the type
                // finishWithQuery will use. The dismiss that follows also unchecks the toggle
                // through the dismiss listener.
                typeToggle.setText(typeNames.get(index));
                selectedType = index;
                onTypeChosen();
            }
        });
    }

    private void onTypeChosen() {
        dismissPopup();
    }


    private void dismissPopup() {
        // If the popup was never built or is already closed, this does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    @Click(R.id.clear_history_tv)
    void onClearClick(View v) {
        // Saving an empty list and running initViews again makes initHistoryList hide the history
        // section.
        UserSession.getInstance().saveSearchHistory(new ArrayList<String>());
        initViews();
    }

    private void initHistoryList() {
        // The history list never scrolls by itself; its rows move with the surrounding layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Divider with the shared divider height and gray colour, inset by the same amount on both
        // sides and drawn over the items.
        RecyclerView.ItemDecoration decoration = new InsetDivider.Builder(this)
                .orientation(LinearLayoutManager.VERTICAL).height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(historyAdapter);
        List<String> list = UserSession.getInstance().getSearchHistory();
        com.orhanobut.logger.Logger.d(list);
        // Both a missing and an empty history hide the whole history section.
        if (list == null || list.isEmpty()) {
            historyLayout.setVisibility(View.GONE);
        } else {
            // newest entries first
            Collections.reverse(list);
            // Because submitSearch appends new keys at the end, the reversed list shows the latest
            // search at the top. For example, stored [a, b, c] is shown as c, b, a.
            historyAdapter.setData(list);
            historyLayout.setVisibility(View.VISIBLE);
        }


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // Positions index the reversed list held by the adapter, so row 0 is the most
                // recent key.
                String key = historyAdapter.getItem(position);
                submitSearch(key);

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

    }

    private void showHotwordPanel() {
        fillHotwords();
        // Only the vertical hotword panel filled by fillHotwords is shown; the horizontal one
        // stays hidden.
        horizontalScrollView.setVisibility(View.GONE);
        verticalScrollView.setVisibility(View.VISIBLE);
    }

    void bindSearchAction() {
        final EditText editText = (EditText) findViewById(R.id.tv_actionbar_title);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v,
                                          int actionId,
                                          KeyEvent keyEvent) {
                // Only the IME search action is handled. Returning false lets the editor carry on
                // with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (StringUtils.isEmpty(editText.getText())) {
                        // An empty field shows its hint as a toast instead of searching.
                        ToastUtils.show(editText
                                .getHint()
                                .toString());
                    } else {
                        // Surrounding spaces are trimmed, so " shoes " is saved and searched as
                        // "shoes".
                        submitSearch(editText.getText().toString().trim());
                    }

                }
                return false;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hotword labels use this activity as their click listener, so tapping any label searches
        // its text.
        if (v instanceof TextView) {
            submitSearch(StringUtils.valueOf((Object) ((TextView) v).getText()));
        }
    }


    private void submitSearch(String key) {
        List<String> list = UserSession.getInstance().getSearchHistory();
        // A missing history starts as a new list, so the first search still gets saved.
        if (list == null) {
            list = new ArrayList<>();
        }
        addToHistory(key, list);
        UserSession.getInstance().saveSearchHistory(list);
        // The history is saved before the screen closes, so the key is stored even when no screen
        // is opened.
        finishWithQuery(key);


    }


    /**
     * With no fixed type, selectedType picks the route. For example, 1 sets type "buy" and opens
     * sales notes, and 2 opens shops without setting a type. With a fixed type other than 2, the
     * args go back to the caller as RESULT_OK under "BUNDLE_KEY_ARGS". A fixed type of 2 opens
     * shops. In every case the activity finishes.
     */
    private void finishWithQuery(String key) {
        AQuerySalesNote args = new AQuerySalesNote();
        // The same keyword is sent both as content and as key.
        args.setContent(key);
        args.setKey(key);
        if (typeAndKey == null || typeAndKey.type == null) {
            if (selectedType == 0) {
                args.setType("sell");
                Navigator.openSalesNotes(this, args);
            } else if (selectedType == 1) {

                args.setType("buy");
                Navigator.openSalesNotes(this, args);
            } else if (selectedType == 2) {
                Navigator.openShops(this, args);
            }

        } else {
            // Only a fixed type of 2 opens a screen from here; any other fixed type just returns
            // the args.
            if (typeAndKey.type.intValue() != 2) {
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_KEY_ARGS", args);
                setResult(RESULT_OK, intent);
            } else {
                Navigator.openShops(this, args);
            }

        }

        finish();
    }

    private void addToHistory(String key, List<String> list) {
        // Searching an existing key moves it to the end. For example, [a, b, c] plus a gives [b,
        // c, a], with no duplicate.
        if (list.contains(key)) {
            list.remove(key);
        }

        // keep at most 15 entries, dropping the oldest
        if (list.size() >= 15) {
            list.remove(0);
        }

        list.add(key);

    }

    void fillHotwords() {
        // All labels are wrapped in one HotwordView. The container is cleared and refilled only
        // when hotwords exist; otherwise it keeps what it had.
        HotwordView hotwordView = new HotwordView(
                this);
        List<String> hotwords = UserSession.getInstance().getHotwords();
        if (hotwords != null) {
            for (String labelStr : hotwords) {
                View hotAreaOption = inflater.inflate(
                        R.layout.hotword_layout,
                        null);
                TextView label = (TextView) hotAreaOption.findViewById(R.id.hotword);
                label.setText(labelStr);

                label.setOnClickListener(this);
                hotwordView.addView(hotAreaOption);

            }
            hotwordContainer.removeAllViews();
            hotwordContainer.addView(hotwordView);
        }
    }

    void fillHorizontalHotwords() {

        List<String> hotwords = UserSession.getInstance().getHotwords();
        // The container is cleared first, so calling this again replaces the labels instead of
        // adding copies; each label goes straight into the horizontal container.
        hotwordHorizontalContainer.removeAllViews();
        for (String labelStr : hotwords) {
            View hotAreaOption = inflater.inflate(
                    R.layout.hotword_layout2,
                    null);
            TextView label = (TextView) hotAreaOption.findViewById(R.id.hotword);
            label.setText(labelStr);
            label.setOnClickListener(this);
            hotwordHorizontalContainer.addView(hotAreaOption);

        }
    }

    @Override
    protected int getCustomLayoutId() {
        // This toolbar layout holds the type toggle and the search field that initSearchBar looks
        // up.
        return R.layout.actionbar_custom_search_new;
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }


    private void toggleTypePopup(View view, final ToggleButton targetToggle) {
        // The pressed toggle flips its checked state first; the branches below then either close
        // the popup or open it for this toggle.
        targetToggle.toggle();
        // Pressing the toggle whose popup is already open closes it instead of opening it again.
        if (activeToggle == targetToggle) {
            dismissPopup();
        } else {
            if (activeToggle != null) {
                // Another toggle that was showing is unchecked so that only one appears checked.
                activeToggle.setChecked(false);
            }
            activeToggle = targetToggle;
            popupListView.setAdapter(popupAdapter);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            // Semi-transparent black background behind the list, with alpha 0x60.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x60000000));
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.showAsDropDown(typeToggle);
            // Tapping the popup's content view outside a list row closes it.
            popupWindow.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopup();
                }
            });
            // Runs on every dismissal, whether from a row choice, a tap or the toggle, so the
            // toggle and activeToggle are always reset together.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    targetToggle.setChecked(false);
                    activeToggle = null;
                }
            });
        }
    }


}
