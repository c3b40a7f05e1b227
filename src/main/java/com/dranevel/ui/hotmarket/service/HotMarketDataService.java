/*
 * Sends hot-market and shop-home requests through BaseDataCenter.sendRequest, tagging each with an
 * integer id and an endpoint path. When a reply arrives, onResponse lets the base class handle it
 * first. It then parses the return value's string form with fastjson into a type chosen by that id
 * and posts the matching EventBus event. After a successful reply it dismisses the loading dialog
 * for the request's tag; on failure it posts EventShopHome(null) and shows a warning with the
 * server message.
 */
package com.dranevel.ui.hotmarket.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dranevel.data.BaseDataCenter;
import com.dranevel.data.DataCallback;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.api.args.ASalesNoteCorpLink;
import com.dranevel.entity.api.returned.HotMarketIndexData;
import com.dranevel.entity.api.returned.ShopHomeData;
import com.dranevel.entity.eventbus.EventHotMarketGood;
import com.dranevel.entity.eventbus.EventHotMarketIndex;
import com.dranevel.entity.eventbus.EventHotMarketShop;
import com.dranevel.entity.eventbus.EventShopHome;
import com.dranevel.http.entity.RequestMsg;
import com.dranevel.http.entity.ResponseMsg;
import com.dranevel.utils.StringUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EBean;

@EBean
public class HotMarketDataService extends BaseDataCenter {

    /**
     * onResponse routes replies by these ids, so each must stay distinct.
     */
    private final static int MSG_SHOP_HOME = 1;
    private final static int MSG_MARKET_INDEX = 2;
    private final static int MSG_MARKET_GOOD =3;
    private final static int MSG_MARKET_SHOP =4;
    private final static int MSG_SHOP_LIST =5;

    public HotMarketDataService(Context context) {
        super(context);
    }

    /**
     * 获得商家主页
     */
    public void loadShopIndex(boolean showDialog) {
        // Both shop-index loaders share MSG_SHOP_HOME, so subscribers get either reply as an
        // EventShopHome and cannot tell which call produced it.
        RequestMsg msg = new RequestMsg(requestTagPrefix,
                MSG_SHOP_HOME, "/app/shopIndex.do",
                null, false);
        sendRequest(msg, null, showDialog);
    }
    /**
     * 获得商家主页
     */
    public void loadShopIndexWithNote(AQuerySalesNote aQuerySalesNote,boolean showDialog) {
        RequestMsg msg = new RequestMsg(requestTagPrefix,
                MSG_SHOP_HOME, "/app/shopIndex.do",
                aQuerySalesNote, true);
        sendRequest(msg, null, showDialog);
    }

    public void loadMarketIndex(ASalesNoteCorpLink aSalesNoteCorpLink,boolean showDialog) {
        RequestMsg msg = new RequestMsg(requestTagPrefix,
                MSG_MARKET_INDEX, "/app/querySalesNoteMarketIndex.do",
                aSalesNoteCorpLink, false);
        sendRequest(msg, null, showDialog);
    }

    public void loadMarketGoods(ASalesNoteCorpLink aSalesNoteCorpLink,boolean showDialog) {
        RequestMsg msg = new RequestMsg(requestTagPrefix,
                MSG_MARKET_GOOD, "/app/querySalesNoteMarketSales.do",
                aSalesNoteCorpLink, true);
        sendRequest(msg, null, showDialog);
    }

    public void loadMarketShops(ASalesNoteCorpLink aSalesNoteCorpLink,boolean showDialog) {
        RequestMsg msg = new RequestMsg(requestTagPrefix,
                MSG_MARKET_SHOP, "/app/querySalesNoteMarketCorp.do",
                aSalesNoteCorpLink, true);
        sendRequest(msg, null, showDialog);
    }


    public void loadMarketList(AQuerySalesNote aSalesNoteCorpLink, DataCallback callback,boolean showDialog) {
        // Uses its own id MSG_SHOP_LIST, so this response posts no EventHotMarketShop in
        // onResponse. The callback goes to sendRequest as well.
        RequestMsg msg = new RequestMsg(requestTagPrefix,
                MSG_SHOP_LIST, "/app/querySalesNoteMarketList.do",
                aSalesNoteCorpLink, true);
        sendRequest(msg, callback, showDialog);
    }

    @Override
    public void onResponse(ResponseMsg msg) {
        super.onResponse(msg);
        // A code of -5 stops here after the base handling: no event is posted, and the dialog is
        // neither dismissed nor replaced by a warning.
        if (msg.getCode() == -5){
            return;
        }
        // An OK reply with a null return value goes to the else branch, so it is treated like a
        // failure.
        if (msg.isOk() && msg.getReturnValue() != null) {
            switch (msg.getId()) {
                case MSG_SHOP_HOME: {
                    // The return value is turned back into a string so that fastjson can parse it
                    // into the target class.
                    ShopHomeData moreData = JSON.parseObject(
                            msg.getReturnValue().toString(), ShopHomeData.class);
                    EventBus.getDefault().post(new EventShopHome(moreData));
                    break;
                }
                case MSG_MARKET_INDEX: {
                    HotMarketIndexData moreData = JSON.parseObject(
                            msg.getReturnValue().toString(), HotMarketIndexData.class);
                    EventBus.getDefault().post(new EventHotMarketIndex(moreData));
                    break;
                }
                case MSG_MARKET_GOOD: {
                    // The goods and shops replies parse into the same HotMarketIndexData class;
                    // only the event class tells subscribers which request answered.
                    HotMarketIndexData moreData = JSON.parseObject(
                            msg.getReturnValue().toString(), HotMarketIndexData.class);
                    EventBus.getDefault().post(new EventHotMarketGood(moreData));
                    break;
                }
                case MSG_MARKET_SHOP: {
                    HotMarketIndexData moreData = JSON.parseObject(
                            msg.getReturnValue().toString(), HotMarketIndexData.class);
                    EventBus.getDefault().post(new EventHotMarketShop(moreData));
                    break;
                }
                // MSG_SHOP_LIST and any unknown id post nothing here, but the dialog below is
                // still dismissed.
                default:
                    break;
            }
            activity.dismissLoadingDialog(msg.getTag());
        } else {
            // This runs for a failed request of any id, so shop-home subscribers also get a null
            // result when a market request fails.
            EventBus.getDefault().post(new EventShopHome(null));
            activity.showWarningDialog(msg.getTag(), StringUtils.valueOf((Object) msg.getMessage()));
        }
    }

}
