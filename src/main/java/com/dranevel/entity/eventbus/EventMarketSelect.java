/*
 * Wraps the MarketSelectData from choosing goods; the constructor's data argument is stored in the
 * selectData field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.MarketSelectData;

//发现商圈-选商品返回
public class EventMarketSelect {

    public MarketSelectData selectData;

    public EventMarketSelect(MarketSelectData data) {
        this.selectData = data;
    }
}
