/*
 * Wraps a list of ManuFactory records; EventManuQuote and EventManuSupplier share this shape and
 * differ only by class.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.db.ManuFactory;

import java.util.List;

public class EventManuDynamic {

    public List<ManuFactory> data;

    public EventManuDynamic(List<ManuFactory> data) {
        this.data = data;
    }
}
