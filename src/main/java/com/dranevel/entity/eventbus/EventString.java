/*
 * Carries one free-form String message, stored unchanged by the constructor.
 */
package com.dranevel.entity.eventbus;

//传递String类型参数
public class EventString {

    public String message;

    public EventString(String message) {
        this.message = message;
    }
}
