/*
 * Collects an application to supply a product: the company and product ids, two name fields, a
 * contact phone and a supply description, all set through setters.
 */
package com.dranevel.entity.api.args;

/**
 * 申请成为供应商参数。sms 为联系手机号，supply 为供货说明。
 */
public class ASupplier {

    /**
     * Both ids are boxed, so they stay null until set rather than reading 0.
     */
    private Integer corpID;
    private Integer productID;
    private String name;
    private String corpName;
    private String sms;
    private String supply;

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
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

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }
}
