/*
 * Reports an apply outcome as a success flag plus a message string, both set by the constructor.
 */
package com.dranevel.entity.eventbus;

public class EventDetailApplySuccess {

   public boolean isSuccess;

    public String message;

    public EventDetailApplySuccess(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }
}
