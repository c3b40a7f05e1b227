/*
 * Sends the evaluation query for the user's sales notes and handles its reply after the base class
 * has seen it. A code of -5 stops processing. A successful reply with a value only dismisses the
 * loading dialog for its tag. Any other reply posts an EventMarketSelect with null and shows a
 * warning dialog with the server message.
 */
package com.dranevel.ui.me.service;

import android.content.Context;

import com.dranevel.data.BaseDataCenter;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.args.AQuerySalesNoteLive;
import com.dranevel.entity.eventbus.EventMarketSelect;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

@EBean
public class MeDataOtherService extends BaseDataCenter {

    private static final int REQUEST_EVALUATE = 1;

    public MeDataOtherService(Context context) {
        super(context);
    }

    public void queryEvaluate(AQuerySalesNoteLive key,DataCallback callback, boolean showMask) {
        // The caller's callback and showMask go straight to sendRequest.
        sendRequest(new RequestMsg(requestTagPrefix,REQUEST_EVALUATE,"/app/queryMySalesNoteEvaluate.do",key,true),callback,showMask);
    }

    @Override
    public void onResponse(ResponseMsg response) {
        super.onResponse(response);
        if (response.getCode() == -5) return;

        if (response.isOk() && response.getReturnValue() != null) {

            switch (response.getId()) {
                case REQUEST_EVALUATE:
                    // A successful evaluation reply takes no action here beyond the dialog
                    // dismissal below.
                    break;
            }
            activity.dismissLoadingDialog(response.getTag());
        } else {
            EventBus.getDefault().post(new EventMarketSelect(null));
            activity.showWarningDialog(response.getTag(), StringUtils.valueOf((Object) response.getMessage()));
        }
    }
}
