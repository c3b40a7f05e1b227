/*
 * Shows a paged, vertically scrolling list of shops for the market whose id arrives as the status
 * argument. initViews wires an XRecyclerView to a ShopAdapter that shares the shops list, then
 * asks the data service for the first page. Replies come back on the EventBus as
 * EventHotMarketShop; onEvent appends the corp list, clears the loading flag and tells the list
 * whether more can follow. Reaching the list's end calls loadMore, which moves page forward and
 * repeats the request. The fragment stays registered on the bus from onCreate to onDestroy.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.HotMarketIndexData;
import com.dranevel.entity.eventbus.EventHotMarketShop;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.ui.hotmarket.adapter.ShopAdapter;
import com.dranevel.ui.hotmarket.service.HotMarketDataService;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * 店铺列表
 */
@EFragment(R.layout.hot_market_shop_fragment)
public class HotMarketShopFragment extends BaseFragment {

    @ViewById(R.id.list_item_recycler)
    XRecyclerView recyclerView;
    /**
     * Created in initViews each time a view is bound.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Built in initViews over the same shops list object, so rows appear by appending to shops and
     * calling notifyDataSetChanged.
     */
    ShopAdapter adapter;

    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;//状态


    @Bean
    HotMarketDataService dataService;
    /**
     * One query object is reused for every request: requestData sets id and page, while loadMore
     * changes only the page.
     */
    private ASalesNoteCorpLink corpLink = new ASalesNoteCorpLink();
    @SystemService
    LayoutInflater inflater;

    /**
     * Holds shops from all pages so far and outlives the view, so a rebuilt view shows them and
     * skips the first request.
     */
    private List<MarketSelectList> shops = new ArrayList<>();

    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;

    /**
     * Starts true, so loadMore does nothing until the first reply has reached onEvent.
     */
    protected boolean loading = true;
    /**
     * Set when a reply has no corp entries; while it is set, loadMore asks for the current page
     * again, e.g. an empty page 2 is followed by another request for page 2.
     */
    private boolean lastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps replies arriving while no view exists; onEvent checks for
        // a missing adapter and recycler.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void initViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        InsetDivider insetDivider = new InsetDivider.Builder(getActivity())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        //添加分割线
        recyclerView.addItemDecoration(insetDivider);

        // Only load-more paging is used, so onRefresh is left empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(XRecyclerView.SYS_PROGRESS);
        adapter = new ShopAdapter(getActivity(), shops);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Runs when a view is bound and nothing has been kept yet, using the current page number.
        if (shops.isEmpty()) {
            requestData();
        }
    }

    private void requestData() {
        // status is sent as the query's id.
        corpLink.setId(status);
        corpLink.setPage(page);
        dataService.loadMarketShops(corpLink, false);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Blocks a second request while one is pending; only onEvent clears the flag.
        if (!isLoading()) {
            setLoading(true);
            if (!lastPage) {
                page++;
            }
            corpLink.setPage(page);
            dataService.loadMarketShops(corpLink, false);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Called by EventBus for each shop reply. For example, 10 corp entries grow shops from 10 to
     * 20 and keep lastPage false, while a null corp or an empty list adds nothing and sets
     * lastPage true.
     */
    public void onEvent(EventHotMarketShop eventHotMarketShop) {
        setLoading(false);
        HotMarketIndexData hotMarketIndexData = eventHotMarketShop.data;
        if (hotMarketIndexData.getCorp() != null && hotMarketIndexData.getCorp().getList().size() > 0) {
            shops.addAll(hotMarketIndexData.getCorp().getList());
            // Before the view is built the adapter is null; the rows stay in shops and show once
            // initViews builds the adapter over that list.
            if (adapter != null) {
                //刷新列表
                adapter.notifyDataSetChanged();
            }
            lastPage = false;
        } else if (hotMarketIndexData.getCorp() == null || hotMarketIndexData.getCorp().getList().size() == 0) {
            //没有更多啦
            lastPage = true;
        }
        // The recycler field is null when no view is bound, so the footer update is skipped then.
        if (recyclerView != null) {
            recyclerView.setNoMore(lastPage);
        }
    }

    /**
     * Pairs with the register call in onCreate, so a finished page gets no more events.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
