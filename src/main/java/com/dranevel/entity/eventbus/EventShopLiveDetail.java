/*
 * Wraps MarketShopHomeDetailData to refresh the live screen; it shares this payload with three
 * other event types and is distinguished only by class.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.MarketShopHomeDetailData;

//刷新直播界面，返回实体类
public class EventShopLiveDetail {

    public MarketShopHomeDetailData shopHomeData;

    public EventShopLiveDetail(MarketShopHomeDetailData shopHomeData) {
        this.shopHomeData = shopHomeData;
    }
}
