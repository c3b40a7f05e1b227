/*
 * Sends the home screen's network requests and turns their responses into app events or screen
 * changes. Each load method tags its RequestMsg with one of the id constants, and onResponse
 * switches on that id to decide how to parse the return value and whom to tell. Home data and hot
 * news are parsed with fastjson and posted on EventBus. A publish request goes straight to a
 * publish screen, and an update check posts its result with the wait flag it started with.
 * publishSalesNote and checkUpdate store values in fields that onResponse reads later, so a second
 * call before the first response replaces the first call's value.
 */
package com.dranevel.ui.home.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.app.UserSession;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.api.args.ACheckUpdate;
import com.dranevel.entity.api.returned.HomeData;
import com.dranevel.entity.api.returned.HotNewsBean;
import com.dranevel.entity.api.returned.RCheckUpdate;
import com.dranevel.entity.eventbus.EventHome;
import com.dranevel.entity.eventbus.EventHomeCheckUpdate;
import com.dranevel.entity.eventbus.EventHotNews;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.Navigator;
import com.dranevel.utils.StringUtils;
import com.dranevel.utils.UrlBuilder;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class HomeDataService extends BaseDataCenter {
    /**
     * Request ids that onResponse matches against response.getId(); each load method uses one of
     * them, so they must stay distinct for responses to be parsed the right way.
     */
    private static final int homeIndexId = 1;
    private static final int publishNoteId = 2;
    private static final int hotDynamicId = 3;
    private static final int checkUpdateId = 4;
    private static final int hotNewsId = 5;
    /**
     * Type remembered by publishSalesNote so the response can pick the sell or buy screen; null is
     * read as sell.
     */
    private String salesType;
    /**
     * Wait flag of the last checkUpdate call, passed on in EventHomeCheckUpdate; set to false when
     * the check fails.
     */
    private boolean checkUpdateFlag;
    private Context context;

    public HomeDataService(Context context) {
        super(context);
        this.context=context;
    }

    // 首页数据
    public void loadHome(boolean canShowWait) {
        RequestMsg msg = new RequestMsg(requestTagPrefix, homeIndexId,
                "/app/index2.do", null, false);
        sendRequest(msg, null, canShowWait);
    }
    // 热点新闻
    public void loadHotNews(boolean canShowWait,int page) {
        // For page 3 the body sent is {'page':'3'}: the page number is put into single-quoted
        // JSON-like text as a quoted string.
        RequestMsg msg = new RequestMsg(requestTagPrefix, hotNewsId,
                "/app/querySalesNoteHotNews.do", "{'page':'" + page + "'}", false);
        sendRequest(msg, null, canShowWait);
    }
    // 发布供求
    public void publishSalesNote(String type, boolean canShowWait) {
        salesType = type;
        RequestMsg msg = new RequestMsg(requestTagPrefix, publishNoteId,
                "/app/publishSalesNote.do", "{'type':'" + type + "'}", false);
        sendRequest(msg, null, canShowWait);
    }

    // 热点动态
    public void loadHotDynamic() {
        RequestMsg msg = new RequestMsg(requestTagPrefix, hotDynamicId,
                "/m/hotDynamic.do", null, true);
        sendJsonRequest(msg, null, false);
    }

    // 检查更新
    public void checkUpdate(ACheckUpdate checkUpdateArgs, boolean canShowWait) {
        checkUpdateFlag = canShowWait;
        // Copies the corp ID from the logged-in session into the caller's args object, so the
        // passed object is changed; with no corp on the session the field keeps whatever the
        // caller set.
        if (UserSession.getInstance().getCorpMobile() != null) {
            checkUpdateArgs.corpID = UserSession.getInstance().getCorpMobile().getCorpID();
        }
        RequestMsg msg = new RequestMsg(requestTagPrefix, checkUpdateId,
                "/Mobile/checkUpdate.do", checkUpdateArgs, true);
        sendRequest(msg, null, canShowWait);
    }


    @Override
    public void onResponse(ResponseMsg response) {
        super.onResponse(response);
        // A code of -5 ends handling once the base class has seen the response, before any event,
        // warning or loading-dialog dismissal.
        if (response.getCode() == -5) {
            return;
        }

        // Any failed or empty response, whatever its id, posts an empty EventHome and shows the
        // server message; this path returns before the loading dialog is dismissed.
        if (!response.isOk() || response.getReturnValue() == null) {
            // 服务器返回错误
            EventBus.getDefault().post(new EventHome(null));
            activity.showWarningDialog(response.getTag(), StringUtils.valueOf((Object) response.getMessage()));
            // A failed update check also posts an empty EventHomeCheckUpdate with the wait flag
            // cleared, so listeners waiting on the check still get an answer.
            if (response.getId() == checkUpdateId) {
                checkUpdateFlag = false;
                EventBus.getDefault().post(new EventHomeCheckUpdate(null, this.checkUpdateFlag));
            }
            return;
        }
        // A successful hot dynamic request only opens the built URL through Navigator; its
        // response body is not read.
        if (response.isOk() && response.getId() == hotDynamicId) {
            String url=UrlBuilder.build("/m/hotDynamic.do");
            Navigator.openUrl(context,url);
            return;
        }
        switch (response.getId()) {
            case homeIndexId:
                HomeData homeData = JSON.parseObject(response.getReturnValue().toString(), HomeData.class);
                if (homeData.getIndexHotKey() != null) {
                    UserSession.getInstance().saveHotwords(homeData.getIndexHotKey());//保存热点关键词
                }
                if (homeData.getIndexStartAD() != null) {
                    UserSession.getInstance().saveIndexStartAD(homeData.getIndexStartAD());//保存启动广告
                }
                EventBus.getDefault().post(new EventHome(homeData));
                break;
            case publishNoteId:
                // Type sell or null leads to a sell screen, buy to a buy screen, and a return
                // value of full picks the full variant of either; any other type opens nothing.
                String value = StringUtils.valueOrDefault((Object) this.salesType, "sell");
                    switch(value){
                        case "sell":
                   if ("full".equals(response.getReturnValue())) {
                       Navigator.toPublishSellFull(activity );
                   } else {
                       Navigator.toPublishSell(activity );
                   }
                            break;
                        case "buy":
                            if ("full".equals(response.getReturnValue())) {
                                Navigator.toPublishBuyFull(activity );
                            } else {
                                Navigator.toPublishBuy(activity );
                            }
                            break;
            }
                   break;
            case hotNewsId :
                List<HotNewsBean> dataList= JSON.parseArray(response.getReturnValue().toString(),HotNewsBean.class);
                EventBus.getDefault().post(new EventHotNews(dataList));
                break;
            case checkUpdateId: // 检查更新
                RCheckUpdate appUpdate = JSON.parseObject(response.getReturnValue().toString(), RCheckUpdate.class);
                EventBus.getDefault().post(new EventHomeCheckUpdate(appUpdate, this.checkUpdateFlag));
                break;
            default:
                break;
        }
        // Reached only after the switch, including its default branch for unknown ids; the failure
        // and hot dynamic paths return earlier.
        activity.dismissLoadingDialog(response.getTag());
    }

    @Override
    public void onMessage(String html) {
        // Any HTML message is logged and answered by opening the hot dynamic URL, the same page a
        // successful hot dynamic response opens.
        Logger.d("html 返回 :"+html);
        String url=UrlBuilder.build("/m/hotDynamic.do");
        Navigator.openUrl(context,url);
    }
}
