/*
 * Describes one merchant in the market listing together with a list of its SalesNote postings. All
 * properties are plain fields with getters and setters that store and return values as given, so
 * the nested list is shared rather than copied.
 */
package com.dranevel.entity.market;

import com.dranevel.entity.api.returned.SalesNote;

import java.util.List;

/**
 * 商圈中的一个商家：联系人、主营、地址、距离（公里，可为空）和最新的几条供求信息。
 */
public class MarketSelectList {

    /**
     * Boxed, so it reads null when never set.
     */
    private Integer id;
    // 联系人
    private String name;
    private String corpName;
    private String address;
    // 主营介绍
    private String sale;
    // 联系电话
    private String sms;
    // 主营产品
    private String products;
    /**
     * Free text, passed through unchanged.
     */
    private String verifyType;
    /**
     * Text rather than a number, so sorting or comparing by distance needs a null check and
     * parsing first.
     */
    private String distance;
    /**
     * Each element is a full SalesNote; the list can be null or empty, and nothing here limits its
     * length.
     */
    private List<SalesNote> salesNote;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<SalesNote> getSalesNote() {
        return salesNote;
    }

    public void setSalesNote(List<SalesNote> salesNote) {
        this.salesNote = salesNote;
    }
}
