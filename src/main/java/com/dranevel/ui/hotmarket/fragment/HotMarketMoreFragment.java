/*
 * Lists markets a page at a time by filling in BaseListFragment's hooks: createAdapter supplies
 * the injected MarketListAdapter, requestData sends the argument query with the current page, and
 * parseResponse turns the JSON return value into MarketSelectList items. Choosing a row opens that
 * market. The root view is inflated once and reused each time the view is recreated.
 */
package com.dranevel.ui.hotmarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.market.MarketSelectList;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.hotmarket.adapter.MarketListAdapter;
import com.dranevel.ui.hotmarket.service.HotMarketDataService;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;

@EFragment(R.layout.hot_market_more_fragment)
public class HotMarketMoreFragment extends BaseListFragment<MarketSelectList> {
    @SystemService
    LayoutInflater inflater;

    @Bean
    MarketListAdapter listAdapter;
    @Bean
    HotMarketDataService hotMarketDataService;

    private View rootView;

    /**
     * The query the screen was opened with (its market filter); requestData sends it with the page.
     */
    @FragmentArg("BUNDLE_KEY_ARGS")
    AQuerySalesNote corpLink = new AQuerySalesNote();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only once and kept for the fragment's life, so the same view hierarchy is
            // reused; it is inflated without a parent because it is attached later.
            rootView = inflater.inflate(R.layout.hot_market_more_fragment, null);
        }

        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    protected BaseListAdapter<MarketSelectList> createAdapter() {
        return listAdapter;
    }

    @Override
    protected void requestData() {
        // pageNumber is the base class's counter; the query object is reused, so only its page
        // changes from call to call.
        corpLink.setPage(pageNumber);
        // dataService is the base class's list service and is passed through to the market
        // service.
        hotMarketDataService.loadMarketList(corpLink, dataService, false );
    }

    @Override
    protected List<MarketSelectList> parseResponse(ResponseMsg msg) {
        // Expects the string form of the return value to be a JSON array of market entries.
        return JSON.parseArray(msg.getReturnValue().toString(), MarketSelectList.class);
    }

    @ItemClick(R.id.list_view)
    void onMarketSelected(MarketSelectList marketSelect) {
        if (marketSelect != null) {
            // The injected inflater carries the activity context, which is used for navigation.
            Navigator.openMarket(inflater.getContext(), marketSelect.getId());
        }
    }
}
