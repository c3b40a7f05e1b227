/*
 * Shows a paged, append-only list of ManuFactory rows for one corpId and productId pair, using the
 * "dynamic" mode of ManuFactoryAdapter. onCreate registers on EventBus and asks dataService for
 * page 1. Replies arrive in onEvent as EventManuDynamic, which appends the rows, clears the
 * loading flag and updates the end-of-list state. Scrolling to the bottom calls loadMore, which
 * sends the next request only while none is pending. The factories list is shared with the
 * adapter, so appending to it and notifying is how new rows appear.
 */
package com.dranevel.ui.manufacturer.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dranevel.R;
import com.dranevel.base.BaseFragment;
import com.dranevel.commons.view.recyclerView.InsetDivider;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.db.ManuFactory;
import com.dranevel.entity.eventbus.EventManuDynamic;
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

/**
 * 供货商动态界面
 */
@EFragment(R.layout.manu_dynamic_fragment)
public class ManuDynamicFragment extends BaseFragment {
    @ViewById(R.id.list_item_recycler_dynamic)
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
    private int page = 1;
    /**
     * Starts true because onCreate already sends the first request, so load-more calls are ignored
     * until that reply reaches onEvent.
     */
    protected boolean loading = true;
    /**
     * Set when a reply has no rows. While it is set, loadMore asks for the current page again
     * instead of moving on.
     */
    private boolean reachedEnd = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // This runs before the views exist. For that reason onEvent checks adapter and
        // recyclerView for null, and rows received early stay in factories for the adapter built
        // in setupViews.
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
        // The adapter gets the same list instance that onEvent appends to, so factories must not
        // be reassigned.
        adapter = new ManuFactoryAdapter(getActivity(), "dynamic", factories);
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
        // Reads corpId and productId, which must already be set from the arguments when onCreate
        // runs.
        request.setCorpID(corpId);
        request.setProductID(productId);
        request.setPage(page);
        dataService.loadDynamics(request, false);
    }

    // 加载更多
    public void loadMore() {
        if (getLoading()) return;// 防止重复请求
        setLoading(true);
        if (!reachedEnd) {
            // For example, after pages 1 and 2 return rows, page becomes 3. If page 3 comes back
            // empty, reachedEnd is set and the next call sends page 3 again.
            page++;
        }
        request.setPage(page);
        dataService.loadDynamics(request, false);
    }

    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void onEvent(EventManuDynamic event) {
        setLoading(false);// 接收到了数据则取消加载中状态
        List<ManuFactory> dyList = event.data;
        // A null list and an empty list are both treated as the end of the data. Rows are only
        // ever appended, never replaced.
        if (dyList != null && dyList.size() > 0) {
            factories.addAll(dyList);
            if (adapter != null) adapter.notifyDataSetChanged();
            reachedEnd = false;
        } else {
            reachedEnd = true;
        }
        if (recyclerView != null) {
            recyclerView.setNoMore(reachedEnd);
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
