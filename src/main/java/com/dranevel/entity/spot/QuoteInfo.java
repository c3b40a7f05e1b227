/*
 * Holds one record from a posting's detail as four strings, each stored and returned as given.
 * Because it is Serializable and has only String fields, an instance can be written out whole.
 */
package com.dranevel.entity.spot;

import java.io.Serializable;

/**
 * 供求信息详情里的一条报价/拨打/预约记录：联系人、电话、报价和时间。
 */
public class QuoteInfo implements Serializable {

    private String name;
    private String sms;
    /**
     * Kept as text, so the price needs parsing before any arithmetic.
     */
    private String price;
    private String datetime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
