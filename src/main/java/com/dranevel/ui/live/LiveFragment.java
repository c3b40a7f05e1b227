/*
 * Paged list of live-sale notes, built on BaseListFragment. Its requestData override sends the
 * shared query, set to the current page, to LiveDataService, and parseResponse reads the return
 * value as a JSON array of SalesNoteLive. Tapping an item opens LiveDetailActivity_ with that
 * note, and the host's right button opens the live module.
 */
package com.dranevel.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.commons.BackAndRightBtnActivity;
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

@EFragment(R.layout.live_layout)
public class LiveFragment extends BaseListFragment<SalesNoteLive> implements BackAndRightBtnActivity.RightBtnClickListener {

    @Bean
    LiveAdapter liveAdapter;
    @SystemService
    LayoutInflater layoutInflater;
    @Bean
    LiveDataService liveDataService;

    /**
     * One query object is reused; only its page number changes between requests.
     */
    AQuerySalesNoteLive query = new AQuerySalesNoteLive();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right-button listener is set only when the host is a BackAndRightBtnActivity; other
        // hosts never receive this fragment as their listener.
        FragmentActivity activity = getActivity();
        if(activity instanceof BackAndRightBtnActivity)
        ((BackAndRightBtnActivity)activity).setRightBtnListener(this);
    }


    @Override
    protected BaseListAdapter<SalesNoteLive> createAdapter() {
        return liveAdapter;
    }

    @Override
    protected void requestData() {
        query.setPage(pageNumber);
        liveDataService.queryList(query, dataService, false);
    }

    @Override
    protected List<SalesNoteLive> parseResponse(ResponseMsg response) {
        // The return value is converted with toString before parsing, so its text must be a JSON
        // array.
        return JSON.parseArray(response.getReturnValue().toString(), SalesNoteLive.class);
    }

    @Override
    public void onRightBtnClick(View view) {
        Navigator.openModule(getActivity(), "live");
    }

    @ItemClick(R.id.list_view)
    void onLiveClick(SalesNoteLive liveNote) {
        if (liveNote != null) {
            // Targets the subclass directly and uses its key constant, matching what injectExtras
            // reads; NEW_TASK is added on top.
            Intent mIntent = new Intent(getActivity(), LiveDetailActivity_.class);
            mIntent.putExtra(LiveDetailActivity_.LIVE_NOTE_EXTRA, liveNote);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        }
    }
}
