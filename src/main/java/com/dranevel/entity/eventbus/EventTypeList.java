/*
 * Carries a list of type names for the spot filter, stored as given.
 */
package com.dranevel.entity.eventbus;

import java.util.List;

//Spot 筛选类型
public class EventTypeList {

    public List<String> typeList;

    public EventTypeList(List<String> typeList) {
        this.typeList = typeList;
    }
}
