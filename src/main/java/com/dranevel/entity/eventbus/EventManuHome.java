/*
 * Wraps one ManuHomeData result in a public field set by the constructor.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.ManuHomeData;

public class EventManuHome {

    public ManuHomeData data;

    public EventManuHome(ManuHomeData data) {
        this.data = data;
    }
}
