/*
 * Shows a paged, append-only list of quote rows for one corpId and productId pair, through
 * ManuFactoryAdapter in "quote" mode. onCreate registers on EventBus and requests page 1 from
 * dataService. Each EventManuQuote reply clears the loading flag, appends any rows to the shared
 * factories list and records whether the data has ended. Reaching the bottom of the list calls
 * loadMore, which requests the next page only when no request is pending.
 */
package com.dranevel.ui.manufacturer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.entity.eventbus.EventManuQuote;
import com.dranevel.ui.manufacturer.adapter.ManuFactoryAdapter;
import com.dranevel.ui.manufacturer.service.ManuDataService;
import com.dranevel.ui.marketdetail.xrecycle.XRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.manu_quote_fragment)
public class ManuQuoteFragment extends BaseFragment {
    @ViewById(R.id.list_item_recycler)
    XRecyclerView recyclerView;
    @Bean
    ManuDataService dataService;
    @FragmentArg("BUNDLE_KEY_ID")
    int corpId;
    @FragmentArg("BUNDLE_KEY_PRODUCTID")
    int productId;
    LinearLayoutManager layoutManager;
    ManuFactoryAdapter adapter;

    private ASalesNoteCorpLink request = new ASalesNoteCorpLink();
    private List<ManuFactory> factories = new ArrayList<>();
    /**
     * The first request uses page 1. loadMore raises it by one for each request after a reply that
     * had rows.
     */
    private int page = 1;
    /**
     * True from the start because onCreate has already sent a request, so loadMore does nothing
     * until the first reply arrives.
     */
    protected boolean loading = true;
    /**
     * Becomes true on an empty or null reply. While it is true, loadMore repeats the current page
     * number.
     */
    private boolean reachedEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runs before the views exist, which is why onEvent checks adapter and recyclerView for
        // null.
        loadFirstPage();
    }

    @AfterViews
    void setupViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        InsetDivider divider =
                new InsetDivider.Builder(getActivity())
                        .orientation(LinearLayoutManager.VERTICAL)
                        .height(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .color(getResources().getColor(R.color.gray_line_color))
                        .insets(getResources().getDimensionPixelSize(R.dimen.divider_inset),
                                getResources().getDimensionPixelSize(R.dimen.divider_inset))
                        .overlay(true).build();
        recyclerView.addItemDecoration(divider);// 添加分割线
        recyclerView.setPullRefreshEnabled(false);//设置下拉刷新不可用
        recyclerView.setLoadingMoreProgressStyle(XRecyclerView.SYS_PROGRESS);
        // Shares the factories instance that onEvent appends to, so notifyDataSetChanged shows the
        // new rows.
        adapter = new ManuFactoryAdapter(getActivity(), "quote", factories);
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

    // 首次加载的字段
    private void loadFirstPage() {
        request.setCorpID(corpId);
        request.setProductID(productId);
        // corpId and productId must be set from the arguments before onCreate for this request to
        // carry them.
        request.setPage(page);
        dataService.loadQuotes(request, false);
    }

    // 加载更多
    public void loadMore() {
        // Drops calls while a request is pending. The flag is cleared only in onEvent.
        if (getLoading()) return;
        setLoading(true);
        if (!reachedEnd) {
            // For example, with page at 2 and rows in the last reply, the request goes out for
            // page 3. After an empty reply, page stays at 3 for the next call.
            page++;
        }
        request.setPage(page);
        dataService.loadQuotes(request, false);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void onEvent(EventManuQuote event) {
        setLoading(false);// 接收到了数据则取消加载中状态
        List<ManuFactory> qtList = event.data;
        // Null and empty replies both mark the end. Rows are appended and never replaced.
        if (qtList != null && qtList.size() > 0) {
            factories.addAll(qtList);
            if (adapter != null) adapter.notifyDataSetChanged();
            reachedEnd = false;
        } else {
            reachedEnd = true;
        }
        // Passes the current end state to the list, when it exists, after every response.
        if (recyclerView != null) recyclerView.setNoMore(reachedEnd);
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
