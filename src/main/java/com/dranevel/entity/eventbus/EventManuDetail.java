/*
 * Wraps a single ManuFactory record, held by reference in a public field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.db.ManuFactory;

public class EventManuDetail {

    public ManuFactory data;

    public EventManuDetail(ManuFactory data) {
        this.data = data;
    }
}
