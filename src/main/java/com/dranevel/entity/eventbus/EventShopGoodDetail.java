/*
 * Wraps MarketShopHomeDetailData for a goods detail update; it shares this payload with three
 * other event types and is told apart only by class.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.MarketShopHomeDetailData;

//商圈更新商品详情，返回实体类
public class EventShopGoodDetail {

    public MarketShopHomeDetailData shopHomeData;

    public EventShopGoodDetail(MarketShopHomeDetailData shopHomeData) {
        this.shopHomeData = shopHomeData;
    }
}
