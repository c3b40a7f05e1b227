/*
 * Shows the user's live sessions for one tab status. For status 2 it hides the list area and shows
 * a contact view with a phone number instead. requestData sends status 0 as "close" and any other
 * status as "not" to LiveDataService, together with the current page, and parseResponse maps the
 * reply to SalesNoteLive rows. applyStatusVisibility runs once the views are bound, and tapping a
 * row opens LiveDetailActivity_ with that row attached.
 */
package com.dranevel.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQuerySalesNoteLive;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.live.LiveDetailActivity_;
import com.dranevel.ui.live.service.LiveDataService;
import com.dranevel.ui.me.adapter.LiveListAdapter;
import com.dranevel.utils.AppUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 我的直播
 */
@EFragment(R.layout.live_layout)
public class MyLiveListFragment extends BaseListFragment<SalesNoteLive> {
    @FragmentArg(MyBuyTabFragment.statusKey)
    int status;

    @ViewById(R.id.rl)
    RelativeLayout rootLayout;
    @ViewById(R.id.contact_ll)
    LinearLayout contactLayout;
    @ViewById(R.id.contact_tvmobile)
    TextView mobileView;

    @Bean
    LiveListAdapter liveListAdapter;

    @Bean
    LiveDataService liveDataService;

    private AQuerySalesNoteLive query=new AQuerySalesNoteLive();
    /**
     * Number passed to AppUtils.callPhone when the contact number view is tapped.
     */
    private String contactPhone="13000000000";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Uses rootLayout, contactLayout and mobileView, so it must run only after those fields are
     * bound.
     */
    @AfterViews
    void applyStatusVisibility() {
        // Status 2 comes from the first live tab. It hides rl and shows the contact block and
        // number; statuses 0 and 1 do the reverse.
        if(status==2){//申请直播
            rootLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);
            mobileView.setVisibility(View.VISIBLE);
        }else {
            rootLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.GONE);
            mobileView.setVisibility(View.GONE);
        }
    }

    @Click(R.id.contact_tvmobile)
    void onClick(View v) {
        // Only the contact number view is routed here, so one case covers every click.
        switch (v.getId()) {
            case R.id.contact_tvmobile:
                AppUtils.callPhone(getActivity(), contactPhone);
                break;
        }
    }

    @Override
    protected BaseListAdapter<SalesNoteLive> createAdapter() {
        return liveListAdapter;
    }

    @Override
    protected void requestData() {
        query.setPage(pageNumber);
        // Example: the status 0 tab sends "close", while tabs 1 and 2 both send "not", so the
        // status 2 tab queries the same set as tab 1.
        query.setStatus(status == 0 ? "close" : "not");
        liveDataService.queryMyList(query, dataService, false);
    }

    @Override
    protected List<SalesNoteLive> parseResponse(ResponseMsg msg) {
        // Expects the return value to serialize to a JSON array of live session objects.
        return JSON.parseArray(msg.getReturnValue().toString(), SalesNoteLive.class);
    }

    @ItemClick(R.id.list_view)
    void onItemClicked(SalesNoteLive item) {
        if (null != item) {
            Intent intent = new Intent(getActivity(), LiveDetailActivity_.class);
            // The whole row goes into the intent under this key for the detail screen; the intent
            // also carries FLAG_ACTIVITY_NEW_TASK.
            intent.putExtra("BUNDLE_KEY_SALESNOTELIVE", item);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
