/*
 * Wraps HotMarketIndexData, shared with EventHotMarketGood and EventHotMarketShop, so the class
 * alone marks this as the index variant.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.HotMarketIndexData;

public class EventHotMarketIndex {

    public HotMarketIndexData data;

    public EventHotMarketIndex(HotMarketIndexData data) {
        this.data = data;
    }
}
