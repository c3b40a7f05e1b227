/*
 * Paged list screen: a swipe-refresh list, a multi-state layout and a scroll-to-top button, fed by
 * an injected BaseListDataService. That service calls back parseResponse, then onDataLoaded or
 * onLoadError, and then finishLoading. loadState guards the flow: refresh and load-more start only
 * in MODE_NONE, a started load sets MODE_FIRST or MODE_SECOND, and finishLoading puts it back.
 * pageNumber starts at 1, resets on refresh or retry, and rises by one per load-more. Subclasses
 * supply the request, the parsing and the adapter.
 */
package com.dranevel.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dranevel.R;
import com.dranevel.commons.view.AutoSwipRefreshLayout;
import com.dranevel.commons.view.MultiStateLayout;
import com.dranevel.http.entity.ResponseMsg;
import com.melnykov.fab.FloatingActionButton;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_pull_refresh_listview)
public abstract class BaseListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {


    protected AutoSwipRefreshLayout refreshLayout;
    protected FloatingActionButton fab;
    protected ListView listView;

    protected BaseListAdapter<T> adapter;

    protected MultiStateLayout stateLayout;

    @Bean
    protected BaseListDataService dataService;

    /**
     * -1 means nothing is saved. onDestroyView stores the layout's state type, and the next view
     * creation restores it over the state chosen in initListViews.
     */
    protected int savedStateType = -1;

    protected int pageNumber = 1; // 页号，默认从1开始

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service keeps this fragment for its callbacks. The link is made before
        // onViewCreated, where the first load may start.
        dataService.setListFragment(this);
    }

    private void initListViews(View view) {
        refreshLayout = (AutoSwipRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        stateLayout = (MultiStateLayout) view.findViewById(R.id.state_layout);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Hidden until onScroll sees the list moved down.
        fab.hide();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        stateLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the state layout retries from page 1 as a first load.
                pageNumber = 1;
                loadState = MODE_FIRST;
                stateLayout.setStateType(2);
                loadData(true);
            }
        });

        listView.setOnScrollListener(this);

        // The adapter is a fragment field and outlives the view, so a recreated view reattaches it
        // without loading again. Only the first view creates it and, if shouldLoadOnStart allows,
        // loads page 1.
        if (adapter != null) {
            listView.setAdapter(adapter);
            stateLayout.setStateType(4);
        } else {
            adapter = createAdapter();
            listView.setAdapter(adapter);

            boolean should = shouldLoadOnStart();
            if (should) {
                stateLayout.setStateType(2);
                loadState = MODE_FIRST;
                loadData(true);
            } else {
                stateLayout.setStateType(4);
            }
        }

        if (savedStateType != -1) {
            stateLayout.setStateType(savedStateType);
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        savedStateType = stateLayout.getStateType();
        super.onDestroyView();
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Ignored while any load is running; loadState stays off MODE_NONE until
        // finishLoading.
        if (loadState == MODE_NONE) {
            // A refresh starts from the top on page 1, as a first load that replaces the items.
            listView.setSelection(0);
            pageNumber = 1;
            loadState = MODE_FIRST;
            loadData(false);
        }
    }

    protected void loadData(boolean firstLoad) {
        // firstLoad is not used here; every load just calls requestData.
        requestData();
    }

    protected abstract void requestData();

    protected abstract List<T> parseResponse(ResponseMsg responseMsg);

    protected void onDataLoaded(List<T> data) {
        // Only a first-page load (the first load, a refresh or a retry) drops the existing items;
        // next-page loads append.
        if (loadState == MODE_FIRST) {
            adapter.clear();
        }
        adapter.addItems(data);

        // set states
        stateLayout.setStateType(4);

        // Order matters: isNoMoreData wins, then an empty first page, then a short page such as 12
        // of 20. Only a full page sets STATE_LOAD_MORE, the one state loadMore accepts.
        if (isNoMoreData()) {
            adapter.setState(BaseListAdapter.STATE_NO_MORE);
        } else if ((data.size() == 0) && (loadState == MODE_FIRST || pageNumber == 1)) {
            if (isShowEmptyState()) {
                stateLayout.setStateType(3);
            } else {
                adapter.setState(BaseListAdapter.STATE_EMPTY);
                adapter.notifyDataSetChanged();
            }
        } else if (data.size() < getPageSize()) {
            if (loadState == MODE_FIRST) {
                adapter.setState(BaseListAdapter.STATE_LAST_PAGE);
            } else {
                adapter.setState(BaseListAdapter.STATE_LAST_PAGE);
            }
        } else {
            adapter.setState(BaseListAdapter.STATE_LOAD_MORE);
        }
    }

    protected void onLoadError(String msg) {
        // A failure on page 1 replaces the whole layout. On later pages the loaded items stay and
        // the adapter gets STATE_ERROR.
        if (pageNumber == 1) {
            stateLayout.setStateType(1);
        } else {
            stateLayout.setStateType(4);
            adapter.setState(BaseListAdapter.STATE_ERROR);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The page size that onDataLoaded compares each page against; subclasses with a different
     * server page size override it.
     */
    protected int getPageSize() {
        return 20;
    }

    /**
     * Called by the data service after each result or error. Returning loadState to MODE_NONE is
     * what lets refresh and load-more start again.
     */
    protected void finishLoading() {
        hideRefreshing();
        loadState = MODE_NONE;
    }

    private void showRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            refreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * Hook: true shows the layout's state type 3 for an empty first page; false keeps the list and
     * sets STATE_EMPTY on the adapter.
     */
    protected boolean isShowEmptyState() {
        return true;
    }

    /**
     * Hook: true marks every loaded page as STATE_NO_MORE, ahead of the size checks.
     */
    protected boolean isNoMoreData() {
        return false;
    }

    protected abstract BaseListAdapter<T> createAdapter();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only when the list has data and nothing is loading. Load-more fires when the
        // adapter's footer view is the last visible row; any exception from the lookup is ignored
        // and no load starts.
        if (adapter != null && adapter.getDataCount() > 0 && loadState == MODE_NONE) {
            try {
                int fvi = view.getPositionForView(adapter.getFooterView());
                int bottomvi = view.getLastVisiblePosition();

                if (fvi == bottomvi) {
                    loadMore();
                }
            } catch (Exception ex) {

            }
        }
    }

    private void loadMore() {
        // Needs both the idle state and STATE_LOAD_MORE. For example, page 1 returns 20 items and
        // the footer scrolls into view; this moves to page 2 in MODE_SECOND before requesting,
        // then shows the loading footer.
        if (loadState == MODE_NONE && adapter.getState() == BaseListAdapter.STATE_LOAD_MORE) {
            pageNumber++;
            loadState = MODE_SECOND;
            loadData(false);
            adapter.showLoadingFooter();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The scroll-to-top button shows once the first visible row index is 4 or more, that is
        // from the fifth row down, and hides again above that.
        if (firstVisibleItem > 3) {
            fab.show();
        } else {
            fab.hide();
        }
    }

}
