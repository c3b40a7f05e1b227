/*
 * Wraps HotMarketIndexData, shared with EventHotMarketGood and EventHotMarketIndex, so the class
 * alone marks this as the shop variant.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.HotMarketIndexData;

public class EventHotMarketShop {

    public HotMarketIndexData data;

    public EventHotMarketShop(HotMarketIndexData data) {
        this.data = data;
    }
}
