/*
 * Lists strings fetched through MeDataService and returns the tapped one to the calling activity.
 * requestData asks for the business-mode list, and parseResponse turns the response's return value
 * into strings. A click on a non-empty entry sets an OK result carrying the string and the from
 * argument, then finishes the activity.
 */
package com.dranevel.ui.me;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dranevel.R;
import com.dranevel.base.BaseListAdapter;
import com.dranevel.base.BaseListFragment;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.me.adapter.MeAdapter;
import com.dranevel.ui.me.service.MeDataService;
import com.dranevel.utils.StringUtils;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;

@EFragment(R.layout.live_layout)
public class BusinessModeFragment extends BaseListFragment<String> {
    public static final String ARG_KEY_FROM = "BUNDLE_KEY_FROM";
    @FragmentArg(ARG_KEY_FROM)
    int from = 0;
    @Bean
    MeAdapter adapter;

    @Bean
    MeDataService meDataService;

    @Override
    protected BaseListAdapter<String> createAdapter() {
        return adapter;
    }

    @Override
    protected void requestData() {
        meDataService.queryBusinessMode(dataService, false);
    }

    @Override
    protected List<String> parseResponse(ResponseMsg response) {
        // Parses the JSON text of the return value; for example ["a","b"] becomes a two-element
        // list.
        return JSON.parseArray(response.getReturnValue().toString(), String.class);
    }

    @ItemClick(R.id.list_view)
    void onItemClick(String content) {
        // Empty entries are ignored and the activity stays open.
        if (!StringUtils.isEmpty(content)) {
            Intent data = new Intent();
            data.putExtra("BUNDLE_KEY_CONTENT", content);
            data.putExtra(ARG_KEY_FROM, from);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

}
