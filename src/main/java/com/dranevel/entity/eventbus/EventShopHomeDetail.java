/*
 * Wraps MarketShopHomeDetailData for the shop home page; it shares this payload with three other
 * event types and is distinguished only by class.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.MarketShopHomeDetailData;

//商圈主页，返回实体类
public class EventShopHomeDetail {

    public MarketShopHomeDetailData shopHomeData;

    public EventShopHomeDetail(MarketShopHomeDetailData shopHomeData) {
        this.shopHomeData = shopHomeData;
    }
}
