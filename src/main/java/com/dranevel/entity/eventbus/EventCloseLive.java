/*
 * Carries no data: only its type signals the close-live event.
 */
package com.dranevel.entity.eventbus;

//传递wcp的closeLive
public class EventCloseLive {

    public EventCloseLive() {
        super();
    }
}
