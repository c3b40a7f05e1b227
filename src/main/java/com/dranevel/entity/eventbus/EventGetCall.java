/*
 * Carries the isGetCall flag for the call-permission result; the constructor always overwrites the
 * false initializer.
 */
package com.dranevel.entity.eventbus;

//是否是拨打电话的请求授权的返回
public class EventGetCall {

    public boolean isGetCall = false;

    public EventGetCall(boolean isGetCall) {
        this.isGetCall = isGetCall;
    }
}
