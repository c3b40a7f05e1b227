/*
 * Wraps a ManuFactory list; it has the same shape as EventManuDynamic and EventManuSupplier and is
 * distinguished only by its class.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.db.ManuFactory;

import java.util.List;

public class EventManuQuote {

    public List<ManuFactory> data;

    public EventManuQuote(List<ManuFactory> data) {
        this.data = data;
    }
}
