/*
 * Wraps one ManuFactory, with the same shape as EventManuDetail but as a distinct event type.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.db.ManuFactory;

public class EventManuPurchase {

    public ManuFactory data;

    public EventManuPurchase(ManuFactory data) {
        this.data = data;
    }
}
