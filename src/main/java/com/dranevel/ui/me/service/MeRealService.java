/*
 * Sends the real-name verification upload and the company ID-card query, and handles both replies.
 * A successful verification shows the server message as a toast and backs out of the screen. A
 * successful ID-card query with a value is parsed into RealNameData and posted in an
 * EventRealName. Any failure, or an ID-card reply with no value, posts EventRealName with null and
 * shows a warning dialog.
 */
package com.dranevel.ui.me.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.api.args.ARealName;
import com.dranevel.entity.api.returned.RealNameData;
import com.dranevel.entity.eventbus.EventRealName;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;

import java.io.File;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

@EBean
public class MeRealService extends BaseDataCenter {

    /**
     * These ids are public; verify always sends REQUEST_VERIFY as its request id.
     */
    public static final int REQUEST_VERIFY = 1;
    public static final int REQUEST_CORP_IDCARD = 2;
    private int verifyType = REQUEST_VERIFY;
    private ARealName realName;

    private File[] files = null;

    public MeRealService(Context context) {
        super(context);
    }

    public void verify(int verifyType,ARealName aRealName,boolean showDialog) {
        // The argument is kept only in the verifyType field; the request id stays REQUEST_VERIFY.
        this.verifyType = verifyType;
        // The upload goes through uploadRealName with no callback, so its reply is handled only in
        // onResponse.
        uploadRealName(new RequestMsg(requestTagPrefix,REQUEST_VERIFY,"/app/idcardVerification.do",aRealName,false),null, showDialog);
    }

    public void queryIdCard(boolean showDialog) {
        sendRequest(new RequestMsg(requestTagPrefix,REQUEST_CORP_IDCARD,"/app/getCorpBasicIDCard.do",null,false),null,showDialog);
    }

    @Override
    public void onResponse(ResponseMsg response) {
        // The base logs in again on an expired session (-1) and resends the request.
        super.onResponse(response);
        // Code -5 returns at once, with no callback.
        if (response.getCode() == -5) return;
        // Verification success is checked first, so it does not need a return value, unlike the
        // query branch below.
        if (response.getId() == REQUEST_VERIFY && response.isOk()) {
            ToastUtils.show(response.getMessage());
            activity.onBackPressed();
        }
        else if (response.isOk() && null != response.getReturnValue()) {
            switch (response.getId()) {
                case REQUEST_CORP_IDCARD:
                    RealNameData realNameData = JSON.parseObject(response.getReturnValue().toString(), RealNameData.class);
                    EventBus.getDefault().post(new EventRealName(realNameData));
                    break;
                case REQUEST_VERIFY:
                    return;
            }
            // The dialog is dismissed after the event is posted, under the reply's own tag.
            activity.dismissLoadingDialog(response.getTag());
        } else {
            EventBus.getDefault().post(new EventRealName(null));
            activity.showWarningDialog(response.getTag(), StringUtils.valueOf((Object) response.getMessage()));
        }
    }
}
