/*
 * Wraps HotMarketIndexData, the same payload as EventHotMarketIndex and EventHotMarketShop, so
 * only the class tells them apart.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.HotMarketIndexData;

public class EventHotMarketGood {

    public HotMarketIndexData data;

    public EventHotMarketGood(HotMarketIndexData data) {
        this.data = data;
    }
}
