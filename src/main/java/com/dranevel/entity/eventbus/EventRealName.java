/*
 * Wraps the RealNameData from fetching real-name status, stored unchanged in a public field for
 * the receiver to inspect.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.api.returned.RealNameData;

//获取实名认证返回（RealNameActivity判断是否实名认证）
public class EventRealName {

    public RealNameData realNameData;

    public EventRealName(RealNameData realNameData) {
        this.realNameData = realNameData;
    }
}
