/*
 * Wraps the MarketPurchaseBean from publishing a purchase request; the constructor parameter
 * marketPurchase is stored in the field marketPurchaseBean.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.MarketPurchaseBean;

//商圈发布求购的回调
public class EventMarketPurchase {

    public MarketPurchaseBean marketPurchaseBean;

    public EventMarketPurchase(MarketPurchaseBean marketPurchase) {
        this.marketPurchaseBean = marketPurchase;
    }
}
