/*
 * Wraps a list of HotNewsBean in a public field; the constructor stores the given list without
 * copying it.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.HotNewsBean;

import java.util.List;

public class EventHotNews {

    public List<HotNewsBean> hotNewsBeanList;

    public EventHotNews(List<HotNewsBean> hotNewsBeanList) {
        this.hotNewsBeanList = hotNewsBeanList;
    }
}
