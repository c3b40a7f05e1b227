/*
 * Wraps one RNavigation area-choice result in a public field set by the constructor.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.RNavigation;

//地区选择的返回
public class EventArea {

    public RNavigation rNavigation;

    public EventArea(RNavigation rNavigation) {
        this.rNavigation = rNavigation;
    }
}
