/*
 * Wraps one HomeData result in a public field set by the constructor.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.HomeData;

//钢厂采购返回
public class EventHome {

    public HomeData homeData;

    public EventHome(HomeData homeData) {
        this.homeData = homeData;
    }
}
