/*
 * Collects one publish request for a supply or demand note through setters. No value is checked,
 * so any mix of fields can be set. The optional fields are boxed or Strings and can stay null,
 * while applyLive is a primitive that always has a value.
 */
package com.dranevel.entity.api.args;

/**
 * 发布供求信息参数。type 为 "buy" 或 "sell"，model 为 "simple"（快速发布）或 "full"（完整发布）。
 * Values left unset stay null and are left out of the JSON sent to the server.
 */
public class APublish {

    /**
     * The class does not check type or model against the listed values; any string is kept as
     * given.
     */
    private String type;
    private String model;
    // 描述
    private String conText;
    // 图片地址，逗号分隔
    private String photo;
    /**
     * A single String, whereas photo can hold several addresses.
     */
    private String video;
    /**
     * The location is split into three free-text levels (province, city, area), each set on its
     * own.
     */
    private String province;
    private String city;
    private String area;
    // 类别（子类别ID）
    private Integer productID;
    // 是否申请直播
    private boolean applyLive;
    // 结算周期（天），0 为现结
    private Integer expiryDate;
    /**
     * Declared as Number, so a caller may pass an Integer or a Double; the getter returns
     * whichever subtype was stored.
     */
    private Number quantity;
    private Number price;
    // 运输方式
    private String transport;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getConText() {
        return conText;
    }

    public void setConText(String conText) {
        this.conText = conText;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    /**
     * A primitive, so it reads false unless set and can never be null, unlike the other optional
     * fields.
     */
    public boolean isApplyLive() {
        return applyLive;
    }

    public void setApplyLive(boolean applyLive) {
        this.applyLive = applyLive;
    }

    public Integer getExpiryDate() {
        return expiryDate;
    }

    /**
     * Null leaves the period unset, which is different from 0.
     */
    public void setExpiryDate(Integer expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Number getQuantity() {
        return quantity;
    }

    public void setQuantity(Number quantity) {
        this.quantity = quantity;
    }

    public Number getPrice() {
        return price;
    }

    public void setPrice(Number price) {
        this.price = price;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }
}
