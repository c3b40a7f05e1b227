package com.dranevel.http.entity;

/**
 * What a request and its response share: the request's id and tag.
 */
public class BaseHttpMsg {
    protected int id;
    protected String tag;

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
