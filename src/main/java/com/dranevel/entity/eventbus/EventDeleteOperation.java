/*
 * Carries a single boolean mFlag, set by the constructor and left publicly writable.
 */
package com.dranevel.entity.eventbus;

//删除进口或国产的当前操作
public class EventDeleteOperation {

    public boolean mFlag;

    public EventDeleteOperation(boolean flag) {
        this.mFlag = flag;
    }
}
