/*
 * Base for data centers that send HTTP requests on behalf of a BaseActivity and handle shared
 * error responses. Each send method shows an optional loading dialog, records the request in a
 * static map keyed by tag, and posts through HttpClient. Responses come back to this class's
 * DataCallback methods unless a caller supplies its own listener. When the server reports an
 * expired login (code -1 or HTTP 401), it logs in again silently with the stored account and
 * resends the remembered request. The map and the in-progress flag are static, so all instances
 * share them.
 */
package com.dranevel.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.dranevel.app.UserSession;
import com.dranevel.base.BaseActivity;
import com.dranevel.entity.api.args.AMobileLogin;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.spot.RAppLinkBean;
import com.dranevel.entity.user.Account;
import com.dranevel.http.HttpClient;
import com.dranevel.http.handler.JsonResponseHandler;
import com.dranevel.http.handler.ResponseHandler;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.UrlBuilder;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据中心的基类
 */
public abstract class BaseDataCenter implements DataCallback {
    protected BaseActivity activity;//必须是base activity

    protected static final int QUICK_LOGIN_CODE = -100;//快速登录的标识码

    /**
     * The cast fails with ClassCastException for any Context that is not a BaseActivity. Field
     * initializers and the instance block run before this body, so onInit already sees
     * requestTagPrefix set and pendingRequest null.
     */
    public BaseDataCenter(Context activity){
        this.activity = (BaseActivity) activity;
        onInit();
    }

    protected void onInit(){
    }


    /** 请求标识的前缀 */
    protected String requestTagPrefix;

    /** 是否快速登陆中*/
    protected static boolean quickLoginInProgress = false;

    /** 已发送的请求，快速登陆成功后据此重新发送 */
    private static HashMap<String, PendingRequest> pendingRequests = new HashMap<String ,PendingRequest>();

    /**
     * The one request this instance resends after a quick login succeeds; it is set from the map
     * when a -1 or 401 arrives and reset to null once the quick-login response is handled.
     */
    private PendingRequest pendingRequest = null;
    //json的请求
    private RequestMsg lastRequest;
    {
        // Makes tags unique per class and creation time, for example hash 12345 at 67890 ms gives
        // "12345_67890"; startQuickLogin uses this prefix as its tag.
        requestTagPrefix = getClass().hashCode() + "_" + SystemClock.elapsedRealtime();
    }

    /**
     * 发送文本数据格式的请求
     */
    public void send(RequestMsg g){
        sendRequest(g, null, true);
    }

    /**
     * 发送文本数据格式的请求
     */
    public void sendRequest(RequestMsg g, final DataCallback listenrs, boolean show){
        // A null listener routes the response back to this instance, which is also how a resent
        // request keeps that routing, since PendingRequest stores the null as is.
        ResponseHandler httpHandler = new ResponseHandler(g, listenrs == null ? this: listenrs);
        if(show){
            activity.showLoadingDialog(g.getTag());
        }

        Logger.e("客户端发送数据："+g);
        // Stored before posting so that an error response can find this request by tag; a repeated
        // tag replaces the earlier entry.
        pendingRequests.put(g.getTag(), new PendingRequest(g, listenrs, show));
        String args = JSON.toJSONString(g.getArgs());
        // 登录参数含有密码，不写入日志
        if (!(g.getArgs() instanceof AMobileLogin)) {
            Logger.e(show+"===args==="+args);
        }
        HttpClient.post(g.getUrl(), args, httpHandler, activity);
    }

    /**
     * 发送json格式的请求
     */
    public void sendJsonRequest(RequestMsg g, final DataCallback listenrs, boolean show){
        // Like sendRequest, but uses the JSON handler, always logs the arguments, and records the
        // request in lastRequest.
        JsonResponseHandler httpHandler = new JsonResponseHandler(g, listenrs == null ? this: listenrs);
        if(show){
            activity.showLoadingDialog(g.getTag());
        }

        Logger.e("客户端发送数据："+g);
        pendingRequests.put(g.getTag(),  new PendingRequest(g, listenrs, show));
        String args = JSON.toJSONString(g.getArgs());
        Logger.e(show+"===args==="+args);
        // onResponse and onStatusError compare lastRequest's URL with the myVip.do path to decide
        // whether the resend must go through this method.
        lastRequest=g;
        HttpClient.post(g.getUrl(), args,true, httpHandler, activity);
    }

    /**
     * 上传文件
     */
    public void upload(RequestMsg g, DataCallback listenrs, boolean show){
        // Unlike the other senders, this one logs no arguments and passes the request's file list
        // and progress listeners straight to HttpClient.upload.
        ResponseHandler httpHandler = new ResponseHandler(g, listenrs == null ? this: listenrs);

        if(show){
            activity.showLoadingDialog(g.getTag());
        }
        Logger.e("客户端上传数据："+g);
        pendingRequests.put(g.getTag(), new PendingRequest(g, listenrs, show));
        HttpClient.upload(g.getUrl(), g.getFiles(), g.getListenrs(), httpHandler, activity);
    }
    /**
     * 上传实名
     */
    public void uploadRealName(RequestMsg g, DataCallback listenrs, boolean show){
        // Needs getaRealName() to be non-null; its name and ID number go as form fields, and its
        // two image files are sent under the keys faceData and backData.
        ResponseHandler httpHandler = new ResponseHandler(g, listenrs == null ? this: listenrs);
        if(show){
            activity.showLoadingDialog(g.getTag());
        }
        Logger.e("客户端上传数据："+g);
        Map<String, String> params = new HashMap<>();
        params.put("name",g.getaRealName().getName());
        params.put("idCard",g.getaRealName().getIdcard());

        Map<String, File> files = new HashMap<>();
        files.put("faceData", g.getaRealName().getFaceData());
        files.put("backData", g.getaRealName().getBackData());

        pendingRequests.put(g.getTag(), new PendingRequest(g, listenrs, show));
        HttpClient.upload(g.getUrl(), params, files, httpHandler, activity);
    }


    @Override
    public void onResponse(final ResponseMsg response) {
        // The quick-login request is the only one sent with this id, so this branch handles its
        // reply; every other response takes the else path.
        if(response.getId() == QUICK_LOGIN_CODE){
            if(response.isOk()){
                Logger.e("=====快速登录成功====");
                //更新session
                try {
                    // The session is parsed and stored on a separate thread, so the resend below
                    // may start before setCorpMobile has run.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CorpMobile m = JSON.parseObject(response.getReturnValue().toString(), CorpMobile.class);
                            UserSession.getInstance().setCorpMobile(m);
                        }
                    }).start();
                } catch (Exception e) {
                }
                // The resend route is chosen in order: file list, then real-name data, then a JSON
                // resend when the last JSON request was myVip.do, otherwise a plain text request.
                if(pendingRequest != null) {
                    if (pendingRequest.getRequest().getFiles() != null )
                        upload(pendingRequest.getRequest(), pendingRequest.getListener(), pendingRequest.isShowLoading());
                    else  if (pendingRequest.getRequest().getaRealName() != null ){
                        uploadRealName(pendingRequest.getRequest(), pendingRequest.getListener(), pendingRequest.isShowLoading());
                    } else if (lastRequest!=null&& lastRequest.getUrl().equals(UrlBuilder.build("/m/myVip.do"))) {
                        sendJsonRequest(pendingRequest.getRequest(), pendingRequest.getListener(), pendingRequest.isShowLoading());
                        lastRequest=null;
                    } else {
                        sendRequest(pendingRequest.getRequest(), pendingRequest.getListener(), pendingRequest.isShowLoading());
                    }

                }
            }else{
                //快速登录失败，让用户重新登录
                Logger.e("=====快速登录失败====");
                Navigator.toLogin(activity, (Bundle) null);
            }
            // Runs on success and failure alike, so a later -1 or 401 can start a fresh quick
            // login.
            pendingRequest = null;
            quickLoginInProgress = false;
        }else {
            // Only failures are examined here, but the map is cleared after every non-quick-login
            // response, successful ones included.
            if (!response.isOk()) {
                if (response.getCode() == -1) {
                    if (UserSession.getInstance().isLoggedIn()){
                        Account account = UserSession.getInstance().getAccount();
                        if (account != null) {
                            // Looked up before the clear below; a lookup that finds nothing keeps
                            // the request already remembered.
                            PendingRequest found = pendingRequests.get(response.getTag());
                            if (found != null) {
                                pendingRequest = found;
                            }

                            // A quick login already under way in any instance suppresses a second
                            // one, while this instance still remembers its own request for
                            // resending.
                            if (!quickLoginInProgress) {
                                startQuickLogin(account);
                            } else {
                                Logger.e("当前已经在快速登录中，无需重复发送请求！！");
                            }
                        } else {
                            Navigator.toLogin(activity, (Bundle) null);
                        }
                    }else{
                        Navigator.toLogin(activity, (Bundle) null);
                    }
                } else if (response.getCode() == -3) {
                    Navigator.toLogin(activity, (Bundle) null);
                } else if (response.getCode() == -5 && response.getrAppLink() != null) {
                    RAppLinkBean rAppLinkBean = JSON.parseObject(response.getrAppLink().toString(), RAppLinkBean.class);
                    Inbox inbox = new Inbox();
                    inbox.setName(rAppLinkBean.getName());
                    inbox.setContent(rAppLinkBean.getText());
                    if(rAppLinkBean.getParameters() != null)
                        inbox.setParameters(rAppLinkBean.getParameters().toString());
                    activity.showTwoChoiceDialog(response.getTag(), rAppLinkBean.getText(), response.getMessage(), inbox);
                }
            }
            pendingRequests.clear();
        }
    }


    @Override
    public void onStatusError(int s) {
        // Only 401 starts a quick login; other status codes just clear the shared map.
        if(s == HttpURLConnection.HTTP_UNAUTHORIZED){
            if (UserSession.getInstance().isLoggedIn()){
                Account account = UserSession.getInstance().getAccount();
                if(account != null){
                    // A request is picked for resending only when the last JSON request was
                    // myVip.do; otherwise pendingRequest keeps whatever value it already had.
                    if (lastRequest!=null&& lastRequest.getUrl().equals(UrlBuilder.build("/m/myVip.do"))) {
                        pendingRequest = pendingRequests.get(lastRequest.getTag());
                    }
                    if(!quickLoginInProgress) {
                        startQuickLogin(account);
                    }else{
                        Logger.e("当前已经在快速登录中，无需重复发送请求！！");
                    }
                }else{
                    Navigator.toLogin(activity, (Bundle) null);
                }
            }else{
                Navigator.toLogin(activity, (Bundle) null);
            }
        }
        pendingRequests.clear();
    }

    @Override
    public void onMessage(String msg) {

    }

    /**
     * Inner class holding what a resend needs: the original request, its listener (null means this
     * data center) and the loading-dialog flag.
     */
    public class PendingRequest {
        private RequestMsg request;
        private boolean showLoading;
        private DataCallback listener;

        public PendingRequest(RequestMsg request, DataCallback listener, boolean showLoading){
            this.request = request;
            this.showLoading = showLoading;
            this.listener = listener;
        }

        public RequestMsg getRequest() {
            return request;
        }

        public void setRequest(RequestMsg request) {
            this.request = request;
        }

        public boolean isShowLoading() {
            return showLoading;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        public DataCallback getListener() {
            return listener;
        }

        public void setListener(DataCallback listener) {
            this.listener = listener;
        }
    }
    /***
     * 启动快速登录
     */
    private void startQuickLogin(Account account) {
        // Set before sending so that concurrent -1 or 401 responses do not trigger a second login;
        // onResponse resets it when the reply with QUICK_LOGIN_CODE arrives.
        quickLoginInProgress = true;
        Logger.e("=====开始快速登录中====");
        AMobileLogin s = new AMobileLogin();
        s.setUsername(account.getSms());
        s.setPassword(account.getPsw());
        s.setDeviceID(AppUtils.getDeviceId());
        s.setClientType("android");
        // Builds a client string from the device model and OS release, e.g. model Pixel and
        // release 13 give "Pixel【13】".
        s.setClientInfo(Build.MODEL + "【" + Build.VERSION.RELEASE + "】");
        s.setUuid(UserSession.getInstance().getUuid(activity));
        s.setVersion(AppUtils.getVersionName());
        s.setVersionID(AppUtils.getVersionCode());
        // The null listener makes the reply come back to this instance's onResponse, and
        // sendRequest keeps these arguments out of the log because they are an AMobileLogin.
        RequestMsg g = new RequestMsg(requestTagPrefix, QUICK_LOGIN_CODE, "/Mobile/mobileLogin.do", s, false);
        sendRequest(g, null, false);
    }
}
