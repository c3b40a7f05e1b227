package com.dranevel.utils;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dranevel.commons.SimpleBackPage;
import com.dranevel.entity.api.args.AQuerySalesNote;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.spot.TypeAndShow;

import java.util.Map;

/**
 * Opens the in-app target an Inbox describes (a message, a banner, a link): its name is the page
 * (a SimpleBackPage constant, e.g. "SELL_LIST" or "SHOW_WEBVIEW", or "market_list" and "shop_list",
 * the names the app's own links give HOT_MARKET_MORE and SHOP_LIST), its parameters the page's
 * arguments as JSON. Each JSON value goes into the page's arguments under its own key, and the
 * whole object also as the sales-note query (BUNDLE_KEY_ARGS) that the list pages read.
 */
public class HistoryRecorder {

    public static void open(Context context, Inbox inbox) {
        if (inbox == null || StringUtils.isEmpty(inbox.name)) {
            return;
        }
        JSONObject params = StringUtils.isEmpty(inbox.parameters) ? new JSONObject() : JSON.parseObject(inbox.parameters);
        if (SimpleBackPage.SPOT_DETAIL.name().equals(inbox.name)) {
            Navigator.openSalesNote(context, params.getInteger("id"), new TypeAndShow("buy".equals(params.getString("type")) ? 1 : 0, true));
            return;
        }
        SimpleBackPage page;
        try {
            page = SimpleBackPage.valueOf("market_list".equals(inbox.name) ? "HOT_MARKET_MORE"
                    : "shop_list".equals(inbox.name) ? "SHOP_LIST" : inbox.name);
        } catch (IllegalArgumentException e) {
            return;
        }
        Bundle args = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            args.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        args.putSerializable("BUNDLE_KEY_ARGS", params.toJavaObject(AQuerySalesNote.class));
        Navigator.showPage(context, page, args);
    }
}
