/*
 * Shows a shop's live entries in a paged list that loads more as the user scrolls. setupViews
 * builds the list and requests page one once per instance. loadMore asks for the next page only
 * while no request is outstanding. The data service's answer comes back as an EventShopLiveDetail
 * on the EventBus, and onEvent appends it to liveList. The loading flag starts true, so scrolling
 * does nothing until the first answer arrives, and every answer clears it.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.MarketShopHomeDetailData;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.eventbus.EventShopLiveDetail;
import com.dranevel.ui.marketdetail.adapter.MarketLiveAdapter;
import com.dranevel.ui.marketdetail.service.MarketSigleDetailDataService;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.market_sigle_detail_live_fragment)
public class MarketSigleDetailLiveFragment extends BaseFragment {

    @ViewById(R.id.list_item_recycler)
    XRecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    MarketLiveAdapter adapter;

    @Bean
    MarketSigleDetailDataService dataService;

    @FragmentArg(MarketSigleDetailLiveFragment_.KEY_STATUS)
    int status;

    /**
     * Reused for every request, so the corp ID set in requestData stays for later pages while only
     * the page number changes.
     */
    private ASalesNoteCorpLink requestArgs = new ASalesNoteCorpLink();

    /**
     * Lives as long as the fragment and is the list each adapter wraps, so a recreated view shows
     * the entries already loaded.
     */
    private List<SalesNoteLive> liveList = new ArrayList<>();

    /**
     * 当前页
     */
    private int page = 1;

    /**
     * 有新的加载器，正在等待上一个加载器的完成
     */
    protected boolean loading = true;

    /**
     * 是否已没有更多数据
     */
    private boolean noMore = false;

    /**
     * 首页是否已请求
     */
    private boolean firstPageRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so answers still arrive while no view exists.
        EventBus.getDefault().register(this);
    }


    @AfterViews
    void setupViews() {

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        InsetDivider itemDecoration = new InsetDivider.Builder(getActivity())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                        getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        //下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        //上拉加载更多进度样式
        recyclerView.setLoadingMoreProgressStyle(XRecyclerView.SYS_PROGRESS);

        adapter = new MarketLiveAdapter(getActivity(), liveList);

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
        // The first page is requested only after the views are set up. Because loading starts
        // true, loadMore does nothing until this response arrives. A recreated view keeps the list.
        if (!firstPageRequested) {
            firstPageRequested = true;
            requestData();
        }
    }

    private void requestData() {
        // status comes from the fragment arguments and is sent as the corp ID.
        requestArgs.setCorpID(status);
        requestArgs.setPage(page);
        dataService.loadShopLive(requestArgs, false);
    }

    /**
     * 加载新的数据
     *
     */
    public void loadMore() {
        // Repeated scroll callbacks send only one request. Once noMore is set the page is not
        // advanced: after page 3 comes back empty, the next call asks for page 3 again.
        if (!isLoading()) {
            setLoading(true);
            if (!noMore) {
                page++;
            }
            requestArgs.setPage(page);
            dataService.loadShopLive(requestArgs, false);
        }
    }


    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    /**
     * 供需商店-直播
     */
    public void onEvent(EventShopLiveDetail eventShopLiveDetail) {

        // greenrobot EventBus finds this handler by the name onEvent and its parameter type, so
        // renaming it stops delivery. loading is cleared first so the next scroll can request a
        // page even after an empty answer.
        setLoading(false);
        final MarketShopHomeDetailData data = eventShopLiveDetail.shopHomeData;
        // A non-empty page is appended and keeps further pages open; a null or empty one marks the
        // end, for example page 4 returning no entries sets noMore.
        if (data.getLive() != null && data.getLive().size() > 0) {

            liveList.addAll(data.getLive());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            noMore = false;
        } else if (data.getLive() == null || data.getLive().size() == 0) {
            noMore = true;
        }
        // recyclerView is cleared in onDestroyView, so an answer arriving without a view only
        // updates noMore.
        if (recyclerView != null) {
            recyclerView.setNoMore(noMore);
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
