/*
 * A screen that lists hot news with pull-to-refresh and paged load-more. Every request goes
 * through homeDataService.loadHotNews with a page number, and the results come back as
 * EventHotNews events on EventBus, delivered to onEvent. page and isRefreshing are shared between
 * the request paths and onEvent: a refresh sets the flag so the next result replaces the list,
 * while load-more clears it so the result is appended. Tapping an item opens its URL through
 * Navigator.
 */
package com.dranevel.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dranevel.R;
import com.dranevel.base.BaseActivity;
import com.dranevel.commons.view.AutoScrollBackLayout;
import com.dranevel.entity.api.returned.HotNewsBean;
import com.dranevel.entity.eventbus.EventHotNews;
import com.dranevel.ui.home.adapter.HotNewsAdapter;
import com.dranevel.ui.home.service.HomeDataService;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_hot_news)
public class HotNewsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @ViewById(R.id.rv_list)
    RecyclerView recyclerView;
    @ViewById(R.id.sr_swipe)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.asbl_back)
    AutoScrollBackLayout backLayout;
    /**
     * Created in initViews. It stays null until views are bound.
     */
    HotNewsAdapter adapter;

    private Context context;
    @Bean
    HomeDataService homeDataService;
    /**
     * One-based page counter. onRefresh resets it to 1 and onLoadMoreRequested increments it
     * before requesting.
     */
    private int page = 1;
    /**
     * The list the adapter was created with. onEvent may point this field at the event's own list.
     */
    List<HotNewsBean> newsList = new ArrayList<>();
    /**
     * Starts true so the first result replaces the list rather than appending to it.
     */
    private boolean isRefreshing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Registration happens before the first request so the page-1 event can reach onEvent.
        // onDestroy unregisters before the activity goes away.
        EventBus.getDefault().register(this);
        // This first load is the only call that passes true. Refresh and load-more both pass
        // false.
        homeDataService.loadHotNews(true, page);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @AfterViews
    void initViews() {
        setTitleRes(R.string.hot_news);
        setupRefreshLayout();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HotNewsAdapter(R.layout.my_hot_new_list_item, newsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        backLayout.init();
        // The spinner starts hidden. onEvent calls stopRefreshing after every result.
        refreshLayout.setRefreshing(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotNewsBean bean = (HotNewsBean) adapter.getItem(position);
                // Items that are missing or have an empty URL are ignored.
                if (bean == null || StringUtils.isEmpty(bean.getUrl()))
                    return;
                Navigator.openUrl(context, bean.getUrl());
            }
        });
        adapter.setEmptyView(R.layout.view_empty_no_data);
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
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Clearing the list and notifying the adapter removes stale items before page 1 is
        // requested again.
        page = 1;
        isRefreshing = true;
        newsList.clear();
        adapter.notifyDataSetChanged();
        homeDataService.loadHotNews(false, page);
    }

    void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing the flag makes onEvent append. For example, after the first load page goes from
        // 1 to 2 and page 2 is requested.
        isRefreshing = false;
        page++;
        homeDataService.loadHotNews(false, page);
    }

    public void onEvent(EventHotNews event) {
        stopRefreshing();
        // A null or empty result ends paging through loadMoreEnd. This also happens after a
        // refresh, which leaves the cleared list and the empty view showing.
        if (event.hotNewsBeanList != null && event.hotNewsBeanList.size() > 0) {
            if (isRefreshing) {
                // On a refresh the field is re-pointed at the event's list, so later appends go
                // into that same list object.
                newsList = event.hotNewsBeanList;
                adapter.setNewData(newsList);
            } else {
                newsList.addAll(event.hotNewsBeanList);
                adapter.setNewData(newsList);
            }
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
