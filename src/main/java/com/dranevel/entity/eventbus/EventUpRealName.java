/*
 * Holds no fields: the constructor does not store its String argument, so receivers get only the
 * event's type.
 */
package com.dranevel.entity.eventbus;

//实名认证返回
public class EventUpRealName {

    public EventUpRealName(String value) {
        super();
    }
}
