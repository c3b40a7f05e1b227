/*
 * Sends three market-detail requests through the base class's sendRequest, each tagged with an id
 * constant, and routes the replies in onResponse by that id. Navigation and evaluate replies are
 * parsed with fastjson and posted on the default EventBus, while a successful corp-list reply
 * posts nothing here. Any failed or empty reply posts an EventMarketSelect with null data and
 * shows a warning dialog for the request's tag.
 */
package com.dranevel.ui.marketdetail.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.returned.MarketSelectData;
import com.dranevel.entity.eventbus.EventMarketSelect;
import com.dranevel.entity.market.EvaluateRequestBean;
import com.dranevel.entity.market.EvaluatesResultBean;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

@EBean
public class MarketDetailDataService extends BaseDataCenter {

    /**
     * onResponse tells replies apart only by these ids, so each value must stay unique within this
     * class.
     */
    private static final int REQUEST_NAVIGATION = 1;
    private static final int REQUEST_CORP_LIST = 2;
    private static final int REQUEST_EVALUATE = 3;
    private String lastTag;

    public MarketDetailDataService(Context context) {
        super(context);
    }

    /**
     * No callback is passed, so the navigation result reaches the UI only as the EventMarketSelect
     * posted in onResponse.
     */
    public void loadNavigation(boolean pop) {
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_NAVIGATION, "/app/querySalesNoteCorpNavigation.do",
                null, false), null, pop);
    }


    /**
     * This is the only loader that forwards a caller callback, because onResponse posts nothing
     * for a corp-list reply.
     */
    public void loadCorpList(AQuerySalesNote args, DataCallback callback, boolean pop) {
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_CORP_LIST, "/app/querySalesNoteCorp.do",
                args, true), callback, pop);
    }

    public void loadEvaluates(EvaluateRequestBean requestBean) {
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_EVALUATE, "/app/querySalesNoteCorpShopEvaluate.do",
                requestBean, false), null,false);
    }


    @Override
    public void onResponse(ResponseMsg msg) {
        // The base handling runs before the -5 check, so it also sees timed-out replies.
        super.onResponse(msg);
        // -5: local timeout, nothing to report
        if (msg.getCode() == -5) {
            return;
        }
        // A reply marked ok but with a null return value takes the failure branch below.
        if (msg.isOk() && msg.getReturnValue() != null) {
            switch (msg.getId()) {
                case REQUEST_NAVIGATION: {
                    MarketSelectData data = JSON.parseObject(msg.getReturnValue().toString(), MarketSelectData.class);
                    EventBus.getDefault().post(new EventMarketSelect(data));
                }
                break;
                case REQUEST_CORP_LIST:
                    break;
                case REQUEST_EVALUATE: {
                    EvaluatesResultBean data = JSON.parseObject(msg.getReturnValue().toString(), EvaluatesResultBean.class);
                    EventBus.getDefault().post(data);
                }
                default:
                    break;
            }
            activity.dismissLoadingDialog(msg.getTag());
        } else {
            // Subscribers to EventMarketSelect must accept null data, because this is posted for a
            // failure of any of the three requests.
            EventBus.getDefault().post(new EventMarketSelect(null));
            activity.showWarningDialog(msg.getTag(), StringUtils.valueOf((Object) msg.getMessage()));
        }

    }

}
