/*
 * Sends seven shop-detail requests, all with the same ASalesNoteCorpLink argument type, and routes
 * each reply by its id to a typed EventBus event. Sell and live go through sendRequest with a pop
 * flag, and the rest go through send. Shop goods and shop info call the same endpoint and are told
 * apart only by id, so one reply shape yields two different events. Every failure posts an
 * EventShopHomeDetail with null data and shows a warning dialog for the request's tag.
 */
package com.dranevel.ui.marketdetail.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.MarketPurchaseBean;
import com.dranevel.entity.api.returned.MarketShopHomeDetailData;
import com.dranevel.entity.db.Market;
import com.dranevel.entity.eventbus.EventMarketPurchase;
import com.dranevel.entity.eventbus.EventSMS;
import com.dranevel.entity.eventbus.EventShopDetail;
import com.dranevel.entity.eventbus.EventShopGoodDetail;
import com.dranevel.entity.eventbus.EventShopHomeDetail;
import com.dranevel.entity.eventbus.EventShopLiveDetail;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

@EBean
public class MarketSigleDetailDataService extends BaseDataCenter {

    /**
     * These ids are the only routing key in onResponse, so the values must stay distinct.
     */
    private static final int REQUEST_SHOP_GOODS = 1;
    private static final int REQUEST_SHOP_SELL = 2;
    private static final int REQUEST_SHOP_LIVE = 3;
    private static final int REQUEST_SHOP_DETAIL = 4;
    private static final int REQUEST_SMS = 5;
    private static final int REQUEST_SHOP_INFO = 6;
    private static final int REQUEST_PURCHASE = 7;
    private String lastTag;

    public MarketSigleDetailDataService(Context context) {
        super(context);
    }

    /**
     * Uses the same endpoint as loadShopInfo, but its reply is posted as EventShopGoodDetail
     * rather than EventShopDetail.
     */
    public void loadShopGoods(ASalesNoteCorpLink args) {
        send(new RequestMsg(requestTagPrefix, REQUEST_SHOP_GOODS, "/app/querySalesNoteCorpShopIndex.do", args, true));
    }

    /**
     * This is the only loader that uses the four-argument RequestMsg constructor, without the
     * trailing boolean the others pass.
     */
    public void loadPurchase(ASalesNoteCorpLink args) {
        send(new RequestMsg(requestTagPrefix, REQUEST_PURCHASE, "/app/querySalesNoteCorpShopBuy.do", args));
    }

    /**
     * The pop flag is passed through to sendRequest with a null callback, so the result arrives
     * only as an EventShopHomeDetail.
     */
    public void loadShopSell(ASalesNoteCorpLink args,boolean pop) {
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_SHOP_SELL, "/app/querySalesNoteCorpShopSell.do", args, true), null,pop);
    }

    public void loadShopLive(ASalesNoteCorpLink args,boolean pop) {
        sendRequest(new RequestMsg(requestTagPrefix, REQUEST_SHOP_LIVE, "/app/querySalesNoteCorpShopLive.do", args, true),null,pop);
    }

    public void loadShopDetail(ASalesNoteCorpLink args) {
        send(new RequestMsg(requestTagPrefix, REQUEST_SHOP_DETAIL, "/app/getSalesNoteCorpShopDetail.do", args, true));
    }

    public void loadSms(ASalesNoteCorpLink args) {
        send(new RequestMsg(requestTagPrefix, REQUEST_SMS, "/app/getCorpSMS.do", args, true));
    }

    public void loadShopInfo(ASalesNoteCorpLink args) {
        send(new RequestMsg(requestTagPrefix, REQUEST_SHOP_INFO, "/app/querySalesNoteCorpShopIndex.do", args, true));
    }

    @Override
    public void onResponse(ResponseMsg msg) {
        // The base handling runs first, so it also sees the -5 replies that return early here.
        super.onResponse(msg);
        // -5: local timeout, nothing to report
        if (msg.getCode() == -5) {
            return;
        }
        // A successful reply with a null return value falls to the failure branch.
        if (msg.isOk() && msg.getReturnValue() != null) {
            switch (msg.getId()) {
                case REQUEST_SHOP_GOODS: {
                    MarketShopHomeDetailData data = JSON.parseObject(msg.getReturnValue().toString(), MarketShopHomeDetailData.class);
                    EventBus.getDefault().post(new EventShopGoodDetail(data));
                }
                break;
                case REQUEST_SHOP_SELL: {
                    MarketShopHomeDetailData data = JSON.parseObject(msg.getReturnValue().toString(), MarketShopHomeDetailData.class);
                    EventBus.getDefault().post(new EventShopHomeDetail(data));
                }
                break;
                case REQUEST_SHOP_LIVE: {//动态
                    MarketShopHomeDetailData data = JSON.parseObject(msg.getReturnValue().toString(), MarketShopHomeDetailData.class);
                    EventBus.getDefault().post(new EventShopLiveDetail(data));
                }
                break;
                case REQUEST_SHOP_DETAIL: {
                    // The Market entity is posted bare, not wrapped in an event class, so
                    // subscribers receive it by its own type.
                    Market market = JSON.parseObject(msg.getReturnValue().toString(), Market.class);
                    EventBus.getDefault().post(market);
                }
                break;
                case REQUEST_SMS:
                    // The SMS reply is not parsed as JSON; its toString text is posted as it is.
                    String data = msg.getReturnValue().toString();
                    EventBus.getDefault().post(new EventSMS(data, 0));
                    break;
                case REQUEST_SHOP_INFO: {
                    MarketShopHomeDetailData shopDetail = JSON.parseObject(msg.getReturnValue().toString(), MarketShopHomeDetailData.class);
                    EventBus.getDefault().post(new EventShopDetail(shopDetail));
                }
                break;
                case REQUEST_PURCHASE: {
                    MarketPurchaseBean purchase = JSON.parseObject(msg.getReturnValue().toString(), MarketPurchaseBean.class);
                    EventBus.getDefault().post(new EventMarketPurchase(purchase));
                }
                break;
                default:
                    break;
            }
            // The loading dialog for the reply's tag is dismissed after any successful id,
            // including ids not matched above.
            activity.dismissLoadingDialog(msg.getTag());
        } else {
            // This null event goes to the sell-tab subscribers even when a different request, such
            // as SMS or purchase, fails.
            EventBus.getDefault().post(new EventShopHomeDetail(null));
            activity.showWarningDialog(msg.getTag(), StringUtils.valueOf((Object) msg.getMessage()));
        }

    }
}
