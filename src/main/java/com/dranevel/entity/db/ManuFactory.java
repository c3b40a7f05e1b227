/*
 * Carries one record of corp, product, price and display fields as a plain bean. Each field is
 * private and is read and written only through its paired getter and setter, which store and
 * return values unchanged with no checks or conversion. Several event classes carry this type,
 * singly or in lists, by reference, so a change made through one holder is seen by every other
 * holder of the same instance.
 */
package com.dranevel.entity.db;

public class ManuFactory {

    /**
     * Boxed Integer, so it stays null until set, and unboxing it to int throws a
     * NullPointerException in that case; the other Integer fields behave the same way.
     */
    private Integer sort;

    private String key;

    private String corpName;

    /**
     * One of three independent corp IDs, with corpID and supplierCorpID; nothing in this class
     * keeps them consistent with each other.
     */
    private Integer factoryCorpID;

    private String sms;

    private Integer supplierCorpID;

    /**
     * Primitive boolean, so it reads false when never set and cannot tell a missing value from
     * false; its getter is named isRecommend, not getRecommend.
     */
    private boolean recommend;

    private String spell;

    private String logo;

    private Integer productID;

    private String name;

    private Integer corpID;

    private String photo;

    private String text;

    private String alikeName;

    /**
     * Kept as a String, as is priceStr, with no numeric parsing or format check here, so any
     * arithmetic needs a parse first that copes with non-numeric text.
     */
    private String avgPrice;

    /**
     * Stored as text, not as a date type, in whatever format the setter receives.
     */
    private String datetime;

    private String diffName;

    /**
     * Private with accessors, unlike the public id of IdEntity; this class does not extend
     * IdEntity.
     */
    private Integer id;

    private Integer pid;

    private String postfix;

    private String prefix;

    private String priceStr;

    /**
     * Primitive boolean like recommend and variation, and it defaults to false.
     */
    private boolean spliced;

    private Integer suiteID;

    private String uad;

    private boolean variation;


    /**
     * The accessors below accept null for every object field and return it unchanged.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public Integer getFactoryCorpID() {
        return factoryCorpID;
    }

    public void setFactoryCorpID(Integer factoryCorpID) {
        this.factoryCorpID = factoryCorpID;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public Integer getSupplierCorpID() {
        return supplierCorpID;
    }

    public void setSupplierCorpID(Integer supplierCorpID) {
        this.supplierCorpID = supplierCorpID;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public Integer getCorpID() {
        return corpID;
    }

    public void setCorpID(Integer corpID) {
        this.corpID = corpID;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAlikeName() {
        return alikeName;
    }

    public void setAlikeName(String alikeName) {
        this.alikeName = alikeName;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDiffName() {
        return diffName;
    }

    public void setDiffName(String diffName) {
        this.diffName = diffName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public boolean isSpliced() {
        return spliced;
    }

    public void setSpliced(boolean spliced) {
        this.spliced = spliced;
    }

    public Integer getSuiteID() {
        return suiteID;
    }

    public void setSuiteID(Integer suiteID) {
        this.suiteID = suiteID;
    }

    public String getUad() {
        return uad;
    }

    public void setUad(String uad) {
        this.uad = uad;
    }

    public boolean isVariation() {
        return variation;
    }

    public void setVariation(boolean variation) {
        this.variation = variation;
    }
}
