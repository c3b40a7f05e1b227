/*
 * Carries one hasMessage flag, fed directly from the constructor parameter hasMassage.
 */
package com.dranevel.entity.eventbus;

public class EventIsHasMessage {

    public boolean hasMessage;

    public EventIsHasMessage(boolean hasMassage) {
        this.hasMessage = hasMassage;
    }
}
