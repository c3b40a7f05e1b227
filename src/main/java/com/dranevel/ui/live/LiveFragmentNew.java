/*
 * Shows a paged list of live rooms. requestData sends the current page through
 * LiveDataService.queryList, passing the inherited dataService as the callback, and parseResponse
 * turns the returned JSON array into SalesNoteLive items for liveAdapter. onCreateOptionsMenu
 * replaces the activity toolbar with a custom action bar whose right button opens the "live"
 * module. Tapping a row opens LiveDetailActivity_ with the tapped item.
 */
package com.dranevel.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQuerySalesNoteLive;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.live.adapter.LiveAdapter;
import com.dranevel.ui.live.service.LiveDataService;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;

/**
 * 直播间列表
 */
@EFragment(R.layout.live_layout)
public class LiveFragmentNew extends BaseListFragment<SalesNoteLive> {


    @SystemService
    LayoutInflater layoutInflater;

    @Bean
    LiveAdapter liveAdapter;
    @Bean
    LiveDataService liveDataService;

    private View rootView;
    /**
     * One query object is reused for every request. Only its page number changes before each call,
     * so any other filter set on it carries over between pages.
     */
    AQuerySalesNoteLive query=new AQuerySalesNoteLive();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the custom toolbar is never
        // installed.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //清除所有菜单
        menu.clear();
        // Inflated with no parent, so the layout params passed to addView below set its size.
        View baseActionView = layoutInflater.inflate(R.layout.actionbar_custom_alivc, null);

        Toolbar.LayoutParams p = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final Toolbar toolbar = getBaseActivity().getToolbar();
        //清除padding
        toolbar.setPadding(0, 0, 0, 0);

        // The toolbar belongs to the activity and may hold another screen's views. Clearing it
        // first keeps repeated menu creation from stacking action bars.
        toolbar.removeAllViews();
        toolbar.addView(baseActionView, p);
        toolbar.setVisibility(View.VISIBLE);

        baseActionView.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openModule(getActivity(),"live");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is recreated, so the list
        // is not rebuilt from scratch.
        if (null == rootView)
            rootView = inflater.inflate(R.layout.live_layout, null);
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    protected BaseListAdapter<SalesNoteLive> createAdapter() {
        return liveAdapter;
    }

    @Override
    protected void requestData() {
        // pageNumber is kept by the base list fragment, so paging state lives there and not here.
        query.setPage(pageNumber);
        liveDataService.queryList(query, dataService, false);
    }

    @Override
    protected List<SalesNoteLive> parseResponse(ResponseMsg msg) {
        // Expects the return value's string form to be a JSON array of SalesNoteLive objects.
        return JSON.parseArray(msg.getReturnValue().toString(), SalesNoteLive.class);
    }

    @ItemClick({R.id.list_view})
    void openLiveDetail(SalesNoteLive item){
        if(item!=null){
            Intent intent=new Intent(getActivity(), LiveDetailActivity_.class);
            // Any screen that reads the item must use this same extra key.
            intent.putExtra("BUNDLE_KEY_SALESNOTELIVE",item);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
