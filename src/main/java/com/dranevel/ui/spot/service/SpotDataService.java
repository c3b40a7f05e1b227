/*
 * Sends the spot-related requests to the app server and turns their replies into EventBus events,
 * toasts or dialogs. Each public method builds a RequestMsg carrying requestTagPrefix, one of the
 * ID_ constants, an endpoint path and either an args object or a hand-built JSON text, then hands
 * it to send or sendRequest from BaseDataCenter. Replies come back through onResponse, which
 * switches on that id to parse the return value with fastjson and post a typed event, and which
 * uses the inherited activity for loading and warning dialogs. A publishLive reply continues into
 * loginIm, which signs into the IM service before opening the live push screen.
 */
package com.dranevel.ui.spot.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.app.UserSession;
import com.dranevel.im.IMManager;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.args.ADeleteMySalesNote;
import com.dranevel.entity.api.args.APublish;
import com.dranevel.entity.api.args.AQueryCorpFavorite;
import com.dranevel.entity.api.args.AQueryMyQuote;
import com.dranevel.entity.api.args.AQueryMySalesNote;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.args.AQueryShare;
import com.dranevel.entity.api.args.ASalesNoteUnauditedLink;
import com.dranevel.entity.api.returned.ALivcData;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.api.returned.RNavigation;
import com.dranevel.entity.api.returned.RSpotDetail;
import com.dranevel.entity.eventbus.EventArea;
import com.dranevel.entity.eventbus.EventDeleteOperation;
import com.dranevel.entity.eventbus.EventEvaluateLabelBean;
import com.dranevel.entity.eventbus.EventEvaluatesBean;
import com.dranevel.entity.eventbus.EventEvaluatesListLabels;
import com.dranevel.entity.eventbus.EventEvaluatesLoadBean;
import com.dranevel.entity.eventbus.EventFeedType;
import com.dranevel.entity.eventbus.EventOperation;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.entity.eventbus.EventSpotDetail;
import com.dranevel.entity.spot.EvaluateLabelBean;
import com.dranevel.entity.spot.EvaluateRequest;
import com.dranevel.entity.spot.EvaluatesBean;
import com.dranevel.entity.spot.EvaluatesListLabelsBean;
import com.dranevel.entity.spot.FeedType;
import com.dranevel.entity.spot.Operation;
import com.dranevel.entity.spot.PostEvaluatesRequest;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.ToastUtils;
import com.yanzhenjie.nohttp.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean
public class SpotDataService extends BaseDataCenter {
    /**
     * Each id routes a reply in onResponse; two methods may share an endpoint yet use different
     * ids so their replies are handled apart, as with saveFavorite and saveCorpFavorite or the two
     * evaluate queries.
     */
    private static final int ID_QUERY_NAVIGATION = 1;
    private static final int ID_QUERY_SALES_NOTE = 2;
    private static final int ID_QUERY_CORP_LINK = 3;
    private static final int ID_SALES_NOTE_DETAIL = 4;
    private static final int ID_SAVE_FAVORITE = 5;
    private static final int ID_SAVE_APPLICANTS = 6;
    private static final int ID_PUBLISH_CONVENIENT = 7;
    private static final int ID_PUBLISH_CONVENIENT_ALT = 8;
    private static final int ID_QUERY_MY_SALES_NOTE = 9;
    private static final int ID_QUERY_MY_CORP_FAVORITE = 10;
    private static final int ID_QUERY_MY_CORP_LINK = 11;
    private static final int ID_SAVE_UNAUDITED_LINK = 12;
    private static final int ID_SAVE_FAVORITE_CORP = 13;
    private static final int ID_DELETE_MY_SALES_NOTE = 14;
    private static final int ID_PUBLISH_LIVE = 15;
    private static final int ID_QUERY_PRODUCT = 16;
    private static final int ID_CORP_SMS = 17;
    private static final int ID_SHARE_CALLBACK = 18;
    private static final int ID_EVALUATE_LABEL = 19;
    private static final int ID_QUERY_EVALUATE = 20;
    private static final int ID_COUNT_EVALUATE = 21;
    private static final int ID_SAVE_EVALUATE = 22;
    private static final int ID_EVALUATES_LOAD = 23;
    public SpotDataService(Context context) {
        super(context);
    }

    /**
     * Passes a null callback, so the reply is handled here only by onResponse, which posts
     * EventArea.
     */
    public void queryNavigation(AQuerySalesNote args, boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_NAVIGATION,
                "/app/querySalesNoteNavigation.do",
                args, false), null, loadingDialog);
    }

    public void loadSpotDetail(int salesNoteID, boolean loadingDialog) {
        // The body is written by hand with single quotes; for salesNoteID 42 it is {'id':42}.
        sendRequest(new RequestMsg(requestTagPrefix, ID_SALES_NOTE_DETAIL,
                "/app/getSalesNoteDetail.do",
                "{'id':" + salesNoteID + "}", false), null, loadingDialog);
    }


    /**
     * A reply with a return value only dismisses the loading dialog; otherwise, given a message,
     * onResponse posts an Operation with code 1 and the reply's ok flag.
     */
    public void saveApplicants(int salesNoteID) {
        send(new RequestMsg(requestTagPrefix, ID_SAVE_APPLICANTS,
                "/app/saveSalesNoteApplicants.do",
                "{'noteID':" + salesNoteID + "}",false));
    }

    /**
     * For salesNoteID 7 and true, the body is {'salesNoteID':7,'isFavorite':true}; a reply with no
     * return value but with a message posts an Operation with code 2 carrying the ok flag.
     */
    public void saveFavorite(int salesNoteID, boolean isFavorite) {
        send(new RequestMsg(requestTagPrefix, ID_SAVE_FAVORITE,
                "/app/saveSalesNoteFavorite.do",
                "{'salesNoteID':" + salesNoteID + ",'isFavorite':" + isFavorite + "}", false));
    }

    /**
     * Uses the favorite endpoint and body key of saveFavorite but its own id, so onResponse posts
     * EventDeleteOperation instead, even when the reply carries no return value.
     */
    public void saveCorpFavorite(int corpID, boolean isFavorite) {
        send(new RequestMsg(requestTagPrefix, ID_SAVE_FAVORITE_CORP,
                "/app/saveSalesNoteFavorite.do",
                "{'salesNoteID':" + corpID + ",'isFavorite':" + isFavorite + "}", false));
    }

    /**
     * Sends no body; onResponse parses the reply as a FeedType array.
     */
    public void queryProducts(boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_PRODUCT,
                "/app/querySalesNoteProduct.do", null, false), null, loadingDialog);
    }

    public void publishConvenient(APublish args) {
        send(new RequestMsg(requestTagPrefix, ID_PUBLISH_CONVENIENT,
                "/app/saveConvenient.do",
                args, false));
    }

    /**
     * Same endpoint and body type as publishConvenient; onResponse handles both ids in one shared
     * case.
     */
    public void publishConvenientAlt(APublish args) {
        send(new RequestMsg(requestTagPrefix, ID_PUBLISH_CONVENIENT_ALT,
                "/app/saveConvenient.do",
                args, false));
    }

    public void saveUnauditedLink(ASalesNoteUnauditedLink args) {
        send(new RequestMsg(requestTagPrefix, ID_SAVE_UNAUDITED_LINK,
                "/app/saveSalesNoteUnauditedLink.do",
                args, false));
    }

    /**
     * Its id counts as success in onResponse even without a return value, and success then only
     * dismisses the loading dialog.
     */
    public void deleteMySalesNote(ADeleteMySalesNote args) {
        send(new RequestMsg(requestTagPrefix, ID_DELETE_MY_SALES_NOTE,
                "/app/deleteMySalesNote.do",
                args, false));
    }

    /**
     * A successful reply is parsed as ALivcData and passed to loginIm.
     */
    public void publishLive(int salesNoteId) {
        send(new RequestMsg(requestTagPrefix, ID_PUBLISH_LIVE,
                "/app/publishSalesNoteLiveBySell.do",
                "{'noteID':" + salesNoteId + "}", true));
    }

    /**
     * The reply's return value is posted as text in EventSMS, with 0 as its second argument.
     */
    public void queryCorpSms(int salesNoteId) {
        send(new RequestMsg(requestTagPrefix, ID_CORP_SMS,
                "/app/getCorpSMS.do",
                "{'noteID':" + salesNoteId + "}", true));
    }

    /**
     * Forwards the caller's DataCallback to sendRequest; in this class's onResponse the id has no
     * case of its own, so a successful reply only dismisses the loading dialog here.
     */
    public void querySalesNote(AQuerySalesNote args, DataCallback callback, boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_SALES_NOTE,
                "/app/querySalesNote.do",
                args, true), callback, loadingDialog);
    }

    public void queryMySalesNote(AQueryMySalesNote args, DataCallback callback, boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_MY_SALES_NOTE,
                "/app/queryMySalesNote.do",
                args, true), callback, loadingDialog);
    }

    public void queryCorpFavorite(AQueryCorpFavorite args, DataCallback callback, boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_MY_CORP_FAVORITE,
                "/app/queryMyCorpFavorite.do", args, true),
                callback, loadingDialog);
    }

    /**
     * Only the page number is sent; page 3 gives {'page':3}.
     */
    public void queryCorpLink(int page, DataCallback callback, boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_CORP_LINK,
                "/app/querySalesNoteCorpLink.do",
                "{'page':" + page + "}", true), callback, loadingDialog);
    }

    public void queryMyCorpLink(AQueryMyQuote args, DataCallback callback, boolean loadingDialog) {
        sendRequest(new RequestMsg(requestTagPrefix, ID_QUERY_MY_CORP_LINK,
                "/app/queryMySalesNoteCorpLink.do",
                args, true), callback, loadingDialog);
    }

    public void shareCallback(AQueryShare args) {
        sendRequest(new RequestMsg(requestTagPrefix,
                ID_SHARE_CALLBACK, "/app/shareCallback.do", args, true),
                null, false);
    }

    /**
     * The type is placed between single quotes; type spot yields {'type':'spot'}.
     */
    public void evaluateLabel(String type) {
        sendRequest(new RequestMsg(requestTagPrefix,
                ID_EVALUATE_LABEL, "/app/evaluateLable.do", "{'type':'" + type + "'}", false),
                null, false);

    }
    public void queryEvaluates(EvaluateRequest evaluateRequest,boolean isMore){
        // Both branches hit the same endpoint with the same body; isMore only picks the id, so
        // onResponse posts EventEvaluatesLoadBean when it is true and EventEvaluatesBean
        // otherwise.
        if(isMore){
            sendRequest(new RequestMsg(requestTagPrefix,
                    ID_EVALUATES_LOAD, "/app/querySalesNoteEvaluate.do", evaluateRequest, false),
                    null, false);
        }else{
            sendRequest(new RequestMsg(requestTagPrefix,
                    ID_QUERY_EVALUATE, "/app/querySalesNoteEvaluate.do", evaluateRequest, false),
                    null, false);
        }

    }


    /**
     * The reply is parsed as a single EvaluatesListLabelsBean, not as a list.
     */
    public void countEvaluates(int id) {
        sendRequest(new RequestMsg(requestTagPrefix,
                ID_COUNT_EVALUATE, "/app/countSalesNoteEvaluate.do", "{'noteID':" + id + "}", false),
                null, false);
    }

    /**
     * On success the server's return value is shown as toast text rather than posted as an event.
     */
    public void saveEvaluate(PostEvaluatesRequest postEvaluatesRequest) {
        sendRequest(new RequestMsg(requestTagPrefix,
                ID_SAVE_EVALUATE, "/app/saveSalesNoteEvaluate.do",postEvaluatesRequest, false),
                null, false);

    }
    @Override
    public void onResponse(ResponseMsg response) {
        // The base class sees every reply first; this method then ignores any reply whose code is
        // -5.
        super.onResponse(response);
        if(response.getCode()!=-5){
            // Success needs an ok reply with a return value, except that the corporate favorite
            // and delete ids count as success without one; every case below that calls
            // getReturnValue().toString() therefore has a non-null value.
            if (response.isOk() && (response.getReturnValue() != null ||
                    response.getId()==ID_SAVE_FAVORITE_CORP||response.getId()==ID_DELETE_MY_SALES_NOTE)) {
                switch (response.getId()) {
                    case ID_SALES_NOTE_DETAIL:
                        RSpotDetail object = JSON.parseObject(response.getReturnValue().toString(), RSpotDetail.class);
                        EventBus.getDefault().post(new EventSpotDetail(object));
                        break;
                    case ID_PUBLISH_LIVE:
                        ALivcData paramsLive = JSON.parseObject(response.getReturnValue().toString(), ALivcData.class);
                        loginIm(paramsLive);
                        break;
                    case ID_QUERY_NAVIGATION:
                        RNavigation rNavigation=JSON.parseObject(response.getReturnValue().toString(), RNavigation.class);
                        EventBus.getDefault().post(new EventArea(rNavigation));
                        break;
                    case ID_SAVE_FAVORITE_CORP:
                        // Only reached with an ok reply, so this event always carries true.
                        EventBus.getDefault().post(new EventDeleteOperation(response.isOk()));
                        break;
                    case ID_QUERY_PRODUCT:
                        List<FeedType> feedTypes = JSON.parseArray(response.getReturnValue().toString(), FeedType.class);
                        EventBus.getDefault().post(new EventFeedType(feedTypes));
                        break;
                    case ID_CORP_SMS:
                        String body = response.getReturnValue().toString();
                        EventBus.getDefault().post(new EventSMS(body,0));
                        break;
                    case ID_SHARE_CALLBACK:
                        String returnValue = response.getReturnValue().toString();
                        break;
                    case ID_EVALUATE_LABEL:
                        List<EvaluateLabelBean> evaluateLabelBean = JSON.parseArray(response.getReturnValue().toString(), EvaluateLabelBean.class);
                        EventBus.getDefault().post(new EventEvaluateLabelBean(evaluateLabelBean));
                        break;
                    case ID_QUERY_EVALUATE:
                        List<EvaluatesBean> evaluatesBeans = JSON.parseArray(response.getReturnValue().toString(), EvaluatesBean.class);
                        EventBus.getDefault().post(new EventEvaluatesBean(evaluatesBeans));
                        break;
                    case ID_EVALUATES_LOAD:
                        List<EvaluatesBean> evaluatesBeanList = JSON.parseArray(response.getReturnValue().toString(), EvaluatesBean.class);
                        EventBus.getDefault().post(new EventEvaluatesLoadBean(evaluatesBeanList));
                        break;
                    case ID_COUNT_EVALUATE:
                        EvaluatesListLabelsBean listLabelsBean = JSON.parseObject(response.getReturnValue().toString(), EvaluatesListLabelsBean.class);
                        EventBus.getDefault().post(new EventEvaluatesListLabels(listLabelsBean));
                        break;
                    case ID_SAVE_EVALUATE:
                        ToastUtils.show(response.getReturnValue().toString());
                        break;
                    default:
                        break;
                }
                // Dismissed after any successful reply, including ids with no case, using the tag
                // the request was sent under.
                activity.dismissLoadingDialog(response.getTag());
            } else {
                // The warning dialog is shown for every reply in this branch, including ok replies
                // that merely lack a return value.
                activity.showWarningDialog(response.getTag(), StringUtils.valueOf(response.getMessage()));
                // Per-id follow-up happens only when a message is present; for example, an ok
                // publishConvenient reply with no return value and a message shows the warning,
                // toasts the message and finishes the activity.
                if (!StringUtils.isEmpty(response.getMessage())) {
                    switch (response.getId()) {
                        case ID_SAVE_FAVORITE:
                            // Operation codes tell the two actions apart: 2 for favorite and 1 for
                            // applicants, each with the reply's ok flag, which can be true when
                            // only the return value was missing.
                            EventBus.getDefault().post(new EventOperation(new Operation(2, response.isOk())));
                            break;
                        case ID_SAVE_APPLICANTS:
                            EventBus.getDefault().post(new EventOperation(new Operation(1, response.isOk())));
                            break;
                        case ID_SALES_NOTE_DETAIL:
                            //没有查到数据
                            EventBus.getDefault().post(new EventSpotDetail(null));
                            break;
                        case ID_PUBLISH_CONVENIENT:
                        case ID_PUBLISH_CONVENIENT_ALT:
                            ToastUtils.show(response.getMessage());
                            // A failed publish leaves the activity open, with only the toast and
                            // the warning shown.
                            if (response.isOk()) {
                                activity.finish();
                            }
                            break;
                        case ID_EVALUATE_LABEL:
                            ToastUtils.show(response.getMessage());
                            break;
                        case ID_QUERY_EVALUATE:
                            ToastUtils.show(response.getMessage());
                            break;
                        case ID_EVALUATES_LOAD:
                            ToastUtils.show(response.getMessage());
                            break;
                        case ID_COUNT_EVALUATE:
                            ToastUtils.show(response.getMessage());
                            break;

                        default:
                            break;
                    }
                }
            }
        }



    }

    @UiThread
    public void loginIm(final ALivcData params) {
        UserSession session = UserSession.getInstance();
        final CorpMobile corpMobile = session.getCorpMobile();
        // If no user is logged in, nothing happens: no dialog is shown and the live screen is not
        // opened.
        if (session.isLoggedIn()) {
            final IMManager manager = IMManager.getInstance();
            // The callback is registered before login is called, so the result has a receiver;
            // both outcomes clear it again.
            manager.setLoginCallback(
                    new IMManager.ImLoginCallback() {
                        @Override
                        public void onSuccess() {
                            Logger.d("========IMSDK登陆成功======");
                            // After clearing the callback, the success path logs out of IM,
                            // dismisses the loading dialog and opens the live push screen with the
                            // publishLive data, in that order.
                            manager.clearLoginCallback();
                            //登陆成功
                            IMManager.getInstance().logout();
                            activity.dismissLoadingDialog("IMLoginTag");
                            Navigator.openLivePush(activity,params);
                        }

                        @Override
                        public void onError(int errorCode,String errorMsg) {
                            // On error, the warning dialog uses the same tag as the loading dialog
                            // shown before login, together with the IM error message.
                            manager.clearLoginCallback();
                            activity.showWarningDialog("IMLoginTag", errorMsg);
                        }
                    }
            );
            activity.showLoadingDialog("IMLoginTag");
            // The corporate id becomes text through string concatenation, so 1001 becomes "1001",
            // and it is sent with the stored TLS signature.
            manager.login("" + corpMobile.getCorpID(), corpMobile.getTlsSignature());
        }
    }

}
