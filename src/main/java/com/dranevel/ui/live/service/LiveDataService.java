/*
 * Sends live-room requests to the server and reacts to the replies on behalf of the current
 * activity. Each public method builds a RequestMsg with its own request id, path and argument,
 * which is either a query object or a small JSON string holding the ids. It then sends it through
 * send, or through sendRequest with an optional callback and a loading flag. onResponse dispatches
 * on that id: detail replies go to LiveDetailActivity, publish replies start an IM login that
 * opens the push screen, and SMS replies are posted on EventBus. An update-corp reply closes the
 * page, and failures show a warning dialog with the server message.
 */
package com.dranevel.ui.live.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.app.UserSession;
import com.dranevel.im.IMManager;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.args.AQuerySalesNoteLive;
import com.dranevel.entity.api.returned.ALivcData;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.api.returned.SalesNoteLive;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.ui.live.LiveDetailActivity;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class LiveDataService extends BaseDataCenter {

    /**
     * onResponse matches each reply to its request by these ids, so every value must stay
     * distinct.
     */
    private static final int REQUEST_QUERY_LIST = 1;
    private static final int REQUEST_GET_DETAIL = 2;
    private static final int REQUEST_QUERY_MY_LIST = 3;
    private static final int REQUEST_PUBLISH = 4;
    private static final int REQUEST_UPDATE_CORP = 5;
    private static final int REQUEST_SMS = 6;


    public LiveDataService(Context context) {
        super(context);
    }


    /**
     * 直播列表
     */
    public void queryList(AQuerySalesNoteLive query, DataCallback dataeCallback, final boolean showLoading) {
        // The list queries pass the caller's callback. onResponse has no case for their ids, so on
        // success it only dismisses the loading dialog.
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_QUERY_LIST, "/app/querySalesNoteLive.do", query, true), dataeCallback, showLoading);
    }


    /**
     * 我的直播列表
     */
    public void queryMyList(AQuerySalesNoteLive query, DataCallback dataeCallback, final boolean showLoading) {
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_QUERY_MY_LIST, "/app/queryMySalesNoteLive.do", query, true), dataeCallback, showLoading);
    }


    /**
     * 直播详情
     */
    public void getDetail(int liveId, final boolean showLoading) {
        // The id is concatenated into a JSON-like string with single-quoted keys; for liveId 42
        // the body is {'id':42}.
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_GET_DETAIL, "/app/getSalesNoteLive.do", "{'id':" + liveId + "}", true), null, showLoading);
    }


    /**
     * 发布直播
     */
    public void publish(int liveId) {
        send(new RequestMsg(requestTagPrefix, REQUEST_PUBLISH, "/app/publishSalesNoteLive.do", "{'liveID':" + liveId + "}", true));
    }


    /**
     * 更新直播所属公司
     */
    public void updateCorp(int liveId, int corpId) {
        // For liveId 7 and corpId 3 the body is {'liveID':7,'corpID':3}.
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_UPDATE_CORP, "/app/updateSalesNoteLive.do", "{'liveID':" + liveId + ",'corpID':" + corpId + "}", true), null, false
        );
    }


    /**
     * 获取短信通知
     */
    public void fetchSms(int noteId){
        send(new RequestMsg(requestTagPrefix, REQUEST_SMS, "/app/getCorpSMS.do", "{'noteID':" + noteId + "}", true));
    }


    @Override
    public void onResponse(ResponseMsg msg) {
        // The base class handles the reply first, before any of the checks below.
        super.onResponse(msg);
        // A reply with code -5 stops here, and no dialog is dismissed or shown.
        if(msg.getCode()==-5){
            return;
        }

        // This is checked before isOk, so the page closes whether the update succeeded or failed,
        // and no dialog is shown.
        if (msg.getId() == REQUEST_UPDATE_CORP) {//修改公司直接关闭页面
            activity.onBackPressed();
            return;
        }

        // A successful reply with a null return value also takes the failure branch and shows a
        // warning.
        if (msg.isOk() && msg.getReturnValue() != null) {
            switch (msg.getId()) {
                case REQUEST_GET_DETAIL:
                    SalesNoteLive liveItem = JSON.parseObject(msg.getReturnValue().toString(), SalesNoteLive.class);
                    // Only LiveDetailActivity can display the detail. From any other activity the
                    // parsed item is dropped.
                    if(activity instanceof LiveDetailActivity) {
                        ((LiveDetailActivity) activity).showLive(liveItem);
                        ((LiveDetailActivity) activity).stopRefreshing();
                    }
                    break;
                case REQUEST_PUBLISH:
                    ALivcData livcData=JSON.parseObject(msg.getReturnValue().toString(),ALivcData.class);
                    loginIm(livcData);
                    break;
                case REQUEST_SMS:
                    String smNum=msg.getReturnValue().toString();
                    // Posts the reply's string form unchanged, with 1 as the second value, for
                    // subscribers to read.
                    EventBus.getDefault().post(new EventSMS(smNum, 1));
                    break;
            }

            // Runs after every successful reply, including list queries that match no case above.
            activity.dismissLoadingDialog(msg.getTag());
        } else {
            activity.showWarningDialog(msg.getTag(), StringUtils.valueOf((Object) msg.getMessage()));
            // stopRefreshing also runs when the detail request fails, so the detail screen moves on
            // either way.
            if(msg.getId() == REQUEST_GET_DETAIL && activity instanceof LiveDetailActivity) {
                ((LiveDetailActivity) activity).stopRefreshing();
            }
        }
    }


    /**
     * 登陆IM
     */
    @UiThread
    public void loginIm(final ALivcData livcData){
        final UserSession userSession=UserSession.getInstance();
        final CorpMobile corpMobile=userSession.getCorpMobile();

        // If the user is not logged in, nothing happens and the push screen never opens.
        if(userSession.isLoggedIn()){

             IMManager imManager=IMManager.getInstance();
            // The callback is set on the shared IMManager instance, so both outcomes clear it.
            // Otherwise it would fire again on a later login.
            imManager.setLoginCallback(new IMManager.ImLoginCallback() {
                @Override
                public void onSuccess() {
                    com.orhanobut.logger.Logger.e("========IMSDK登陆成功======");
                    // On success the callback is cleared and IM is logged out, and only then does
                    // the push screen open with the publish reply's data.
                    IMManager.getInstance().clearLoginCallback();
                    //退出IM
                    IMManager.getInstance().logout();

                    //打开推流界面
                    Navigator.openLivePush(activity,livcData);
                }

                @Override
                public void onError(int code, String msg) {
                    com.orhanobut.logger.Logger.e("=====code: %s, msg: %s ======",code+"",msg);
                    // On error only the callback is cleared. The push screen stays closed, and
                    // nothing is shown beyond the log line.
                    IMManager.getInstance().clearLoginCallback();
                }
            });

            //登录IM
            imManager.login(corpMobile.getCorpID()+"", corpMobile.getTlsSignature());
        }
    }

}
