/*
 * Lists the user's quotes one page at a time. Tab status 1 queries "sell", and any other status,
 * such as the -1 tab, queries "buy". requestData reuses one AQueryMyQuote, sets the page and type,
 * and passes it with the list data service to SpotDataService.queryMyCorpLink. parseResponse maps
 * the reply to SalesNoteCorpLink rows, and tapping a row opens its sales note.
 */
package com.dranevel.ui.me;

import android.view.LayoutInflater;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQueryMyQuote;
import com.dranevel.entity.api.returned.SalesNoteCorpLink;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.MyQuoteListAdapter;
import com.dranevel.ui.spot.service.SpotDataService;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.SystemService;

/**
 * 我的报价
 */
@EFragment(R.layout.fragment_pull_refresh_listview)
public class MyQuoteListFragment extends BaseListFragment<SalesNoteCorpLink> {

    @SystemService
    public LayoutInflater inflater;

    @FragmentArg(MyBuyTabFragment.statusKey)
    public int status;

    @Bean
    MyQuoteListAdapter quoteAdapter;

    @Bean
    SpotDataService spotService;

    /**
     * Reused for every request; the page and type are overwritten each time.
     */
    AQueryMyQuote query = new AQueryMyQuote();

    @Override
    protected BaseListAdapter<SalesNoteCorpLink> createAdapter() {
        return quoteAdapter;
    }

    @Override
    protected void requestData() {
        query.setPage(pageNumber);
        // Example: the first quote tab passes 1 and sends "sell"; the second passes -1 and sends
        // "buy".
        if (status == 1) {//供应
            query.setType("sell");
        } else //采购
            query.setType("buy");
        spotService.queryMyCorpLink(query, dataService, false);
    }

    @Override
    protected List<SalesNoteCorpLink> parseResponse(ResponseMsg msg) {
        // Expects the return value to serialize to a JSON array of quote link objects.
        return JSON.parseArray(msg.getReturnValue().toString(), SalesNoteCorpLink.class);
    }

    @ItemClick(R.id.list_view)
    void onItemClicked(SalesNoteCorpLink item) {
        if (null != item) {
            // A "buy" quote opens the note with type 1, and anything else opens it with 0; the
            // second flag is false here, unlike in the comment list.
            Navigator.openSalesNote(getActivity(), item.getNoteID(), new TypeAndShow("buy".equals(item.getType()) ? 1 : 0,false));
        }
    }
}
