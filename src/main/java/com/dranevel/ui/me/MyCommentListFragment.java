/*
 * Lists the user's comments one page at a time for the tab status it receives: status 0 queries
 * sent comments and any other value queries received ones. requestData fills a reused query object
 * with the current page and type and passes it, with the list data service, to MeDataOtherService.
 * parseResponse turns the reply into EvaluatesBean rows for the adapter, and tapping a row opens
 * the related sales note.
 */
package com.dranevel.ui.me;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.entity.api.args.AQuerySalesNoteLive;
import com.dranevel.entity.spot.EvaluatesBean;
import com.dranevel.entity.spot.TypeAndShow;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.CommentListAdapter;
import com.dranevel.ui.me.service.MeDataOtherService;
import com.dranevel.utils.Navigator;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;

/**
 * 我的评论
 */
@EFragment(R.layout.fragment_pull_refresh_listview)
public class MyCommentListFragment extends BaseListFragment<EvaluatesBean> {
    @FragmentArg(MyBuyTabFragment.statusKey)
    int status;

    @Bean
    CommentListAdapter commentAdapter;

    @Bean
    MeDataOtherService meDataOtherService;
    /**
     * Reused across requests; only the page and type are rewritten each time.
     */
    private AQuerySalesNoteLive query=new AQuerySalesNoteLive();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData(boolean refresh) {
        // Only a refresh sets the state layout to state 2; loading further pages leaves it as it
        // is.
        if (refresh)
            stateLayout.setStateType(2);
        super.loadData(refresh);
    }

    @Override
    protected BaseListAdapter<EvaluatesBean> createAdapter() {
        return commentAdapter;
    }

    @Override
    protected void requestData() {
        query.setPage(pageNumber);
        // Example: the first comment tab passes status 0 and sends "send"; the second passes 1 and
        // sends "receive".
        query.setType(status == 0 ? "send" : "receive");
        meDataOtherService.queryEvaluate(query, dataService, false);
    }

    @Override
    protected List<EvaluatesBean> parseResponse(ResponseMsg msg) {
        // Expects the return value to serialize to a JSON array of comment objects.
        return JSON.parseArray(msg.getReturnValue().toString(), EvaluatesBean.class);
    }

    @ItemClick(R.id.list_view)
    void onItemClicked(EvaluatesBean item) {
        if (null != item) {
            Logger.i("type:"+item.getType(), new Object[0]);
            // A comment whose type is "sell" opens the note with type 0, and any other type opens
            // it with 1; the second flag is true here.
            Navigator.openSalesNote(getActivity(), item.getNoteID(), new TypeAndShow ("sell".equals(item.getType()) ? 0 : 1, true));
        }
    }

}
