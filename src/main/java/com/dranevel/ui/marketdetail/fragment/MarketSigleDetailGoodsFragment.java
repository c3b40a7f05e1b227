/*
 * Lists the goods a corp sells and loads one page at a time as the user scrolls to the bottom of
 * an XRecyclerView whose pull-to-refresh is off. requestData asks for the first page when the list
 * is empty, and loadMore asks for later pages, gated by the loading flag. Results arrive as
 * EventShopHomeDetail through the event bus registered in onCreate. onEvent appends them to goods,
 * which the adapter shares, clears loading, and tells the list whether more data is left.
 */
package com.dranevel.ui.marketdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.MarketShopHomeDetailData;
import com.dranevel.entity.api.returned.SalesNote;
import com.dranevel.entity.eventbus.EventShopHomeDetail;
import com.dranevel.ui.marketdetail.adapter.GoodsAdapter;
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

//分页加载
@EFragment(R.layout.market_sigle_detail_goods_fragment)
public class MarketSigleDetailGoodsFragment extends BaseFragment {
    @ViewById(R.id.list_item_recycler)
    XRecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    GoodsAdapter goodsAdapter;
    @Bean
    MarketSigleDetailDataService dataService;
    @FragmentArg("BUNDLE_KEY_STATUS")
    int status;
    /**
     * One request is reused; requestData sets the corp ID once, and the page is set before each
     * call.
     */
    private ASalesNoteCorpLink request =  new ASalesNoteCorpLink();
    private List<SalesNote> goods = new ArrayList<SalesNote>();
    private int page=1;
    /**
     * Starts true, so loadMore does nothing until the first response clears it in onEvent.
     */
    protected boolean loading = true;
    /**
     * Set when a response holds no goods; while it is set, page does not move past the last page
     * requested.
     */
    private boolean noMoreData = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void initViews(){
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        InsetDivider divider = new InsetDivider.Builder(getActivity())
                .orientation(LinearLayoutManager.VERTICAL)
                .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                .color(getResources().getColor(R.color.gray_line_color))
                .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset), getResources().getDimensionPixelSize(R.dimen.divider_inset))
                .overlay(true)
                .build();
        recyclerView.addItemDecoration(divider);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(XRecyclerView.SYS_PROGRESS);
        // The adapter is given the goods list itself, so onEvent only has to add to it and notify.
        goodsAdapter = new GoodsAdapter(getActivity(), goods);
        recyclerView.setAdapter(goodsAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // goods survives a rebuilt view, so an existing list is shown again without a new request.
        if (goods.isEmpty()) {
            requestData();
        }

    }
    /**
     * 是否加载更多中
     */
    public boolean isLoading() {
        return loading;
    }
    /**
     * 设置是否加载更多中状态
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void requestData() {
        request.setCorpID(status);
        request.setPage(page);
        dataService.loadShopSell(request, false);
    }

    public void loadMore() {
        if (isLoading()) {
            return ;
        }
        setLoading(true);
        // With noMoreData set, page stays where it is and the same page is requested again; after
        // page 3 comes back empty, the next loadMore asks for page 3 once more.
        if(!noMoreData)
            page++;
        request.setPage(page);
        dataService.loadShopSell(request, false);
    }

    public void onEvent(EventShopHomeDetail marketShop){
        // Cleared before the null check, so even a failed request lets the next loadMore through.
        setLoading(false);
        MarketShopHomeDetailData shopHomeData = marketShop.shopHomeData;
        // A failed request of any tab comes as an event without data.
        if (shopHomeData == null) {
            return;
        }
        if (shopHomeData.getSell() != null&&shopHomeData.getSell().size()>0){
            // Items are appended rather than replaced, since each event carries only one page.
            goods.addAll(shopHomeData.getSell());
            if(goodsAdapter !=null){
                goodsAdapter.notifyDataSetChanged();
            }
            noMoreData = false;
        }else if(shopHomeData.getSell()==null||shopHomeData.getSell().size()==0){
            noMoreData = true;
        }
        // recyclerView is null after the view is destroyed, while the fragment stays registered
        // for events.
        if (recyclerView != null) {
            recyclerView.setNoMore(noMoreData);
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
