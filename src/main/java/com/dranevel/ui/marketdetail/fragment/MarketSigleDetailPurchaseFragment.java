/*
 * Shows a shop's purchase entries in a paged list. Unlike the live tab, it requests page one in
 * onCreate, before any view exists. The data service's answer arrives as an EventMarketPurchase,
 * and onEvent appends it to buyList and sets noMore. setupViews builds the list with an adapter
 * over the same buyList. Scrolling to the end calls loadMore, which requests the next page only
 * after the previous answer has cleared loading.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.MarketPurchaseBean;
import com.dranevel.entity.eventbus.EventMarketPurchase;
import com.dranevel.ui.marketdetail.adapter.MarketPurchaseAdapter;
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

@EFragment(R.layout.market_sigle_detail_purchase_fragment)
public class MarketSigleDetailPurchaseFragment extends BaseFragment {

    @ViewById(R.id.list_item_recycler)
    XRecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    MarketPurchaseAdapter adapter;

    @Bean
    MarketSigleDetailDataService dataService;

    @FragmentArg(MarketSigleDetailPurchaseFragment_.KEY_STATUS)
    int status;

    /**
     * Lives as long as the fragment and is the list every adapter wraps, so entries loaded before
     * setupViews, or before a view is recreated, still show.
     */
    private List<MarketPurchaseBean.BuyBean> buyList = new ArrayList<>();

    /**
     * Shared by every request; after onCreate sets the corp ID, only the page number changes.
     */
    private ASalesNoteCorpLink requestArgs = new ASalesNoteCorpLink();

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // status is already read here, because the subclass loads the arguments before calling
        // this onCreate.
        requestArgs.setCorpID(status);
        requestArgs.setPage(page);

        // Registering before the request means an answer posted at once still reaches onEvent.
        EventBus.getDefault().register(this);

        // Sent while loading is still true, so loadMore does nothing until this answer clears it.
        dataService.loadPurchase(requestArgs);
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

        // A recreated view gets a new adapter over the retained buyList.
        adapter = new MarketPurchaseAdapter(buyList, getActivity());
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
    }

    /**
     * 加载新的数据
     */
    public void loadMore() {
        // One request at a time. With noMore set the page stays the same, so after an empty page 2
        // the next call asks for page 2 again.
        if (!isLoading()) {
            setLoading(true);
            if (!noMore) {
                page++;
            }
            requestArgs.setPage(page);
            dataService.loadPurchase(requestArgs);
        }
    }


    /**
     * 采购页面
     */
    public void onEvent(EventMarketPurchase eventMarketPurchase) {

        // EventBus delivers by the method name onEvent and the parameter type. loading is cleared
        // even for an empty page so scrolling can ask again.
        setLoading(false);
        final MarketPurchaseBean data = eventMarketPurchase.marketPurchaseBean;
        if (data.getBuy() != null && data.getBuy().size() > 0) {
            buyList.addAll(data.getBuy());
            // The answer to the onCreate request can arrive before setupViews has made the
            // adapter; the items wait in buyList until it does.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            noMore = false;
        } else if (data.getBuy() == null || data.getBuy().size() == 0) {
            noMore = true;
        }
        // Null before the first view is bound and after onDestroyView, in which case only noMore
        // is updated.
        if (recyclerView != null) {
            recyclerView.setNoMore(noMore);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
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
