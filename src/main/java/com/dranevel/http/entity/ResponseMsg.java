package com.dranevel.http.entity;

/**
 * A server answer: {"code":..,"ok":..,"message":..,"returnValue":..,"rAppLink":..}, with the id
 * and tag of the request it answers. Codes below 0 are errors: -1 session expired, -2 login
 * rejected, -3 login needed, -5 an in-app link to offer (rAppLink).
 */
public class ResponseMsg extends BaseHttpMsg {
    private int code;
    private boolean ok;
    private String message;
    private Object returnValue;
    private Object rAppLink;

    public void setId(int id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }

    public Object getrAppLink() {
        return rAppLink;
    }

    public void setrAppLink(Object rAppLink) {
        this.rAppLink = rAppLink;
    }

    @Override
    public String toString() {
        return "ResponseMsg [id=" + id + ", tag=" + tag + ", code=" + code + ", ok=" + ok
                + ", message=" + message + ", returnValue=" + returnValue + "]";
    }
}
