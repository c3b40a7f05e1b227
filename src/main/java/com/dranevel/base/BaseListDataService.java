package com.dranevel.base;

import android.content.Context;

import com.dranevel.data.BaseDataCenter;
import com.dranevel.http.entity.ResponseMsg;

import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Sends list responses to the single fragment set through setListFragment. That fragment must be
 * set before the first response arrives.
 */
@EBean
public class BaseListDataService extends BaseDataCenter {

    private BaseListFragment listFragment;



    public BaseListDataService(Context context) {
        super(context);
    }



    public void setListFragment(BaseListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onResponse(ResponseMsg msg) {
        super.onResponse(msg);
        // Responses with code -5 or the quick-login id are dropped without calling the fragment, so
        // its load state is left unchanged.
        if (msg.getCode() == -5 || msg.getId() == QUICK_LOGIN_CODE) {
            return;
        }

        if (!msg.isOk() || msg.getReturnValue() == null) {
            // A detached fragment gets no callbacks, so finishLoading is not called and its
            // loadState is not reset here.
            if (listFragment.isAdded()) {
                listFragment.onLoadError(null);
                listFragment.finishLoading();
            }
            return;
        }

        if (listFragment.isAdded()) {
            List data = listFragment.parseResponse(msg);
            listFragment.onDataLoaded(data);
            listFragment.finishLoading();
        }
    }

    /** A failed request (no answer, or a status other than 200) ends the load as an error does. */
    @Override
    public void onStatusError(int s) {
        super.onStatusError(s);
        if (listFragment.isAdded()) {
            listFragment.onLoadError(null);
            listFragment.finishLoading();
        }
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
        if (listFragment.isAdded()) {
            listFragment.onLoadError(null);
            listFragment.finishLoading();
        }
    }
}
