/*
 * Deal-record list screen built on BaseListFragment. requestData asks SpotDataService for the
 * current page, and parseResponse turns the reply's return value into SalesNoteCorpLink items for
 * recordAdapter.
 */
package com.dranevel.ui.spot;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.returned.SalesNoteCorpLink;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.spot.adapter.DealRecordAdapter;
import com.dranevel.ui.spot.service.SpotDataService;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.SystemService;

/**
 * 类名 DealRecordFragment <br>
 * 说明 成交记录页 <br>
 */
@EFragment(R.layout.deal_record_layout)
public class DealRecordFragment extends BaseListFragment<SalesNoteCorpLink> {
    @Bean
    DealRecordAdapter recordAdapter;

    @Bean
    SpotDataService spotDataService;

    @AfterViews
    void initViews() {
    }

    @Override
    protected BaseListAdapter<SalesNoteCorpLink> createAdapter() {
        // Returns the injected bean, so it stays null until the subclass's init_ has run.
        return recordAdapter;
    }

    @Override
    protected void requestData() {
        // pageNumber and dataService are base-class state; the subclass sets dataService in init_.
        spotDataService.queryCorpLink(pageNumber, dataService, false);
    }

    @Override
    protected List<SalesNoteCorpLink> parseResponse(ResponseMsg responseMsg) {
        // Expects the return value's text to be a JSON array of records; a null return value
        // throws here.
        return JSON.parseArray(responseMsg.getReturnValue().toString(), SalesNoteCorpLink.class);
    }

    @SystemService public LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
