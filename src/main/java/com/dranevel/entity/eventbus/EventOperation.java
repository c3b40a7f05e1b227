/*
 * Wraps the Operation picked from the bottom pop-up menu of the spot list, held in a public field.
 */
package com.dranevel.entity.eventbus;

import com.dranevel.entity.spot.Operation;

//底部弹出式选择菜单（现货列表）的点击
public class EventOperation {

    public Operation operation;

    public EventOperation(Operation operation) {
        this.operation = operation;
    }
}
