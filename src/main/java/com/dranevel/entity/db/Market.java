/*
 * Describes one market or merchant as an Integer id and plain String properties, each with a
 * getter and setter that store and return the value as given, with no checks.
 */
package com.dranevel.entity.db;

/**
 * 市场/商家的介绍信息。verifyType 为认证类型（如 "idCard"）。
 */
public class Market {

    /**
     * Boxed, so it reads null when never set.
     */
    private Integer id;
    /**
     * Both name and corpName are kept; nothing here ties one to the other.
     */
    private String name;
    private String corpName;
    private String address;
    // 主营材料
    private String material;
    // 主营介绍
    private String sale;
    /**
     * Stored as given; nothing here checks the address.
     */
    private String photo;
    /**
     * Free text, so values other than the one named in the class comment pass through unchanged.
     */
    private String verifyType;
    // 简介
    private String introduction;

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

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
