/*
 * Issues the account requests of the "me" screen: company profile read and update, business-mode
 * list, update check, sign-out and VIP page. Each reply is routed by its request id. Successful
 * replies are parsed with fastjson and posted on EventBus as EventProfile, EventTypeList or
 * EventCheckUpdate for subscribers. Sign-out clears the HTTP client, cache, cookies and stored
 * account, then backs out of the activity. The manualCheck field is written by checkUpdate and
 * read again when its reply arrives.
 */
package com.dranevel.ui.me.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.account.AccountManager;
import com.dranevel.app.UserSession;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.args.ACheckUpdate;
import com.dranevel.entity.api.returned.CorpBasic;
import com.dranevel.entity.api.returned.RCheckUpdate;
import com.dranevel.entity.eventbus.EventCheckUpdate;
import com.dranevel.entity.eventbus.EventIsHasMessage;
import com.dranevel.entity.eventbus.EventProfile;
import com.dranevel.entity.eventbus.EventTypeList;
import com.dranevel.http.HttpClient;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;
import com.dranevel.utils.UrlBuilder;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

@EBean
public class MeDataService extends BaseDataCenter {

    private static final int REQUEST_CORP_BASIC = 1;
    private static final int REQUEST_UPDATE_CORP = 2;
    private static final int REQUEST_BUSINESS_MODE = 3;
    private static final int REQUEST_SIGN_OUT = 4;
    private static final int REQUEST_CHECK_UPDATE = 5;
    private static final int REQUEST_VIP = 6;

    /**
     * This flag is kept between checkUpdate and its reply; a second check started before the first
     * reply overwrites it, so both replies report the later value.
     */
    private boolean manualCheck;
    /**
     * Kept for the AccountManager and Navigator calls, which take a Context.
     */
    private Context context;

    public MeDataService(Context context) {
        super(context);
        this.context=context;
    }

    public void queryCorpBasic() {
        send(new RequestMsg(requestTagPrefix, REQUEST_CORP_BASIC, "/app/getCorpBasic.do", null, true));
    }

    /**
     * 更新公司信息
     */
    public void updateCorpBasic(CorpBasic updateCorp) {
        send(new RequestMsg(requestTagPrefix,REQUEST_UPDATE_CORP,"/app/updateCorpBasic.do",updateCorp,true));
    }

    public void checkUpdate(ACheckUpdate aCheckUpdate, boolean manualCheck) {
        this.manualCheck = manualCheck;
        // corpID is filled only when the session has a company; otherwise the caller's value is
        // sent unchanged.
        if (UserSession.getInstance().getCorpMobile() != null) {
            aCheckUpdate.corpID = UserSession.getInstance().getCorpMobile().getCorpID();
        }
        // manualCheck also serves as the show-dialog flag, so an automatic check runs without a
        // loading dialog; with no callback passed, the result goes out only through EventBus.
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_CHECK_UPDATE, "/Mobile/checkUpdate.do", aCheckUpdate,true),null, manualCheck);
    }

    public void queryBusinessMode(DataCallback callback, boolean showDialog) {
        sendRequest(new RequestMsg(requestTagPrefix,REQUEST_BUSINESS_MODE,"/app/getCorpBusinessMode.do",null,true),callback, showDialog);
    }

    public void signOut() {
       send(new RequestMsg(requestTagPrefix,REQUEST_SIGN_OUT,"/mobile/signOut.do",null,true));
    }
    public void queryVip() {
        // The VIP request uses sendJsonRequest without a dialog; its success branch below opens
        // the VIP page URL rather than reading the reply body.
        sendJsonRequest(new RequestMsg(requestTagPrefix,REQUEST_VIP,"/m/myVip.do",null,true),null,false);
    }
    @Override
    public void onResponse(ResponseMsg response) {
        super.onResponse(response);
        if (response.getCode() == -5) return;
        // Sign-out is matched before isOk is checked, so the local HTTP state, cookies and account
        // are cleared whatever the server answers.
        if (response.getId() == REQUEST_SIGN_OUT) {
            HttpClient.getInstance().reset();
            NoHttp.getCacheStore().clear();
            NoHttp.getCookieManager().getCookieStore().removeAll();
            EventBus.getDefault().post(new EventIsHasMessage(false));

            AccountManager.logout(context, new String[0]);

            activity.onBackPressed();
        } else if (response.isOk()&&response.getId()==REQUEST_VIP) {
            String url=UrlBuilder.build("/m/myVip.do");
            Navigator.openUrl(context, url);
            activity.dismissLoadingDialog(response.getTag());
        }else if (response.isOk() && null != response.getReturnValue()) {
            switch (response.getId()) {
                case REQUEST_CORP_BASIC:
                    // Each case turns the return value into text and parses it into the type that
                    // its event carries.
                    CorpBasic corpBasic = JSON.parseObject(response.getReturnValue().toString(), CorpBasic.class);
                    EventBus.getDefault().post(new EventProfile(corpBasic));
                    break;
                case REQUEST_BUSINESS_MODE:
                    List<String> typeList = JSON.parseArray(response.getReturnValue().toString(), String.class);
                    EventBus.getDefault().post(new EventTypeList(typeList));
                    break;
                case REQUEST_CHECK_UPDATE:
                    RCheckUpdate rCheckUpdate = JSON.parseObject(response.getReturnValue().toString(), RCheckUpdate.class);
                    // The stored manualCheck travels with the result, so subscribers can tell a
                    // check the user asked for from an automatic one.
                    EventBus.getDefault().post(new EventCheckUpdate(rCheckUpdate,manualCheck));
                    break;
                case REQUEST_VIP:
                    ToastUtils.show("CHECK_INTERESTS");
                    break;
            }
            activity.dismissLoadingDialog(response.getTag());
        } else {
            // Every other case, a failure or a success without a value, shows the server message
            // in a warning dialog for the request's tag.
            activity.showWarningDialog(response.getTag(), StringUtils.valueOf((Object) response.getMessage()));
        }
    }
    @Override
    public void onMessage(String message){
        // A pushed message reopens the VIP page and passes the message along with the URL.
        String url = UrlBuilder.build("/m/myVip.do");
        Navigator.openUrlWithArgs(context,new String[]{url,message});
    }
}
